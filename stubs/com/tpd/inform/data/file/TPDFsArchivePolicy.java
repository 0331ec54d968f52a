// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDFsArchivePolicy extends TPDBaseObject {
    private String autoCommitPeriod;
    private String defaultPeriod;
    private String fspName;
    private String fstoreName;
    private String maxPeriod;
    private String minPeriod;
    private TPDRetentionMode rpmode = TPDRetentionMode.UNKNOWN;
    private String vfsName;
    private boolean inherited;
    private boolean retenValidation;
    private boolean useParentPolicy;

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

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public String getFstoreName() {
        return fstoreName;
    }

    public void setFstoreName(String fstoreName) {
        this.fstoreName = fstoreName;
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

    public TPDRetentionMode getRpmode() {
        return rpmode;
    }

    public void setRpmode(TPDRetentionMode rpmode) {
        this.rpmode = rpmode;
    }

    public String getVfsName() {
        return vfsName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    public boolean isInherited() {
        return inherited;
    }

    public void setInherited(boolean inherited) {
        this.inherited = inherited;
    }

    public boolean isRetenValidation() {
        return retenValidation;
    }

    public void setRetenValidation(boolean retenValidation) {
        this.retenValidation = retenValidation;
    }

    public boolean isUseParentPolicy() {
        return useParentPolicy;
    }

    public void setUseParentPolicy(boolean useParentPolicy) {
        this.useParentPolicy = useParentPolicy;
    }
}
