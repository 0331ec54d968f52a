package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.CpgCompactV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseDomainSetWrapper;

import java.util.List;

/**
 * Request data for compacting CPGs. Values are stored as given, with no checks.
 */
public class CpgCompactWrapperV1 extends BaseDomainSetWrapper implements CpgCompactV1 {

    // A flag to Trim free space on the CPG only
    // default value is false.
    private Boolean trimOnly = false;
    // List of Cpgs
    private List<String> uid = null;
    // Schedule details
    private ScheduleWrapperV1 schedule;

    /**
     * @return the uid
     */
    public List<String> getUid() {
        return uid;
    }

    /**
     * @param uid the uid to set
     */
    @Override
    public void setUid(List<String> uid) {
        // The list is stored as given, not copied.
        this.uid = uid;
    }

    /**
     * @param trimOnly the trimOnly to set
     */
    @Override
    public void setTrimOnly(Boolean trimOnly) {
        // A null passed here replaces the false default.
        this.trimOnly = trimOnly;
    }

    /**
     * @return the trimOnly
     */
    public Boolean getTrimOnly() {
        return trimOnly;
    }

    @Override
    public void setSchedule(ScheduleWrapperV1 schedule) {
        this.schedule = schedule;
    }

    @Override
    public ScheduleWrapperV1 getSchedule() {
        return this.schedule;

    }

}
