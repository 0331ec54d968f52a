/*
 * Starts an antivirus scan on one virtual file server and records the scan's reporting ID in the
 * task. execute builds a task name from the FPG and VFS names and passes it, a step count of three
 * and the VFS to the base create executor. executeCreate sets the version-specific command name
 * and calls startFsAntivirusScan with only the array and the two names filled in. It then posts a
 * task message that carries the returned ID. The three shadow-object hooks have empty bodies, and
 * the cache-validation and URI hooks return null.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class CreateAvScanExec extends CreateOperationExecutor {
    
    /**
     * Supplies the FPG and VFS names for both the task name and the scan call.
     */
    private TPDVirtualFileServer vfs = null;

    public CreateAvScanExec(URI reqBaseURI, String sessionToken, String systemWWN, final TPDVirtualFileServer vfs) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.vfs = vfs;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // Fill in the task name
        String localizedName = null;
        // The default text and the localized template get the same two arguments, FPG name first
        // and VFS name second.
        String defaultName = String.format("Start AV Scan for FPG (%s) on VFS (%s)", vfs.getFspName(),vfs.getVfsName());
        localizedName = ViewUtils.localizedString
                ("OperationTaskName.VFS_START_AV_SCAN", defaultName,vfs.getFspName(),vfs.getVfsName());
        int maxSteps = 3;
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, vfs);
    }

    @Override
    public void executeCreate() throws Exception {
        // array is inherited from the base executor, and its version selects the operation name
        // shown for the task.
        super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_SCAN_START.getOperationName(array.getVersion()));
        // Apart from the array and the two names, every argument is null or false. The returned
        // reporting ID is passed on as given.
        String reportingId = TPDApi
            .getInstance()
            .getFileManager()
	    .startFsAntivirusScan(array, vfs.getFspName(), vfs.getVfsName(), null, null, false, null);
        // %s prints "null" if the scan call returned no ID, so the message is still built.
        String defaultName = String.format("Created fs anti virus scan with id %s",reportingId);
        this.updateApplicationTask(ViewUtils.localizedString("AntivirusScan.0010",
                                   defaultName,reportingId));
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
    protected String buildShadowObjectURI(final TPDBaseObject shadowObject) throws BaseException {
        return null;
    }

}
