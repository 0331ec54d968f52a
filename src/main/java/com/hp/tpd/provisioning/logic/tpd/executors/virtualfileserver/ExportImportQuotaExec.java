/*
 * Exports or imports all quotas of a virtual file server as a three-step user task. The direction
 * comes from the wrapper when the executor is built. It picks the localized task name, the
 * recorded command name, and whether the file manager archives or restores the VFS's quotas.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaAdminWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class ExportImportQuotaExec extends UpdateOperationExecutor {
    QuotaAdminWrapperV1 wrapper = null;
    TPDVirtualFileServer vfs = null;
    boolean isExport = false;

    public ExportImportQuotaExec(URI reqBaseURI, String sessionToken, String systemWWN,
            QuotaAdminWrapperV1 wrapper, TPDVirtualFileServer vfs) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.wrapper = wrapper;
        this.vfs = vfs;
        // The direction is read once, so a later change to the wrapper does not change an executor
        // already built.
        this.isExport = wrapper.isExport();
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // The default name is "Export Quotas for VFS" or "Import Quotas for VFS"; the localized
        // message gets no arguments.
        String defaultName = isExport ? "Export" : "Import";
        defaultName += " Quotas for VFS";
        return super
                .execute(
                        ViewUtils
                                .localizedString(
                                        isExport ? "OperationTaskName.EXPORT_VFS_QUOTA"
                                                : "OperationTaskName.IMPORT_VFS_QUOTA",
                                        defaultName, new String[0]), TPDTaskType.USER_OPERATION, 3, vfs);
    }

    @Override
    public void executeUpdate() throws Exception {

        // The recorded command name is chosen to match the direction before the operation runs, so
        // the task shows the right command.
        if (isExport) {
            super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_EXPORT
                    .getOperationName(array.getVersion()));
        } else {
            super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_IMPORT
                    .getOperationName(array.getVersion()));
        }
        exportImportQuota();
    }

    private void exportImportQuota() throws TPDException {
        TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
        // Export archives the VFS's quotas and import restores them; no cache wait follows, so the
        // task ends when the file manager call returns.
        if (isExport)
            fileMgr.archiveFsQuotas(vfs);
        else
            fileMgr.restoreFsQuotas(vfs);

    }

}
