// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.task.op;

import com.tpd.inform.data.task.TPDScheduleRecurrence;

/** The schedule an operation is to run on instead of now. */
public class TPDCreateSchedule {

    private final String name;
    private final boolean runOnce;
    private final boolean noAlert;
    private final TPDScheduleRecurrence recurrence;
    private String arrayUID;

    public TPDCreateSchedule(String name, boolean runOnce, boolean noAlert, TPDScheduleRecurrence recurrence) {
        this.name = name;
        this.runOnce = runOnce;
        this.noAlert = noAlert;
        this.recurrence = recurrence;
    }

    public String getName() {
        return name;
    }

    public boolean isRunOnce() {
        return runOnce;
    }

    public boolean isNoAlert() {
        return noAlert;
    }

    public TPDScheduleRecurrence getRecurrence() {
        return recurrence;
    }

    public String getArrayUID() {
        return arrayUID;
    }

    public void setArrayUID(String arrayUID) {
        this.arrayUID = arrayUID;
    }
}
