/*
 * Collects the fields of an archive policy change request by copying each value straight into a
 * TPDSetFsArchivePolicy held in the inherited apiObject field. The constructor creates that
 * object, and each setter casts apiObject to it and forwards one value. getCreateObject then hands
 * back the filled object. Values pass through unchanged with no checks here, so null Boolean or
 * String arguments reach the API object as given.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.worm;

import com.hp.tpd.provisioning.web.v1.model.worm.ArchivePolicySetV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.TPDRetentionMode;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;

/**
 * This class is the REST wrapper for setting an ArchivePolicy -- it wraps the API object
 * and forwards each setter to it.
 */
public class ArchivePolicySetWrapperV1 extends BaseSetWrapper implements
		ArchivePolicySetV1 {

    public ArchivePolicySetWrapperV1() {
        super();
        // Every setter and getCreateObject cast apiObject to this type, so assigning any other
        // object to apiObject would make those casts throw ClassCastException.
        this.apiObject = new TPDSetFsArchivePolicy();
    }

    /**
     * Returns the same instance the setters fill, so later setter calls still change the object a
     * caller already holds.
     */
    public TPDSetFsArchivePolicy getCreateObject() {
        return (TPDSetFsArchivePolicy) this.apiObject;
    }

    @Override
    public void setInherited(Boolean inherited) {
        ((TPDSetFsArchivePolicy) this.apiObject).setInherited(inherited);

    }

    @Override
    public void setFpgName(String fpgName) {
        ((TPDSetFsArchivePolicy) this.apiObject).setFpgName(fpgName);

    }

    @Override
    public void setVfsName(String vfsName) {
        ((TPDSetFsArchivePolicy) this.apiObject).setVfsName(vfsName);

    }

    @Override
    public void setFstoreName(String fstoreName) {
        ((TPDSetFsArchivePolicy) this.apiObject).setFstoreName(fstoreName);

    }

    /**
     * The retention mode comes in here as the TPDRetentionMode type, while the read wrapper hands
     * it back as a string.
     */
    @Override
    public void setRpmode(TPDRetentionMode rpmode) {
        ((TPDSetFsArchivePolicy) this.apiObject).setRpmode(rpmode);

    }

    /**
     * Period values are forwarded as raw strings; no format is parsed or checked at this layer.
     */
    @Override
    public void setDefaultPeriod(String defaultPeriod) {
        ((TPDSetFsArchivePolicy) this.apiObject).setDefaultPeriod(defaultPeriod);

    }

    @Override
    public void setMinPeriod(String minPeriod) {
        ((TPDSetFsArchivePolicy) this.apiObject).setMinPeriod(minPeriod);

    }

    @Override
    public void setMaxPeriod(String maxPeriod) {
        ((TPDSetFsArchivePolicy) this.apiObject).setMaxPeriod(maxPeriod);

    }

    @Override
    public void setAutoCommitPeriod(String autoCommitPeriod) {
        ((TPDSetFsArchivePolicy) this.apiObject).setAutoCommitPeriod(autoCommitPeriod);

    }

    @Override
    public void setRetenValidation(Boolean retenValidation) {
        ((TPDSetFsArchivePolicy) this.apiObject).setRetenValidation(retenValidation);

    }

    @Override
    public void setUseParentPolicy(Boolean useParentPolicy) {
        ((TPDSetFsArchivePolicy) this.apiObject).setUseParentPolicy(useParentPolicy);
    }
}
