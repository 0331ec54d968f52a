/*
 * Data for the dialog that creates an antivirus scan schedule. The superclass
 * SchedulerDialogDataViewWrapperV1 holds all the schedule choice lists, and this class adds only
 * the schedule name.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusScanScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.base.SchedulerDialogDataViewWrapperV1;

import java.util.HashMap;
import java.util.List;

public class AntivirusScanScheduleCreateDialogDataViewWrapperV1 extends SchedulerDialogDataViewWrapperV1 implements
        AntivirusScanScheduleCreateDialogDataViewV1 {

    private String name;

    /**
     * The six schedule collections go straight to the superclass constructor, which must run
     * first. Only name is kept here, so any change to the schedule options belongs in the
     * superclass.
     */
    public AntivirusScanScheduleCreateDialogDataViewWrapperV1(
            String name,
            HashMap<String, String> schedulePattern,
            HashMap<Integer, String> runEvery,
            List<String> startingAt,
            List<String> minutes,
            HashMap<Integer, String> daysOfMonth,
            HashMap<Integer, String> recurInterval) {
        super(schedulePattern, runEvery, startingAt, minutes, daysOfMonth, recurInterval);

        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
