/*
 * Starts an antivirus scan on one file store, optionally limited to a path, as a create-style
 * executor that adds no object to the cache. execute builds the localized task name and passes it
 * to the base class with a step count of 3 and the store. executeCreate sends the scan request
 * against the inherited array and reports the returned id. The store and path are set once in the
 * constructor and read by both methods. The shadow-object and cache-validation hooks are empty or
 * return null, so there is no cached object to wait for.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.filestore;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

/**
 * class for Antivirus Scan start operation, extends CreateOperationExecutor.
 */
public class CreateAvScanExec extends CreateOperationExecutor {
    /**
     * The target file store. Its pool, VFS and store names identify where the scan runs. It must
     * be non-null because execute and executeCreate both dereference it.
     */
    private TPDFileStore fst         = null;
    /**
     * Optional directory inside the store. When it is null, no path is passed to the scan call and
     * the store-wide error message is used.
     */
    private String       path        = null;

    public CreateAvScanExec(URI reqBaseURI, String sessionToken, String systemWWN, TPDFileStore fst, String path) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.fst = fst;
        this.path = path;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;

        // The "/" default only changes the displayed task name. executeCreate still passes the
        // original path, which may be null.
        String scanPath = path == null ? "/" : path;
        String defaultName = String.format("Start AV Scan in path (%s) on FStore (%s)", scanPath, fst.getFstoreName());
        // defaultName is passed with the key as the unlocalized text, and the array fills in the
        // path and store name, e.g. "Start AV Scan in path (/) on FStore (fs1)" for a null path.
        localizedName = ViewUtils.localizedString("OperationTaskName.START_FST_AV_SCAN",
                                                       defaultName,
                                                       new String[]{scanPath,
                                                       fst.getFstoreName()});

        // Passes 3 in the same position where CreateFileStoreExec passes its computed maxStep,
        // followed by the store itself.
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, 3, fst);
    }

    @Override
    protected void createShadowObjects() {
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        // No matching criteria are supplied, because the scan creates no object whose appearance
        // could be checked.
        return null;
    }

    @Override
    public void executeCreate() throws Exception {
        // The command name depends on the array's version, so it is resolved on each call rather
        // than fixed.
        super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_SCAN_START.getOperationName(array.getVersion()));

        String reportingId = null;
        try {
            // The two trailing arguments are always false and null, and only the names and the
            // path come from this executor. The returned reporting id is the only result kept.
            reportingId = TPDApi.getInstance().getFileManager().startFsAntivirusScan(array,
                                                                                     fst.getFspName(),
                                                                                     fst.getVfsName(),
                                                                                     fst.getFstoreName(),
                                                                                     path,
                                                                                     false,
                                                                                     null);

        } catch (TPDException ex) {
            // The message depends on whether a path was given: FileServices.0097 names the store
            // and VFS, and FileServices.0096 also names the path. Both append the array's error
            // text and throw UntracedException, which ends executeCreate before the task update.
            if (null == path) {
                throw new UntracedException(com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0097",
                                                                                              "Failed to start antivirus scan on " + fst.getFstoreName()
                                                                                                      + " File Store, "
                                                                                                      + fst.getVfsName() + " VFS : "
                                                                                                      + ex.getMessage(),
                                                                                              new String[]{fst.getFstoreName(),
                                                                                              fst.getVfsName(),
                                                                                              ex.getMessage()}));

            } else {

                throw new UntracedException(com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0096",
                                                                                              "Failed to start antivirus scan on path "
                                                                                                      + path + " in the "
                                                                                                      + fst.getFstoreName()
                                                                                                      + " File Store, "
                                                                                                      + fst.getVfsName() + " VFS : "
                                                                                                      + ex.getMessage(),
                                                                                              new String[]{path,
                                                                                              fst.getFstoreName(),
                                                                                              fst.getVfsName(),
                                                                                              ex.getMessage()}));
            }
        }

        // Reached only on success. The reporting id is shown in the task, e.g. "Created fs anti
        // virus scan with id 17".
        String defaultName = String.format("Created fs anti virus scan with id %s", reportingId);
        updateApplicationTask(com.hp.tpd.share.locale.ViewUtils.localizedString("AntivirusScan.0010", defaultName, new String[]{reportingId}));
    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {
    }

    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        // No URI is built because no shadow object exists for this operation.
        return null;
    }
}
