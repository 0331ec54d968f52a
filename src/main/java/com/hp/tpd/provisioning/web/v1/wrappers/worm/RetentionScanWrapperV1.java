/*
 * Holds the inputs of a retention scan request: an Action, a job id, and the fsp, vfs and file
 * store names, each stored and returned as given. Only setAction and setJobId carry @Override.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.worm;

import com.hp.tpd.provisioning.web.v1.model.worm.RetentionScanV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;

/**
 * This class is the wrapper for RetentionScanV1 for REST
 */
public class RetentionScanWrapperV1 extends DeviceGetWrapper implements
		RetentionScanV1 {
    private Action action;
    /**
     * A primitive long, so it reads 0 until set, while the other fields read null.
     */
    private long jobId;
    private String fspName;
    private String vfsName;
    /**
     * Its accessors are spelled FStoreName with a capital S, unlike getFstoreName in the data
     * retention wrapper.
     */
    private String fStoreName;

    @Override
    public void setAction(Action action) {
    	this.action = action;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public void setJobId(long jobId) {
    	this.jobId = jobId;
    }

    public long getJobId() {
        return this.jobId;
    }
    
    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public String getFspName() {
        return this.fspName;
    }
    
    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    public String getVfsName() {
        return this.vfsName;
    }
    
    public void setFStoreName(String fStoreName) {
        this.fStoreName = fStoreName;
    }

    public String getFStoreName() {
        return this.fStoreName;
    }
}
