/*
 * Pauses, stops or resumes an antivirus scan on one virtual file server as a four-step tracked
 * task. execute() picks the task's name key and default text from the wrapper's flags, checking
 * pause before stop and falling back to Start. executeUpdate() then sends a stop call for pause or
 * stop, or a start call for resume. Each call is given scanId, and a TPDException from either
 * becomes an UntracedException. When none of pause, stop or resume is set, the task is still named
 * Start but no scan call is made.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanSetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

/**
 * Execution class for modify av scan state.
 *
 */
public class ModifyAvScanStateExec extends UpdateOperationExecutor {

    /**
     * Passed as the last argument to both the stop and start calls, so the request applies to this
     * scan.
     */
    String scanId = null;
    AntivirusScanSetWrapperV1 modifyWrapper = null;
    TPDVirtualFileServer vfs = null;

    /**
     * Instantiates a new modify av scan state executor.
     *
     * @param reqBaseURI
     *            the req base uri
     * @param sessionToken
     *            the session token
     * @param systemWWN
     *            the system wwn
     * @param scanId
     *            the scan id
     * @param modifyWrapper
     *            the modify wrapper
     * @throws BaseException
     *             the base exception
     */
    public ModifyAvScanStateExec(final URI reqBaseURI,
                                 final String sessionToken,
                                 final String systemWWN,
                                 final String scanId,
                                 final AntivirusScanSetWrapperV1 modifyWrapper,
                                 final TPDVirtualFileServer vfs) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.scanId = scanId;
        this.modifyWrapper = modifyWrapper;
        this.vfs = vfs;
    }

    public ApplicationTaskResponse execute() throws BaseException {
        String opTaskName;
        String task;
        // Pause takes priority over stop when both flags are set. Any other combination is
        // labelled as a start.
        if (modifyWrapper.isPause()) {
            opTaskName = "OperationTaskName.VFS_PAUSE_AV_SCAN";
            task = "Pause";
        }
        else if (modifyWrapper.isStop()) {
            opTaskName = "OperationTaskName.VFS_STOP_AV_SCAN";
            task = "Stop";
        }
        else {
            opTaskName = "OperationTaskName.VFS_START_AV_SCAN";
            task = "Start";
        }
        // The verb is joined into the format string before formatting. This works only because the
        // three fixed verbs contain no format specifiers.
        String defaultName = String.format(task + " AV scan for FPG (%s) on VFS (%s)",
                                           vfs.getFspName(),
                                           vfs.getVfsName());
        // The task uses a fixed four steps and targets the VFS.
        return super.execute(ViewUtils.localizedString(opTaskName,
                                                       defaultName,
                                                       new String[] {
                                                               vfs.getFspName(),
                                                               vfs.getVfsName() }),
                             TPDTaskType.USER_OPERATION,
                             4,
                             vfs);
    }

    @Override
    public void executeUpdate() throws Exception {

        // Error messages use getName(), while the scan calls use getFspName() and getVfsName().
        String vfsName = this.vfs.getName();

        // Pause and stop share the stop operation. isPause() is passed as an argument, so one call
        // handles both cases.
        if ((this.modifyWrapper.isPause()) || (this.modifyWrapper.isStop())) {
            super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_SCAN_STOP.getOperationName(array.getVersion()));
            try {
                TPDApi.getInstance().getFileManager().stopFsAntivirusScan(this.array,
                                                                          this.vfs.getFspName(),
                                                                          this.vfs.getVfsName(),
                                                                          null,
                                                                          this.modifyWrapper.isPause(),
                                                                          this.scanId);
            }
            catch (TPDException ex) {
                // The array error's message goes into the localized text under AntivirusScan.0011,
                // and the task fails with it.
                throw new UntracedException(ViewUtils
                        .localizedString("AntivirusScan.0011",
                                         "Failed to set antivirus scan stop state " +
                                         vfsName + " : " +
                                         ex.getMessage(),
                                         new String[] { vfsName, ex.getMessage() }));
            }
        }
        else if (this.modifyWrapper.isResume()) {
            super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_SCAN_START.getOperationName(array.getVersion()));
            try {
                TPDApi.getInstance().getFileManager().startFsAntivirusScan(this.array,
                                                                           this.vfs.getFspName(),
                                                                           this.vfs.getVfsName(),
                                                                           null,
                                                                           null,
                                                                           true,
                                                                           this.scanId);
            }
            catch (TPDException ex) {
                throw new UntracedException(ViewUtils
                        .localizedString("AntivirusScan.0012",
                                         "Failed to set antivirus scan start state " +
                                         vfsName + " : " +
                                         ex.getMessage(),
                                         new String[] { vfsName, ex.getMessage() }));
            }
        }
    }

}
