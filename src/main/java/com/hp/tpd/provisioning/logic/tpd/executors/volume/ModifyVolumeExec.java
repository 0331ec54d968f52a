/*
 * Turns a requested edit of one volume into at most two modify calls on its array, run inside one
 * user-operation task. execute first runs the pre-edit check, then a fixed series of setup steps.
 * Each step compares one group of requested values with the volume's current state and checks the
 * matching permission, which throws a 403 BaseException if denied. Only the differences are
 * recorded in a ModifyVolumeEdits holder. executeUpdate then sends that holder through callAPI,
 * which builds the request that fits the volume's kind. execute must run before executeUpdate,
 * since the holder is null until execute creates it.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.logic.util.EditableVolumeFields;
import com.hp.tpd.provisioning.logic.util.PermissionUtils;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeHostDifEnum;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeHostDif;
import com.tpd.inform.data.provisioning.op.TPDSetVirtualCopy;
import com.tpd.inform.data.provisioning.op.TPDSetVolumeFP;
import com.tpd.inform.data.provisioning.op.TPDSetVolumeTPVV;
import com.tpd.inform.data.provisioning.op.TPDVolumeSpaceSet;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Calendar;

public class ModifyVolumeExec extends UpdateOperationExecutor {
	// utility class to store the edits which will be passed to the API
	public static class ModifyVolumeEdits {
		public String applyVolumeName=null;
		public Long applyBytesToGrow=null;
		public String applyComment=null;
		public String applyUserCpgName=null;
		public Long applyUserCpgAllocWarning=null, applyUserCpgAllocLimit=null;
		public boolean userCpgChangePending=false;
		public TPDVolumeSpaceSet applyCopySpace=null;
		public Boolean applyPolicyStaleSnapshot=null, applyPolicyOneHost=null, applyPolicyZeroDetect=null;
		public boolean policyChangePending=false;
		// retention and expiration fields
		public Long applyExpirationInterval=null;
		public Long applyRetentionInterval=null;
		public boolean retentionChangePending=false;
		// host DIF policy
		public TPDVolumeHostDif applyHostDif=null;		
	}
	/**
	 * Permission snapshot for this session and volume, fetched once in the constructor; every
	 * setup step checks against this copy.
	 */
	private final EditableVolumeFields editable;
	private VolumeCreateWrapperV1 editWrapper = null;
	private TPDVolume volume=null;
	/**
	 * Created by execute. executeUpdate may swap it for a temporary holder and then restore it.
	 */
	private ModifyVolumeEdits modifyEdits = null;
	
	public ModifyVolumeExec(VolumeCreateWrapperV1 editWrapper, URI reqBaseURI, String sessionToken, TPDVolume volume) throws BaseException {
		super(reqBaseURI, sessionToken, volume.getArrayUID());
		
		this.editable = PermissionUtils.getEditableVolumeFields(reqBaseURI, sessionToken, volume);
		this.editWrapper = editWrapper;
		this.volume = volume;
	}
	
	public ApplicationTaskResponse execute() throws BaseException {
        // Validation runs before any setup. A permission failure in any setup step throws before
        // super.execute, so a denied field stops the whole edit before any array call.
        ValidationUtils.preEditCheck(array, volume, editWrapper);
		// A fresh holder per execute, so edits from an earlier run are not resent.
		modifyEdits = new ModifyVolumeEdits();
		retentionExpiryChangeSetup();
		nameChangeSetup();
		sizeChangeSetup();
		commentChangeSetup();
		userCPGChangeSetup();
		copyCPGChangeSetup();
		policyChangeSetup();
		
		return super.execute(ViewUtils.localizedString("OperationTaskName.UPDATE_VOLUME", "Update Virtual Volume",new String[0]),
				TPDTaskType.USER_OPERATION, 6, volume);
	}
	
	@Override	
	public void executeUpdate() throws Exception {
		// If retention and expiration both change to different values, the expiration goes out
		// alone first. Example: retention 3600 and expiration 7200 give a first call carrying only
		// 7200, then a second call with 3600 and the other edits. If both are 3600, one call
		// carries both.
		if (modifyEdits.retentionChangePending
				&& modifyEdits.applyRetentionInterval != null
				&& modifyEdits.applyExpirationInterval != null
				&& ! modifyEdits.applyRetentionInterval.equals(modifyEdits.applyExpirationInterval)) {
			// Apply the expiration interval on its own first, as a separate operation,
			// then apply the remaining edits without it.
			ModifyVolumeEdits savedModifyEdits = modifyEdits;
			// A holder with only the expiration set, so the builders in callAPI add nothing else
			// to this first call.
			modifyEdits = new ModifyVolumeEdits();
			modifyEdits.applyExpirationInterval = savedModifyEdits.applyExpirationInterval;
		    // Taken before the call so the wait below can tell a post-call update from an older
		    // one.
		    Calendar execTime = Calendar.getInstance();	
            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_VV_EXP", "Executing set expiration date on the array",new String[]{volume.getName()}));
			callAPI();
            super.setApplicationTaskCheckIfUpdated();
			// Blocks until the volume is seen as updated after execTime, so the second call starts
			// from the new state.
			waitForObjectToUpdate(volume.getUID(), execTime);
			// Restores the full edit set, with expiration cleared so it is not sent twice.
			// retentionChangePending stays true, so the block below still runs.
			modifyEdits = savedModifyEdits;
			modifyEdits.applyExpirationInterval = null;
		}
		// If no group changed, no task command is set and no array call is made.
		if (modifyEdits.applyVolumeName != null ||
				modifyEdits.applyBytesToGrow != null ||
				modifyEdits.applyComment != null ||
				modifyEdits.userCpgChangePending ||
				modifyEdits.applyCopySpace != null ||
				modifyEdits.policyChangePending || 
				modifyEdits.retentionChangePending
				) {
		    Calendar execTime = Calendar.getInstance();	
			super.setApplicationTaskExecCommand(TPDOperation.VOLUME_MODIFY.getOperationName(array.getVersion()));
			callAPI();
            super.setApplicationTaskCheckIfUpdated();
			waitForObjectToUpdate(volume.getUID(), execTime);
		}
	}
	
	/**
	 * Cancelling sets expiration to 0. A positive interval given with the cancel flag replaces
	 * that 0, because it is checked second. An interval of 0 or less without the flag is ignored.
	 */
	private void retentionExpiryChangeSetup() throws BaseException {
		boolean changed=false;
		Long newExpValue = editWrapper.getExpirationInterval();
		if (editWrapper.getCancelExpiration()){
			checkEditable(editable.canEditExpirationSecondsRemaining(), "VEditPermission.0013","Not permitted to cancel expiration"); 
			modifyEdits.applyExpirationInterval = 0l; 
			changed=true;
		}
		if(newExpValue!=null && newExpValue > 0){
			checkEditable(editable.canEditExpirationSecondsRemaining(), "VEditPermission.0014","Not permitted to change expiration interval"); 
			modifyEdits.applyExpirationInterval = newExpValue;
			changed=true;
		}
		Long newRetValue = editWrapper.getRetentionInterval();
		// Retention is only lengthened. Example: with a remainder of 86400, a request of 3600 is
		// skipped silently and 172800 is applied.
		if(newRetValue!=null && newRetValue > volume.getRetentionTimeRemainder()){
			checkEditable(editable.canEditRetentionSecondsRemaining(), "VEditPermission.0015","Not permitted to change retention interval"); 
			modifyEdits.applyRetentionInterval = newRetValue;
			changed=true;
		}
		modifyEdits.retentionChangePending=changed;
	}
	
	private void nameChangeSetup() throws BaseException {
		String newName=editWrapper.getName();
		// A null, empty or unchanged name is not treated as an edit.
		if (newName != null && newName.length() > 0 &&
				!newName.equals(volume.getName())) {
			checkEditable(editable.canEditVolumeName(), "VEditPermission.0001","Not permitted to change name");
			modifyEdits.applyVolumeName = newName;
		}
	}
	
	private void sizeChangeSetup() throws BaseException {
		Long newSize = editWrapper.getSize();
		// Size only grows, and the edit stores the difference. Example: a total of 100 and a
		// request of 150 record a growth of 50; a request of 100 or less records nothing.
		if (newSize != null &&
			newSize > volume.getVirtualSpace().getTotal()) {
			checkEditable(editable.canEditSize(), "VEditPermission.0002","Not permitted to change size");
			long bytesToGrow = editWrapper.getSize() -
								volume.getVirtualSpace().getTotal();
			modifyEdits.applyBytesToGrow = bytesToGrow;
		}
	}
	
	private void commentChangeSetup() throws BaseException {
		String newComment = editWrapper.getComment();
		if (newComment != null &&
			!newComment.equals(volume.getComments()) &&
			// in case of null getComments()
			(volume.getComments()!=null || !newComment.isEmpty())) {
			checkEditable(editable.canEditComments(), "VEditPermission.0003","Not permitted to change comments");
			modifyEdits.applyComment = newComment;
		}
	}
	private void userCPGChangeSetup() throws BaseException {
		boolean changed=false;
		// CPG name change
		String newName = editWrapper.getUserCpgName();
		if (newName != null && newName.length() > 0 &&
				!newName.equals(volume.getUserCpgName())) {
			// Either CPG permission is enough to change the user CPG.
			checkEditable(editable.canEditCPG() || editable.canEditAoCPG(), "VEditPermission.0004","Not permitted to change user CPG");
			modifyEdits.applyUserCpgName = newName;
			changed=true;
		}
		// CPG allocation warning change
		long newAllocWarning = editWrapper.getUserCpgAllocationWarning();
		// The wrapper gives a primitive long, so a negative value means the field was not
		// requested.
		if(newAllocWarning>=0 && newAllocWarning != volume.getUserAllocWarning()){
			checkEditable(editable.canEditAllocationWarning(), "VEditPermission.0005","Not permitted to change user CPG allocation warning");
			modifyEdits.applyUserCpgAllocWarning=newAllocWarning;
			changed=true;
		}
		// CPG allocation limit change
		long newAllocLimit = editWrapper.getUserCpgAllocationLimit();
		if(newAllocLimit>=0 && newAllocLimit != volume.getUserAllocLimit()){
			checkEditable(editable.canEditAllocationLimit(), "VEditPermission.0006","Not permitted to change user CPG allocation limit");
			modifyEdits.applyUserCpgAllocLimit=newAllocLimit;
			changed=true;
		}		
		modifyEdits.userCpgChangePending=changed;
	}
	private void copyCPGChangeSetup() throws BaseException {
		boolean changed=false;
		// Starts from the current copy warning and limit, so the set that is sent keeps the
		// existing values for any part not being changed.
		TPDVolumeSpaceSet copySpace = new TPDVolumeSpaceSet();
		copySpace.setAllocWarning(volume.getCopyAllocWarning());
		copySpace.setAllocLimit(volume.getCopyAllocLimit());
		String currentName=volume.getCopyCpgName();
		String newName = editWrapper.getCopyCpgName();

		boolean isCopyCpg = (currentName!=null && !currentName.isEmpty());
		if(newName != null &&
				(currentName==null || !newName.equals(currentName))) {
			checkEditable(editable.canEditCopyCPG() || editable.canEditAoCopyCPG(), "VEditPermission.0007","Not permitted to change copy CPG");
			copySpace.setCpgName(newName);
			// An empty new name means no copy CPG afterward, so the warning and limit below are
			// then skipped.
			isCopyCpg = (newName!=null && !newName.isEmpty());
			changed=true;
		}
		// can only set Copy CPG parameters (warning, limit) if there is a C CPG
		if(isCopyCpg){
			long newAllocWarn=editWrapper.getCopyCpgAllocationWarning();
			// This compares against the values copied from the volume above, which are its current
			// copy settings. A negative request means none.
			if( newAllocWarn >=0 && newAllocWarn != copySpace.getAllocWarning()){
				checkEditable(editable.canEditCopyAllocationWarning(), "VEditPermission.0008","Not permitted to change copy CPG allocation warning");
				copySpace.setAllocWarning(newAllocWarn);
				changed=true;
			}
			long newAllocLimit=editWrapper.getCopyCpgAllocationLimit();
			if(newAllocLimit >=0 && newAllocLimit != copySpace.getAllocLimit() ){
				checkEditable(editable.canEditCopyAllocationLimit(), "VEditPermission.0009","Not permitted to change copy CPG allocation limit");
				copySpace.setAllocLimit(newAllocLimit);
				changed=true;
			}	
		}
		// The whole space set is attached only if something changed; otherwise applyCopySpace
		// stays null and no copy-space change is sent.
		if(changed){
			modifyEdits.applyCopySpace=copySpace;
		}
	}
	private void policyChangeSetup() throws BaseException {
		boolean changed=false;
		// stale snapshot policy
		Boolean newSnapPolicy = editWrapper.getStaleSnapshot();
		// A null Boolean means the policy was not requested. Otherwise it applies only when it
		// differs from the volume's current setting.
		if(newSnapPolicy != null && ( newSnapPolicy.booleanValue() != volume.isPolicyStaleSnapshot() )){
				checkEditable(editable.canEditPolicyStaleSnapshot(), "VEditPermission.0010","Not permitted to change stale snapshot policy");
				modifyEdits.applyPolicyStaleSnapshot = newSnapPolicy;
				changed=true;
		} 
		// one host policy
		Boolean newOneHostPolicy = editWrapper.getOneHost();
		if(newOneHostPolicy != null && ( newOneHostPolicy.booleanValue() != volume.isPolicyOneHost() )){
			checkEditable(editable.canEditPolicyOneHost(), "VEditPermission.0011","Not permitted to change one host policy");
			modifyEdits.applyPolicyOneHost = newOneHostPolicy;
			changed=true;
		} 
		// Zero detect policy
		Boolean newZeroDetectPolicy = editWrapper.getZeroDetect();
		if(newZeroDetectPolicy != null && ( newZeroDetectPolicy.booleanValue() != volume.isPolicyZeroDetect() )){
			checkEditable(editable.canEditPolicyZeroDetect(), "VEditPermission.0012","Not permitted to change zero detect policy");
			modifyEdits.applyPolicyZeroDetect = newZeroDetectPolicy;
			changed=true;
		} 
		//Host DIF policy
		VolumeHostDifEnum newHostDifPolicy = editWrapper.getHostDif();
		// Maps the view enum to the array enum, and records it only when it differs from the
		// volume's current host DIF.
		if(newHostDifPolicy != null) {
			if (newHostDifPolicy == VolumeHostDifEnum.POLICY_3PAR_HOSTDIF &&
					volume.getPolicyHostDif() != TPDVolumeHostDif.POLICY_3PAR_HOSTDIF) {
				modifyEdits.applyHostDif = TPDVolumeHostDif.POLICY_3PAR_HOSTDIF;
				changed=true;
			} else if (newHostDifPolicy == VolumeHostDifEnum.POLICY_STD_HOSTDIF&&
					volume.getPolicyHostDif() != TPDVolumeHostDif.POLICY_STD_HOSTDIF) {
				modifyEdits.applyHostDif = TPDVolumeHostDif.POLICY_STD_HOSTDIF;
				changed=true;
			} else if (newHostDifPolicy == VolumeHostDifEnum.POLICY_NO_HOSTDIF &&
					volume.getPolicyHostDif() != TPDVolumeHostDif.POLICY_NO_HOSTDIF) {
				modifyEdits.applyHostDif = TPDVolumeHostDif.POLICY_NO_HOSTDIF;
				changed=true;
			}
			
		}
		modifyEdits.policyChangePending=changed;
	}

	/**
	 * Turns a false permission into a 403 carrying the resource key for a localized message and
	 * the English default.
	 */
	private void checkEditable(boolean permission,String resourceKey,String defaultMessage) throws BaseException {
		if(!permission){
			throw new BaseException(defaultMessage).setExtendedErrorMessage(resourceKey, new String[0]).setHttpStatusCode(403);	
		}
	}
	
	private void callAPI() throws TPDException {
		// Call the API using the info in modifyEdits
		if (volume.isVirtualCopy()) {
			modifyVCopy();
		} else if (volume.isPhysicalCopy()) {
			modifyPCopy();
		} else if (volume.isFullyProvisioned()) {
			modifyFP();
		} else if (volume.isThinProvisioned() || volume.isTdvvProvisioned()) {
			modifyTPVV();
		}
	}
	
	private void modifyTPVV() throws TPDException {
		TPDSetVolumeTPVV modify = new TPDSetVolumeTPVV();
		if (modifyEdits.applyVolumeName != null) {
			modify.setNewName(modifyEdits.applyVolumeName);
		}

		if (modifyEdits.applyBytesToGrow != null) {
			modify.setGrowUserSize(modifyEdits.applyBytesToGrow);
		}

		if (modifyEdits.applyComment != null) {
			modify.setComment(modifyEdits.applyComment);
		}

		
		if (modifyEdits.applyPolicyStaleSnapshot != null) {
			modify.setStaleSnapshot(modifyEdits.applyPolicyStaleSnapshot);
		}
		if (modifyEdits.applyPolicyZeroDetect != null) {
			modify.setZeroDetect(modifyEdits.applyPolicyZeroDetect);
		}
		if (modifyEdits.applyPolicyOneHost != null) {
			modify.setOneHost(modifyEdits.applyPolicyOneHost);
		}
		
		if (modifyEdits.applyUserCpgName != null) {
			modify.setUserCpg(modifyEdits.applyUserCpgName);
		}
		
		if (modifyEdits.applyUserCpgAllocWarning != null) {
			// The builder takes an int, so the long is narrowed with intValue; a value outside int
			// range would not pass through unchanged.
			modify.setUserAllocWarning(modifyEdits.applyUserCpgAllocWarning.intValue());
		}
		if (modifyEdits.applyUserCpgAllocLimit != null) {
			modify.setUserAllocLimit(modifyEdits.applyUserCpgAllocLimit.intValue());
		}
		
		if (modifyEdits.applyExpirationInterval != null) {
			modify.setExpirationInterval(modifyEdits.applyExpirationInterval);
		}
		if (modifyEdits.applyRetentionInterval != null) {
			modify.setRetentionInterval(modifyEdits.applyRetentionInterval);
		}
		if (modifyEdits.applyCopySpace != null) {
			modify.setCopySpace(modifyEdits.applyCopySpace);
		}
		if (modifyEdits.applyHostDif != null) {
			modify.setHostDif(modifyEdits.applyHostDif);
		}
		
		// Modify the volume using API
		TPDApi.getInstance().getProvisioningManager().modifyVolume(volume, modify);
	}
	
	private void modifyFP() throws TPDException {
		// Unlike the thin builder, nothing here sets zero detect, user CPG name or user allocation
		// warning and limit, so those edits are not passed for fully provisioned volumes.
		TPDSetVolumeFP modify = new TPDSetVolumeFP();
		if (modifyEdits.applyVolumeName != null) {
			modify.setNewName(modifyEdits.applyVolumeName);
		}

		if (modifyEdits.applyBytesToGrow != null) {
			modify.setGrowUserSize(modifyEdits.applyBytesToGrow);
		}

		if (modifyEdits.applyComment != null) {
			modify.setComment(modifyEdits.applyComment);
		}

		
		if (modifyEdits.applyPolicyStaleSnapshot != null) {
			modify.setStaleSnapshot(modifyEdits.applyPolicyStaleSnapshot);
		}
		if (modifyEdits.applyPolicyOneHost != null) {
			modify.setOneHost(modifyEdits.applyPolicyOneHost);
		}
		
		if (modifyEdits.applyExpirationInterval != null) {
			modify.setExpirationInterval(modifyEdits.applyExpirationInterval);
		}
		if (modifyEdits.applyRetentionInterval != null) {
			modify.setRetentionInterval(modifyEdits.applyRetentionInterval);
		}
		if (modifyEdits.applyCopySpace != null) {
			modify.setCopySpace(modifyEdits.applyCopySpace);
		}
		if (modifyEdits.applyHostDif != null) {
			modify.setHostDif(modifyEdits.applyHostDif);
		}
		// Modify the volume using API
		TPDApi.getInstance().getProvisioningManager().modifyVolume(volume, modify);
	}
	
	private void modifyVCopy() throws TPDException {
		// intervals that are not being changed are passed as -1
		long ret = modifyEdits.applyRetentionInterval==null ? -1l : modifyEdits.applyRetentionInterval.longValue(); 
		long exp = modifyEdits.applyExpirationInterval==null ? -1l : modifyEdits.applyExpirationInterval.longValue(); 
		// Only retention, expiration, comment, name and zero detect reach a virtual copy; other
		// recorded edits are dropped.
		TPDSetVirtualCopy modify = new TPDSetVirtualCopy(volume.getName(), ret, exp, modifyEdits.applyComment, modifyEdits.applyVolumeName, modifyEdits.applyPolicyZeroDetect);
		TPDApi.getInstance().getProvisioningManager().modifyVirtualCopy(volume, modify);
	}
	
	private void modifyPCopy() throws TPDException {
		// A physical copy takes only the new name and the zero detect setting; a null means that
		// value is not set.
		TPDApi.getInstance().getProvisioningManager().modifyPhysicalCopy(volume, modifyEdits.applyVolumeName, modifyEdits.applyPolicyZeroDetect);
	}

}
