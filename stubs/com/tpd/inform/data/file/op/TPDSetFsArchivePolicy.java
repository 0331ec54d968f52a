// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.file.TPDRetentionMode;

public class TPDSetFsArchivePolicy {
    private String autoCommitPeriod;
    private String defaultPeriod;
    private Boolean inherited;
    private String maxPeriod;
    private String minPeriod;
    private Boolean retenValidation;
    private TPDRetentionMode rpmode;
    private Boolean useParentPolicy;
    private String fpgName;
    private String fstoreName;
    private String vfsName;

    public String getAutoCommitPeriod() {
        return autoCommitPeriod;
    }

    public void setAutoCommitPeriod(String autoCommitPeriod) {
        this.autoCommitPeriod = autoCommitPeriod;
    }

    public String getDefaultPeriod() {
        return defaultPeriod;
    }

    public void setDefaultPeriod(String defaultPeriod) {
        this.defaultPeriod = defaultPeriod;
    }

    public Boolean getInherited() {
        return inherited;
    }

    public void setInherited(Boolean inherited) {
        this.inherited = inherited;
    }

    public String getMaxPeriod() {
        return maxPeriod;
    }

    public void setMaxPeriod(String maxPeriod) {
        this.maxPeriod = maxPeriod;
    }

    public String getMinPeriod() {
        return minPeriod;
    }

    public void setMinPeriod(String minPeriod) {
        this.minPeriod = minPeriod;
    }

    public Boolean getRetenValidation() {
        return retenValidation;
    }

    public void setRetenValidation(Boolean retenValidation) {
        this.retenValidation = retenValidation;
    }

    public TPDRetentionMode getRpmode() {
        return rpmode;
    }

    public void setRpmode(TPDRetentionMode rpmode) {
        this.rpmode = rpmode;
    }

    public Boolean getUseParentPolicy() {
        return useParentPolicy;
    }

    public void setUseParentPolicy(Boolean useParentPolicy) {
        this.useParentPolicy = useParentPolicy;
    }

    public void setFpgName(String fpgName) {
        this.fpgName = fpgName;
    }

    public void setFstoreName(String fstoreName) {
        this.fstoreName = fstoreName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }
}
