package com.dravator.basic.common.service.statistic

/**
 * 积分统计服务，沿用 BaseStatisticsService 的默认实现
 */
interface IntegralStatisticService : BaseStatisticsService
