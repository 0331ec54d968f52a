/*
 * Collects the fields of a set-antivirus-policy request into the TPDSetFsAntivirusPolicy created
 * by the constructor. Each interface setter writes straight through to that object, and
 * getCreateObject hands the same filled object to the caller. The target is addressed by its fsp,
 * VFS and file store names, and every policy value is passed on as the raw string.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicySetV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusPolicy;

public class AntivirusPolicySetWrapperV1 extends BaseSetWrapper implements AntivirusPolicySetV1 {

    public AntivirusPolicySetWrapperV1() {
        super.apiObject = new TPDSetFsAntivirusPolicy();
    }

    /**
     * Returns the wrapped operation object itself, so setters called afterwards still change what
     * the caller holds.
     */
    public TPDSetFsAntivirusPolicy getCreateObject() {
        return (TPDSetFsAntivirusPolicy)super.apiObject;
    }

    @Override
    public void setFspName(String fspName) {
        ((TPDSetFsAntivirusPolicy) apiObject).setFspName(fspName);
    }

    @Override
    public void setVfsName(String vfsName) {
        ((TPDSetFsAntivirusPolicy) apiObject).setVfsName(vfsName);
    }

    @Override
    public void setFstoreName(String fstoreName) {
        ((TPDSetFsAntivirusPolicy) apiObject).setFstoreName(fstoreName);
    }

    @Override
    public void setScan(String scan) {
        ((TPDSetFsAntivirusPolicy) apiObject).setScan(scan);
    }

    @Override
    public void setVendorName(String vendorName) {
        // An empty vendor name is sent as "NA"; null and any other text pass through unchanged.
        if("".equals(vendorName))
            vendorName = "NA";
        ((TPDSetFsAntivirusPolicy) apiObject).setVendorName(vendorName);
    }

    @Override
    public void setFileOp(String fileOp) {
        ((TPDSetFsAntivirusPolicy) apiObject).setFileOp(fileOp);
    }

    @Override
    public void setUnavail(String unavail) {
        ((TPDSetFsAntivirusPolicy) apiObject).setUnavail(unavail);
    }

    @Override
    public void setExcludeSizeMB(String excludeSizeMB) {
        ((TPDSetFsAntivirusPolicy) apiObject).setExcludeSizeMB(excludeSizeMB);
    }

    @Override
    public void setExcludeExt(String excludeExt) {
        ((TPDSetFsAntivirusPolicy) apiObject).setExcludeExt(excludeExt);
    }
}
