// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.task.op;

import com.tpd.inform.data.task.TPDScheduleRecurrence;

/** The schedule an operation is to run on instead of now. */
public class TPDCreateSchedule {

    private final String name;
    private final boolean runOnce;
    private String arrayUID;

    public TPDCreateSchedule(String name, boolean runOnce, boolean noAlert, TPDScheduleRecurrence recurrence) {
        this.name = name;
        this.runOnce = runOnce;
    }

    public String getName() {
        return name;
    }

    public boolean isRunOnce() {
        return runOnce;
    }

    public void setArrayUID(String arrayUID) {
        this.arrayUID = arrayUID;
    }
}
