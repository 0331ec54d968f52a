/*
 * Holds the names that locate a data-retention dialog's target: an FSP, a VFS and, optionally, a
 * file store. The view interface's getters hand them back. Only the constructors set these values,
 * and there are no setters.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.worm;

import com.hp.tpd.provisioning.uiview.v1.model.worm.ManageDataRetentionDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

public class ManageDataRetentionDialogDataViewWrapper extends DeviceGetClient implements ManageDataRetentionDialogDataViewV1 {

    private String fspName;
    private String vfsName;
    private String fileStoreName;

    public ManageDataRetentionDialogDataViewWrapper(		    	
    		String fspName,            
            String vfsName,
            String fileStoreName) 
    {
		super();
		this.fspName=fspName;
		this.vfsName=vfsName;
		this.fileStoreName=fileStoreName;
		
	}
    
    
    /**
     * Leaves fileStoreName null, so getFileStoreName returns null for objects built this way.
     */
    public ManageDataRetentionDialogDataViewWrapper(		    	
    		String fspName,            
            String vfsName)
    {
		super();
		this.fspName=fspName;
		this.vfsName=vfsName;
				
	}


    
    
    
    @Override
	public String getFspName() {
		
		return this.fspName;
	}

	@Override
	public String getFileStoreName() {
		return this.fileStoreName;
	}

	@Override
	public String getVfsName() {
		return this.vfsName;
	}

	

}
