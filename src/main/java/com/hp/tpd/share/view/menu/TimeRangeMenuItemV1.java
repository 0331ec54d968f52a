/*
 * Menu option that always sets the "timeRange" parameter to one TimeRangeMenuEnum constant.
 */
package com.hp.tpd.share.view.menu;

/**
 * Menu option that sets the timeRange parameter.
 */
public class TimeRangeMenuItemV1 extends MenuOptionV1<TimeRangeMenuEnum> {

    public TimeRangeMenuItemV1(TimeRangeMenuEnum key) {
        super("timeRange", key);
    }
}
