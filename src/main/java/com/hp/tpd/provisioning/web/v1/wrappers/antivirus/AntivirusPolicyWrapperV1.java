/*
 * Adapts a TPDFsAntivirusPolicy to the AntivirusPolicyV1 read/write view. Names and vendor are
 * plain fields on the policy. The scan, file-op, unavailable, exclude-size and exclude-extension
 * settings live in TPDFsAntivirusPolicyPair objects: getters unwrap a pair's value through
 * returnPairValueOrNull, and setters replace the whole pair. AntivirusPolicyOverrideWrapperV1
 * reuses apiObject and returnPairValueOrNull.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsAntivirusPolicyPair;

public class AntivirusPolicyWrapperV1 extends DeviceGetWrapper implements AntivirusPolicyV1 {

    public AntivirusPolicyWrapperV1() {
        super.apiObject = new TPDFsAntivirusPolicy();
    }

    /**
     * Wraps the given policy as is, so the getters and setters read and change that same object.
     */
    public AntivirusPolicyWrapperV1(TPDFsAntivirusPolicy policy) {
        super.apiObject = policy;
    }

    public TPDFsAntivirusPolicy getCreateObject() {
        return (TPDFsAntivirusPolicy)super.apiObject;
    }

    @Override
    public String getFspName() {
        return ((TPDFsAntivirusPolicy) super.apiObject).getFspName();
    }

    @Override
    public String getVfsName() {
        return ((TPDFsAntivirusPolicy) super.apiObject).getVfsName();
    }

    @Override
    public String getFstoreName() {
        return ((TPDFsAntivirusPolicy) super.apiObject).getFstoreName();
    }

    @Override
    public String getScan() {
        return returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getScanPair());
    }

    @Override
    public void setScan(String value) {
        ((TPDFsAntivirusPolicy) super.apiObject).setScanPair(new TPDFsAntivirusPolicyPair(value));
    }

    @Override
    public String getVendorName() {
        return ((TPDFsAntivirusPolicy) super.apiObject).getVendorName();
    }

    @Override
    public void setVendorName(String value) {
        ((TPDFsAntivirusPolicy) super.apiObject).setVendorName(value);
    }

    @Override
    public String getFileOp() {
        return returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getSmbFileOpPair());
    }

    @Override
    public void setFileOp(String value) {
        ((TPDFsAntivirusPolicy) super.apiObject).setSmbFileOpPair(new TPDFsAntivirusPolicyPair(value));
    }

    @Override
    public String getUnavail() {
        return returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getUnavailPair());
    }

    @Override
    public void setUnavail(String value) {
        ((TPDFsAntivirusPolicy) super.apiObject).setUnavailPair(new TPDFsAntivirusPolicyPair(value));
    }

    @Override
    public String getExcludeSizeMB() {
        String val = returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getExcludeSizeMBPair());
        // A missing pair or an empty value reads as "0", so callers always get a size string: null
        // gives "0", "" gives "0", and "25" stays "25".
        if(val == null || val.isEmpty())
            val = "0";
        return val;
    }

    @Override
    public void setExcludeSizeMB(String value) {
        ((TPDFsAntivirusPolicy) super.apiObject).setExcludeSizeMBPair(new TPDFsAntivirusPolicyPair(value));
    }

    @Override
    public String getExcludeExt() {
        String excludeExt = returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getExcludeExtPair());
        // A missing exclusion list reads as "", never null.
        return excludeExt == null ? "" : excludeExt;
    }

    @Override
    public void setExcludeExt(String value) {
        ((TPDFsAntivirusPolicy) super.apiObject).setExcludeExtPair(new TPDFsAntivirusPolicyPair(value));
    }

    /**
     * A policy without the given pair yields null here instead of throwing; a present pair's own
     * value may still be null.
     */
    protected String returnPairValueOrNull(TPDFsAntivirusPolicyPair pair) {
        if(pair == null)
            return null;
        else
            return pair.getValue();
    }
}
