package com.dravator.basic.common.utils;

/**
 * 统计事件监听，由统计服务登记和移除。
 */
public interface StatisticEventListener {
}
