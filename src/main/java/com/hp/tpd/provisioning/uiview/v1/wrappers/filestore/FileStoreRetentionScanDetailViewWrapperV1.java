/*
 * Holds a file store's data-retention settings and its list of retention scans for a UI view,
 * behind the getters of FileStoreRetentionScanDetailViewV1. Other code fills it through the
 * setters. Each getter returns exactly what was last set, with no conversion or validation, and no
 * field depends on another.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestore;

import com.hp.tpd.provisioning.uiview.v1.model.filestore.DataRetentionScanV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreRetentionScanDetailViewV1;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

public class FileStoreRetentionScanDetailViewWrapperV1 extends DeviceGetClient implements FileStoreRetentionScanDetailViewV1 {
    
    /**
     * The collection is stored and returned as given, not copied, so a caller's later changes to
     * it are seen by every later getScans call.
     */
    private FilterableViewCollection<DataRetentionScanV1> scans;
    /**
     * Mode and period values are kept as text exactly as supplied. The explicit null initialisers
     * match the Java default, so each getter returns null until its setter runs.
     */
    private String mode = null;   
    private String defaultPeriod = null;
    private String minPeriod = null;
    private String maxPeriod = null;
    private String autoCommitPeriod = null;
    /**
     * These boxed flags have three states: null means never set, which is distinct from false. A
     * caller that unboxes one must check for null first, or the unboxing throws
     * NullPointerException.
     */
    private Boolean dataValidation;
    private Boolean dataRetention;
    private Boolean isInherited;
    
    @Override
    public FilterableViewCollection<DataRetentionScanV1> getScans() {
        return scans;
    }
    
    public void setScans(FilterableViewCollection<DataRetentionScanV1> scans) {
        this.scans = scans;
    }

    @Override
    public String getMode() {
        return mode;
    }

    @Override
    public String getDefaultPeriod() {
        return defaultPeriod;
    }

    @Override
    public String getMinPeriod() {
        return minPeriod;
    }

    @Override
    public String getMaxPeriod() {
        return maxPeriod;
    }

    @Override
    public String getAutoCommitPeriod() {
        return autoCommitPeriod;
    }

    @Override
    public Boolean getDataValidation() {
        return dataValidation;
    }

    @Override
    public Boolean getDataRetention() {
        return dataRetention;
    }

    @Override
    public Boolean getIsInherited() {
        return isInherited;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setDefaultPeriod(String defaultPeriod) {
        this.defaultPeriod = defaultPeriod;
    }

    public void setMinPeriod(String minPeriod) {
        this.minPeriod = minPeriod;
    }

    public void setMaxPeriod(String maxPeriod) {
        this.maxPeriod = maxPeriod;
    }

    public void setAutoCommitPeriod(String autoCommitPeriod) {
        this.autoCommitPeriod = autoCommitPeriod;
    }

    public void setDataValidation(Boolean dataValidation) {
        this.dataValidation = dataValidation;
    }

    public void setDataRetention(Boolean dataRetention) {
        this.dataRetention = dataRetention;
    }

    public void setIsInherited(Boolean isInherited) {
        this.isInherited = isInherited;
    }       
    

}
