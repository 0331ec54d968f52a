/*
 * Exposes a TPDFsArchiveScan record through the DataRetentionScanV1 view by delegating every
 * getter to the scan held in the inherited apiObject field. The no-argument constructor creates an
 * empty scan; the other wraps the scan it is given. Each getter casts apiObject to
 * TPDFsArchiveScan, so if apiObject held any other type the getters would throw
 * ClassCastException.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestore;

import com.hp.tpd.provisioning.uiview.v1.model.filestore.DataRetentionScanV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsArchiveScan;

/**
 * Data Retention Scan
 */
public class DataRetentionScanWrapperV1 extends DeviceGetWrapper implements DataRetentionScanV1 {
    
	/**
	 * Starts with a fresh empty scan, so the getters have a non-null target until apiObject is
	 * replaced.
	 */
	public DataRetentionScanWrapperV1(){
		super.apiObject = new TPDFsArchiveScan();
    } 
    
    public DataRetentionScanWrapperV1(TPDFsArchiveScan apiObject) {
        // Stored as given: a null scan makes every getter throw NullPointerException.
        this.apiObject = apiObject;
    }

    /**
     * Returns the wrapped instance itself, cast to its concrete type, so changes made through it
     * show in this wrapper's getters.
     */
    public TPDFsArchiveScan getCreateObject() {
        return (TPDFsArchiveScan) apiObject;
    }

    @Override
    public String getFpgName() {
        return ((TPDFsArchiveScan) apiObject).getFpgName();
    }

    @Override
    public String getVfsName() {
        return ((TPDFsArchiveScan) apiObject).getVfsName();
    }

    @Override
    public String getFstoreName() {
        return ((TPDFsArchiveScan) apiObject).getFstoreName();
    }
    
	@Override
	public String getJobStatus() {
    	return ((TPDFsArchiveScan) apiObject).getJobStatus();
    }

    @Override
    public String getStartTime() {
    	return ((TPDFsArchiveScan) apiObject).getStartTime();
    }
  
    @Override
    public String getStopTime() {
    	return ((TPDFsArchiveScan) apiObject).getStopTime();
    }
    
    @Override
    public long getNfValidated() {
    	return ((TPDFsArchiveScan) apiObject).getNfValidated();
    }
   
    @Override
    public long getNfSkipped() {
    	return ((TPDFsArchiveScan) apiObject).getNfSkipped();
    }
    
    @Override
    public long getNContInconsistent() {
    	return ((TPDFsArchiveScan) apiObject).getNContInconsistent();
    }

    @Override
    public long getNMetaInconsistent() {
    	return ((TPDFsArchiveScan) apiObject).getNMetaInconsistent();
    }
    
    @Override
    public long getNJobError() {
    	return ((TPDFsArchiveScan) apiObject).getNJobError();
    }
   
    @Override
    public String getJobPath() {
    	return ((TPDFsArchiveScan) apiObject).getJobPath();
    }

    @Override
    public long getJobId() {
    	return ((TPDFsArchiveScan) apiObject).getJobId();
    }

}
