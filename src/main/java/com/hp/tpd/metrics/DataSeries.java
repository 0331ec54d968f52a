/*
 * Collects a history's points in the order they are added; getPoints returns the live list, so a
 * caller that changes it changes the series.
 */
package com.hp.tpd.metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Points of one history, in the order they were added.
 */
public class DataSeries {

    private final List<DataPoint> points = new ArrayList<DataPoint>();

    public void addPoint(DataPoint point) {
        points.add(point);
    }

    public List<DataPoint> getPoints() {
        return points;
    }
}
