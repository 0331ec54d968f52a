/*
 * Adapts a TPDFsAntivirusPolicy and a TPDFsAntivirusQuarantine to AntivirusDetailViewV1.
 * Quarantine counters are read straight from the quarantine object. Policy settings are read from
 * and written to the policy's pair objects, so getCreateObject returns the same policy that the
 * setters changed. Scans and the actions flag are plain state that callers set after construction.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusDetailViewV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanV1;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsAntivirusPolicyPair;
import com.tpd.inform.data.file.TPDFsAntivirusQuarantine;

public class AntivirusDetailViewWrapperV1 extends DeviceGetClient implements AntivirusDetailViewV1 {

    private TPDFsAntivirusPolicy policy;

    private FilterableViewCollection<AntivirusScanV1> scans;

    private TPDFsAntivirusQuarantine quarantine;

    private boolean avActionsAvailable;

    // Vendor name returned when there is no policy.
    private String vendorName;

    /**
     * A null policy is replaced by an empty one, and the quarantine is always a new empty object.
     * After this constructor, policy is never null, so the setters work and getVendorName reads
     * the policy, not the vendorName field.
     */
    public AntivirusDetailViewWrapperV1(TPDFsAntivirusPolicy policy) {
        if (policy != null) {
            this.policy = policy;
        } else {
            this.policy = new TPDFsAntivirusPolicy();
        }

        this.quarantine = new TPDFsAntivirusQuarantine();
    }

    /**
     * Stores both arguments as given, and either may be null. The quarantine getters then return
     * null, the policy getters return null or a default, and the setters need a non-null policy
     * because they call it directly.
     */
    public AntivirusDetailViewWrapperV1(TPDFsAntivirusPolicy policy, TPDFsAntivirusQuarantine quarantine) {
        this.policy = policy;
        this.quarantine = quarantine;
    }

    /**
     * Returns the same policy instance that the setters change, not a copy.
     */
    public TPDFsAntivirusPolicy getCreateObject() {
        return this.policy;
    }

    /**
     * Null until setScans is called; neither constructor sets it.
     */
    @Override
    public FilterableViewCollection<AntivirusScanV1> getScans() {
        return this.scans;
    }

    public void setScans(FilterableViewCollection<AntivirusScanV1> scans) {
        this.scans = scans;
    }

    /**
     * This getter and the four counter getters after it return null when there is no quarantine;
     * otherwise they pass on its string value.
     */
    @Override
    public String getTotalQuarantined() {
        if (quarantine == null) {
            return null;
        }

        return quarantine.getTotalFilesQuarantined();
    }

    @Override
    public String getTotalInfections() {
        if (quarantine == null) {
            return null;
        }

        return quarantine.getTotalInfections();
    }

    @Override
    public String getTotalScanned() {
        if (quarantine == null) {
            return null;
        }

        return quarantine.getTotalFilesScanned();
    }

    @Override
    public String getTotalConfiguredServers() {
        if (quarantine == null) {
            return null;
        }

        return quarantine.getNoOfScanEnginesConfigured();
    }

    @Override
    public String getTotalActiveServers() {
        if (quarantine == null) {
            return null;
        }

        return quarantine.getNoOfScanEnginesActive();
    }

    @Override
    public String getScan() {
        if (policy == null) {
            return null;
        }

        return returnPairValueOrNull(policy.getScanPair());
    }

    /**
     * Replaces the whole scan pair with a new TPDFsAntivirusPolicyPair built from the value. The
     * other policy setters follow the same pattern.
     */
    public void setScan(String value) {
        this.policy.setScanPair(new TPDFsAntivirusPolicyPair(value));
    }

    /**
     * Uses the policy's vendor name whenever a policy exists, even if that name is null, and falls
     * back to the field only when policy is null.
     */
    @Override
    public String getVendorName() {
        String rc;

        if (policy != null) {
            rc = policy.getVendorName();
        } else {
            rc = this.vendorName;
        }

        return rc;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    @Override
    public String getFileOp() {
        if (policy == null) {
            return null;
        }

        return returnPairValueOrNull(policy.getSmbFileOpPair());
    }

    public void setFileOp(String value) {
        this.policy.setSmbFileOpPair(new TPDFsAntivirusPolicyPair(value));
    }

    @Override
    public String getUnavail() {
        if (policy == null) {
            return null;
        }

        return returnPairValueOrNull(policy.getUnavailPair());
    }


    public void setUnavail(String value) {
        this.policy.setUnavailPair(new TPDFsAntivirusPolicyPair(value));
    }

    /**
     * Never returns null or empty. A missing policy, a missing pair, a null value or "" all give
     * "0", and any other string, such as "25", is returned as is.
     */
    @Override
    public String getExcludeSizeMB() {
        String val = null;

        if (policy != null) {
            val = returnPairValueOrNull(policy.getExcludeSizeMBPair());
        }

        if (val == null || val.isEmpty()) {
            val = "0";
        }

        return val;
    }

    public void setExcludeSizeMB(String value) {
        this.policy.setExcludeSizeMBPair(new TPDFsAntivirusPolicyPair(value));
    }

    @Override
    public String getExcludeExt() {
        if (policy == null) {
            return null;
        }

        return returnPairValueOrNull(policy.getExcludeExtPair());
    }

    public void setExcludeExt(String value) {
        this.policy.setExcludeExtPair(new TPDFsAntivirusPolicyPair(value));
    }

    /**
     * Makes one shared null check for a policy getter that returns no pair, so callers get null
     * instead of a NullPointerException.
     */
    private String returnPairValueOrNull(TPDFsAntivirusPolicyPair pair) {
        if (pair == null) {
            return null;
        }
        return pair.getValue();
    }

    /**
     * False until setAvActionsAvailable is called, because the field uses the boolean default.
     */
    @Override
    public boolean isAvActionsAvailable() {
        return avActionsAvailable;
    }

    public void setAvActionsAvailable(boolean actionsAvailable) {
        this.avActionsAvailable = actionsAvailable;
    }


}
