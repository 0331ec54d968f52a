/*
 * Clears the antivirus quarantine counters of one virtual file server as a user-operation task.
 * The constructor hands the VFS's array UID to the update executor and keeps the VFS. execute
 * builds a localized task name and passes it, a step count of four and the VFS to the base
 * execute. The work itself is in the executeUpdate override: it marks the validate phase, reads
 * the array's version to choose the command name, and then asks the file manager to clear the
 * counters for the VFS's FPG and VFS names.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class ClearAvQuarCountersExec extends UpdateOperationExecutor {
    /**
     * Used for the task, for the array lookup in executeUpdate and for the FPG and VFS names
     * passed to the clear call.
     */
    TPDVirtualFileServer vfs = null;
    
    public ClearAvQuarCountersExec(URI reqBaseURI, String sessionToken, TPDVirtualFileServer vfs) throws BaseException {
        // The array UID is read from the VFS itself, so this constructor needs a non-null vfs.
        super(reqBaseURI, sessionToken, vfs.getArrayUID());
        this.vfs = vfs;
    }
    
	public ApplicationTaskResponse execute() throws BaseException {
		String localizedName = ViewUtils.localizedString
				("OperationTaskName.DELETE_VFS_QUAR_CTRS", "Clear Quarantine Counters on VFS");
		int maxSteps = 4;
		return super.execute(localizedName, TPDTaskType.USER_OPERATION,
				maxSteps, vfs);
	}
    
    @Override
    public void executeUpdate() throws Exception {
        super.setApplicationTaskValidateObject();
        if (vfs == null) {
            logger.error("Invalid object: null for VFS");
            super.setApplicationTaskInvalidObject("VirtualFileServer");
        } else {
            // The command name depends on the firmware version, so the storage array is looked up
            // by the VFS's array UID first.
            TPDVersion version = SystemUtil.getStorageArray(vfs.getArrayUID()).getVersion();
            super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_QUAR_CLEARCOUNT.getOperationName(version));
            clearAVQuarCounters(vfs);
        }
    }
    
    private void clearAVQuarCounters(TPDVirtualFileServer vfs) throws Exception {
        // array is the executor's inherited field, not something taken from the vfs argument; only
        // the FPG and VFS names come from the VFS.
        TPDApi.getInstance().getFileManager().clearFsAntivirusQuarantineCount(array, vfs.getFspName(), vfs.getVfsName());
    }
}
