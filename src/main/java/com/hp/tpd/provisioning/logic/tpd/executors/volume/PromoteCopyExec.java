/*
 * Promotes a copy volume through a two-step user-operation task. The constructor resolves the copy
 * from the data store by UID and fails with 404 if it is not a volume. For a virtual copy it also
 * resolves the target volume the same way. execute names the task by copy type and starts it.
 * executeUpdate then calls doPromote with the request's priority key, which picks the virtual or
 * physical promote call.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.CopyPromoteWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.definition.operation.task.TPDSetTaskDef;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.opdef.TPDParamXlatList;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.op.TPDPromoteCopy;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.List;

public class PromoteCopyExec extends UpdateOperationExecutor {
	private CopyPromoteWrapperV1 promoteWrapper = null;
	private final TPDVolume srcVolume;
    private TPDVolume targetVolume=null;
	public PromoteCopyExec(URI reqBaseURI, String sessionToken, 
			String systemWWN, CopyPromoteWrapperV1 promoteWrapper) throws BaseException { 
		super(reqBaseURI, sessionToken, systemWWN);
		this.promoteWrapper=promoteWrapper;
		
		TPDBaseObject srcVolObj = TPDDataStore.getInstance().get(promoteWrapper.getCopyVolumeUID());
		if(srcVolObj!=null && srcVolObj  instanceof TPDVolume){
			srcVolume = (TPDVolume)srcVolObj;
		} else {
			throw new BaseException("A valid copy volume must be specified",404).setExtendedErrorMessage("CopyProm.c", new String[0]);
		} if(srcVolume.isVirtualCopy()) {
		    TPDBaseObject targetVolObj = TPDDataStore.getInstance().get(promoteWrapper.getTargetVolumeUID());
	        if(targetVolObj!=null && targetVolObj  instanceof TPDVolume){
	            targetVolume = (TPDVolume)targetVolObj;
	        } else {
	            throw new BaseException("A valid target volume must be specified",404).setExtendedErrorMessage("CopyProm.t", new String[0]);
	        }
		}
	}
    
	public ApplicationTaskResponse execute() throws BaseException {
		final String defaultName = String.format("Promote copy %s", srcVolume.getName());
		String localizedName = ViewUtils.localizedString("OperationTaskName.PROMOTE_VCOPY",defaultName,new String[]{srcVolume.getName()});
		// The virtual-copy key is the default, and this replaces it for a physical copy; both fall
		// back to the same English name.
		if (srcVolume.isPhysicalCopy()) {
			localizedName = ViewUtils.localizedString("OperationTaskName.PROMOTE_PCOPY",defaultName,new String[]{srcVolume.getName()});
		}
		final int maxSteps = 2;
		return super.execute(localizedName,
					 TPDTaskType.USER_OPERATION, maxSteps, srcVolume);
	}
	
	@Override
	public void executeUpdate() throws Exception {
		doPromote(promoteWrapper.getTaskPriorityKey());
	}
	
	private void doPromote(String taskPriorityKey) throws TPDException {
		TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();
		if (srcVolume.isVirtualCopy()) {
		    TPDOpXlatType priority = getXLatPriority(taskPriorityKey); 
            TPDPromoteCopy op=new TPDPromoteCopy(srcVolume);
            op.setTarget(targetVolume.getName());
            op.setPriority(priority);
            provMan.promoteVirtualCopy(op);
		} else if (srcVolume.isPhysicalCopy()) {
			provMan.promotePhysicalCopy(srcVolume);
		}
	}
	
    /**
     * Returns the first allowed priority whose lowercased text contains the key. The key itself is
     * not lowercased, so a key with capitals never matches. Example: "high" matches any value
     * whose text lowercases to something containing "high". With no match, or a null key, it
     * returns null and that null is passed to setPriority.
     */
    private TPDOpXlatType getXLatPriority(String taskPriorityKey) {
        if(taskPriorityKey != null  ){
            TPDParamXlatList xlatList = (TPDParamXlatList) TPDSetTaskDef.PRIORITY.getAllowedValues(srcVolume.getArrayUID());             
            List<TPDOpXlatType> prXLatVals = xlatList.getValues();             
            for (TPDOpXlatType prXLatVal : prXLatVals) {
                if(prXLatVal.toString().toLowerCase().contains(taskPriorityKey)){
                    return prXLatVal;
                }
            }
            Logger.getLogger(this.getClass()).warn("Priority '" + taskPriorityKey+"' for promote does not match an XLat value");
        } 
        return null;
    }
	
}
