package com.dravator.basic.common.utils;

/**
 * 统计回调，由 AppStatisticUtils 持有。
 */
public interface StatisticCallback {
}
