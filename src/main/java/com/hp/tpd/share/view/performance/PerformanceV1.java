package com.hp.tpd.share.view.performance;

/**
 * Base of the performance data that the overview shows.
 */
public abstract class PerformanceV1 {
}
