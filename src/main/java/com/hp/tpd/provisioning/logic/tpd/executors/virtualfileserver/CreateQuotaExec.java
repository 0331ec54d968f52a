/*
 * Creates a file-system quota on a virtual file server and then waits until the cached VFS shows
 * it. execute builds the task name from the quota's key, FPG and VFS names and passes it, four
 * steps and the VFS to the base create executor. executeCreate sets the command name and calls
 * setFsQuota. It then switches the task to its check-if-added phase and waits on the VFS's UID,
 * with the cache wait capped at 120000. The validator used there looks for a quota that matches
 * the request. The shadow-object hooks are empty, and the validation-params and URI hooks return
 * null.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsQuota;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.List;

public class CreateQuotaExec extends CreateOperationExecutor {
	/**
	 * The requested quota. Its key, FPG name and VFS name feed both the task name and the
	 * validator's match.
	 */
	private TPDSetFsQuota createQuota = null;
	/**
	 * The VFS that receives the quota. Its UID is the object the cache wait polls.
	 */
	private TPDVirtualFileServer vfs = null;

	public CreateQuotaExec(URI reqBaseURI, String sessionToken,
			final TPDSetFsQuota createQuota, String systemWWN,TPDVirtualFileServer vfs)
			throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		this.vfs = vfs;
		this.createQuota = createQuota;
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// Fill in the task name
		String localizedName = null;
		// The quota's key is the first placeholder, followed by the FPG and VFS names taken from
		// the request, not from vfs.
		String defaultName = String.format("Create Quota (%s) for FPG (%s) on VFS (%s)",this.createQuota.getKey(),  this.createQuota.getFspName(),this.createQuota.getVfsName());
		localizedName = ViewUtils.localizedString
				("OperationTaskName.CREATE_VFS_QUOTA", defaultName,
		    this.createQuota.getKey(), this.createQuota.getFspName(),this.createQuota.getVfsName());
		int maxSteps = 4;
		return super.execute(localizedName,
				TPDTaskType.USER_OPERATION, maxSteps, vfs);

	}

	@Override
	public void executeCreate() throws Exception {
		super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_CREATE.getOperationName(array.getVersion()));
		final TPDFileManagerIfc fileMgr = TPDApi.getInstance()
				.getFileManager();
		// The quota is sent together with the VFS object, not with the array field used by the
		// other calls.
		fileMgr.setFsQuota(this.vfs, this.createQuota);
		// Verify that the object was actually created
		super.setApplicationTaskCheckIfAdded();
		ObjectUpdateValidator validator = new ObjectUpdateValidator() {
            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                // Stays false, and is returned as false, when the polled object is null, its quota
                // list is null or empty, or no entry matches.
                boolean isQuotaCreated = false;
                if (object != null) {
                    TPDVirtualFileServer tpdVfs = (TPDVirtualFileServer) object;
                    // The quotas are fetched through the file manager for the VFS being polled on
                    // each check, instead of being read from the object's own fields.
                    List<TPDFsQuota> quotas = fileMgr.getFsQuotas(tpdVfs);
                        if (quotas != null && !quotas.isEmpty()) {                        	
                            for (TPDBaseObject quotaOb : quotas) {
                                TPDFsQuota quota = (TPDFsQuota) quotaOb;
                                // Only the key is compared without regard to case. For example, a
                                // cached key "user1" matches a requested "USER1", but FPG "fpg1"
                                // does not match "FPG1".
                                if (quota.getKeyName().equalsIgnoreCase(createQuota.getKey()) && 
                                		quota.getFspName().equals(createQuota.getFspName()) &&
                                		quota.getVfsName().equals(createQuota.getVfsName())) {
                                    isQuotaCreated = true;
                                    break;
                                }
                            }
                        }
                    return isQuotaCreated;
                }
                return isQuotaCreated;
            }
        };
        // Set before the wait so that the 120000 cap applies to this particular
        // waitForObjectToUpdate call.
        super.setMaxCacheWait(120000L);
        waitForObjectToUpdate(vfs.getUID(), validator);
	}

	@Override
	protected void createShadowObjects() {
	}

	@Override
	protected void shadowObjectsExtraAfterCreate() {

	}

	@Override
	protected void shadowObjectsExtraBeforeRemove() {

	}

	@Override
	protected CacheValidationParams getWaitForObjectValidationParams() {
		return null;
	}

	@Override
	protected String buildShadowObjectURI(final TPDBaseObject shadowObject)
			throws BaseException {
		return null;
	}

	

}
