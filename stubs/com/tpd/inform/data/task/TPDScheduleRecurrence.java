// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.task;

import java.util.ArrayList;
import java.util.List;

/** When a schedule runs: the minutes, hours, months, days of week and days of month it runs on. */
public class TPDScheduleRecurrence {

    private List<TPDRecurrenceRange> minutes = new ArrayList<>();
    private List<TPDRecurrenceRange> hours = new ArrayList<>();
    private List<TPDRecurrenceRange> months = new ArrayList<>();
    private List<TPDRecurrenceRange> daysOfWeek = new ArrayList<>();
    private List<TPDRecurrenceRange> daysOfMonth = new ArrayList<>();

    public void setMinutes(List<TPDRecurrenceRange> minutes) {
        this.minutes = minutes;
    }

    public void setHours(List<TPDRecurrenceRange> hours) {
        this.hours = hours;
    }

    public void setMonths(List<TPDRecurrenceRange> months) {
        this.months = months;
    }

    public void setDaysOfWeek(List<TPDRecurrenceRange> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setDaysOfMonth(List<TPDRecurrenceRange> daysOfMonth) {
        this.daysOfMonth = daysOfMonth;
    }
}
