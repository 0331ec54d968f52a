/*
 * Applies a modify request to an existing file storage pool in up to two separate array
 * operations: a settings edit and a grow. execute() decides which of the two are needed and sets
 * the isModFpg and isGrowFpg flags. executeUpdate() reads those flags, so execute() must run
 * first. Each operation sends its call and waits for the array task. It then waits up to 120000 ms
 * for the cached pool to show an update made after a time taken just before the call.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileprovisioninggroup;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.filestoragepool.FileStoragePoolModifyWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.op.TPDModifyFileStoragePool;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Calendar;

/**
 * Tpd File Provisioning Group update operation executor.
 */
public class UpdateFpgExec extends UpdateOperationExecutor {

    /**
     * Carries the grow size; its modify object holds the edit fields and is also sent with the
     * grow call.
     */
    private FileStoragePoolModifyWrapperV1 modifiedFileStoragePoolWrapper = null;

    private TPDModifyFileStoragePool modFsp = null;

    /**
     * The pool as it is now; the requested values are compared against it, and its UID is watched
     * for the update.
     */
    private TPDFileStoragePool fsp = null;

    /**
     * Set in execute() when any edit field needs applying.
     */
    private boolean isModFpg;

    private boolean isGrowFpg;

    public UpdateFpgExec(final URI reqBaseURI, final String sessionToken, final String systemWWN, final FileStoragePoolModifyWrapperV1 modifiedFileStoragePoolWrapper,
            final TPDFileStoragePool fsp) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.modifiedFileStoragePoolWrapper = modifiedFileStoragePoolWrapper;
        this.modFsp = modifiedFileStoragePoolWrapper.getModifyObject();
        this.fsp = fsp;

    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        // Two base steps plus three for each operation that runs, so an edit and a grow together
        // give 8.
        int steps = 2;

        // Comment and primary node count only when given and different from the current values,
        // and failover only when true. Activate, upgrade and remote copy group count whenever they
        // are non-null. A request that only repeats the current comment therefore causes no edit.
        if ((modFsp.getComment() != null && !modFsp.getComment().equals(fsp.getComment())) || (modFsp.getPrimaryNode() != null && !modFsp.getPrimaryNode().equals(fsp.getPrimaryNode()))
                || (modFsp.getFailover() != null && modFsp.getFailover()) || modFsp.getActivate() != null || modFsp.getUpgrade() != null || modFsp.getRemoteCopyGroup() != null) {
            isModFpg = true;
            steps += 3;
        }

        // Any non-null grow size adds a grow, whether or not an edit is also needed.
        if (modifiedFileStoragePoolWrapper.getGrowSize() != null) {
            isGrowFpg = true;
            steps += 3;
        }

        // If neither flag is set, the task still runs with 2 steps, but executeUpdate does
        // nothing.
        String defaultName = String.format("Update FPG");
        return execute(ViewUtils.localizedString("OperationTaskName.FPG_UPDATE", defaultName, new String[] {}), TPDTaskType.USER_OPERATION, steps, fsp);
    }

    @Override
    public void executeUpdate() throws Exception {
        long taskID = -1;
        Calendar execTime = null;
        long startTime = 0;
        if (isModFpg) {
            // Taken before the call, so that waitForObjectToUpdate looks for a change newer than
            // this request.
            execTime = Calendar.getInstance();
            super.setApplicationTaskExecCommand(TPDOperation.FILE_STORAGE_POOL_EDIT.getOperationName(array.getVersion()));

            startTime = super.getArrayTimeInMillis();
            try {
                taskID = TPDApi.getInstance().getFileManager().modifyFileStoragePool(fsp, this.modFsp);
            } catch (final TPDException ex) {
                throw new UntracedException(ViewUtils.localizedString("FileStoragePool.0027",
                        "Failed to modify file storage pool " + this.modFsp.getFspName() + " : " + ex.getMessage(), new String[] { this.modFsp.getFspName(), ex.getMessage() }));
            }

            super.setApplicationTaskWait4ArrayTask(taskID);
            // A failed or failing array task is rewrapped under its own message key, separate from
            // a failure of the call itself.
            try {
                super.waitForArrayTaskToComplete(taskID, startTime);
            } catch (Exception ex) {
                throw new UntracedException(ViewUtils.localizedString("FileStoragePool.0028",
                        "Failed to execute array task " + this.modFsp.getFspName() + " : " + ex.getMessage(), new String[] { this.modFsp.getFspName(), ex.getMessage() }));
            }

            super.setApplicationTaskCheckIfUpdated();
            super.setMaxCacheWait(120000L);
            super.waitForObjectToUpdate(fsp.getUID(), execTime);
        }
        // The grow runs after the edit, so if the edit throws, the grow is never attempted.
        if (isGrowFpg) {
            execTime = Calendar.getInstance();

            super.setApplicationTaskExecCommand(TPDOperation.FILE_STORAGE_POOL_GROW.getOperationName(array.getVersion()));

            startTime = super.getArrayTimeInMillis();
            try {
                taskID = TPDApi.getInstance().getFileManager().growFileStoragePool(fsp, this.modFsp);
            } catch (final TPDException ex) {
                throw new UntracedException(ViewUtils.localizedString("FileStoragePool.0029",
                        "Failed to grow file storage pool " + this.modFsp.getFspName() + " : " + ex.getMessage(), new String[] { this.modFsp.getFspName(), ex.getMessage() }));
            }

            super.setApplicationTaskWait4ArrayTask(taskID);
            try {
                super.waitForArrayTaskToComplete(taskID, startTime);
            } catch (Exception ex) {
                throw new UntracedException(ViewUtils.localizedString("FileStoragePool.0028",
                        "Failed to execute array task " + this.modFsp.getFspName() + " : " + ex.getMessage(), new String[] { this.modFsp.getFspName(), ex.getMessage() }));
            }

            super.setApplicationTaskCheckIfUpdated();
            super.setMaxCacheWait(120000L);
            super.waitForObjectToUpdate(fsp.getUID(), execTime);
        }
    }
}
