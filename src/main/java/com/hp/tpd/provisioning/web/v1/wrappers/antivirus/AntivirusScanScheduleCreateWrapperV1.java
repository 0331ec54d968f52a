/*
 * Holds the body of a request that schedules an antivirus scan. The schedule fields come from
 * ScheduleWrapperV1 and this class adds only the scan path.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanScheduleCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;

/**
 * The parameters of a request that schedules an antivirus scan: the schedule and the path to scan.
 */
public class AntivirusScanScheduleCreateWrapperV1 extends ScheduleWrapperV1 implements AntivirusScanScheduleCreateV1 {

    /**
     * Null until set. No check is made on the path.
     */
    private String path;

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }
}
