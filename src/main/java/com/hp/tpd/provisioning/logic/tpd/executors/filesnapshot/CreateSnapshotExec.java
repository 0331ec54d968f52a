/*
 * Creates an on-demand file snapshot on a file store and blocks until the array lists it.
 * execute() names the task after the snapshot tag and passes the file store and a four-step budget
 * to the base executor. The base executor then runs executeCreate(), which issues createFsSnap and
 * turns a failure or a null name into a BaseException. waitOnFsSnap() then polls
 * getFileSnapshotByName() every two seconds for up to five minutes. It searches by the FSP, VFS
 * and fstore names from the same create request.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.filesnapshot;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsSnap;
import com.tpd.inform.data.file.op.TPDCreateFsSnap;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CreateSnapshotExec extends CreateOperationExecutor {
    private TPDCreateFsSnap tpdCreateFsSnap = null;
    private TPDFileStore fStore = null;

    public CreateSnapshotExec(URI reqBaseURI, String sessionToken, String systemWWN, TPDCreateFsSnap tpdCreateFsSnap, TPDFileStore fStore) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.tpdCreateFsSnap = tpdCreateFsSnap;
        this.fStore = fStore;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // The tag appears in the fallback text and is also the only argument to the localized
        // template.
        String defaultName = String.format("Create File Snapshot (%s) on FStore", tpdCreateFsSnap.getTag());
        String localizedName = ViewUtils.localizedString("OperationTaskName.FILE_SNAPSHOT_CREATE",
                defaultName, new String[]{tpdCreateFsSnap.getTag()});
        int maxSteps = 4;
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, fStore);
    }

    @Override
    public void executeCreate() throws Exception {
        BaseException be = null;
        String newSnapName = null;

        super.setApplicationTaskExecCommand(TPDOperation.FILE_SNAP_CREATE.getOperationName(this.array.getVersion()));

        try {
            // The array returns the generated snapshot name, and the later poll matches on that
            // name, not on the tag.
            newSnapName = TPDApi.getInstance().getFileManager().createFsSnap(this.array, this.tpdCreateFsSnap);
        } catch (TPDException ex) {
            // A TPDException is rewrapped with the array name and the underlying message, so the
            // cache wait never starts.
            throw new UntracedException(ViewUtils.localizedString("FileSnapshots.0017",
                    "Failed to create snapshot on " + this.array.getName() + " : " + ex.getMessage(),
                    new String[]{this.array.getName(), ex.getMessage()}));
        }

        // A null name leaves nothing to poll for, so the task fails with status 542 and key
        // FileSnapshots.0013, which carries the tag.
        if (newSnapName == null) {
            logger.error("Create on demand file snapshot failed for " + super.getTaskName() + ".  fileMgr.createFsSnap() did not return the snapshot name.");
            ExtendedErrorMessage eem = new ExtendedErrorMessage("FileSnapshots.0013", new String[]{tpdCreateFsSnap.getTag()});
            be = new BaseException("Error creating on demand file snapshot: " + super.getTaskName() + ". No snapshot returned.", 542).setExtendedErrorMessage(eem);
            throw be;
        }
        logger.debug("createFsSnap returned without error. Created " + newSnapName + " for: " + super.getTaskName());
        logger.debug("snapshot " + newSnapName + " waiting up to 5 minutes for new snapshot " + newSnapName + " to appear in cache. " + super.getTaskName());

        // waiting up to 5 minutes for the new snapshot to appear in the cache
        super.setApplicationTaskCheckIfUpdated();
        // This call returns normally once the snapshot is listed and throws on timeout or lookup
        // error. Only those exceptions change the task's outcome here.
        waitOnFsSnap(this.array, this.tpdCreateFsSnap, newSnapName);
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
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        return null;
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        return null;
    }

    /**
     * Together with SLEEP_TIME, this gives a two-second pause between polls.
     */
    private final static TimeUnit WAIT_UNIT = TimeUnit.SECONDS;
    private static final int SLEEP_TIME = 2;

// Check if the new snapshot has been added to the cache
    private TPDFsSnap waitOnFsSnap(TPDStorageArray array, TPDCreateFsSnap snpashotCreate, String newSnapName) throws BaseException {
        try {
            // The deadline is 5 * 60 * 1000 = 300,000 ms after the start. With a 2 s sleep plus
            // each lookup's own time, that allows at most about 150 polls.
            long endTimeMs = System.currentTimeMillis() + 5 * 60 * 1000;
            // The check uses <=, so a poll can still run at the exact deadline. After the deadline
            // passes, control falls through to the timeout error.
            while (System.currentTimeMillis() <= endTimeMs) {
                TPDFsSnap tpdSnap = getFileSnapshotByName(array, snpashotCreate.getFspName(), snpashotCreate.getVfsName(), snpashotCreate.getFstoreName(), newSnapName);
                if (tpdSnap == null) {
                    // wait
                    try {
                        // An interrupt only shortens this pause, and the loop polls again until
                        // the deadline.
                        WAIT_UNIT.sleep(SLEEP_TIME);
                    } catch (InterruptedException ignored) {
                    }
                } else {
                    logger.debug("new snapshot " + newSnapName + " now in cache. " + super.getTaskName());
                    return tpdSnap;
                }
            }
        } catch (Exception e) {
            // Any lookup failure ends the wait at once. A TPDException maps to status 542 and
            // anything else to 500, and a null message becomes an empty string in the error text.
            logger.error("Error waiting for new on demand file snapshot " + newSnapName + " to appear in cache. " + super.getTaskName(), e);
            String errMsg = (e.getMessage() != null) ? e.getMessage() : "";
            int statusCode = e instanceof TPDException ? 542 : 500;
            ExtendedErrorMessage eem = new ExtendedErrorMessage("FileSnapshots.0012", new String[]{newSnapName, errMsg});
            BaseException be = new BaseException("Error waiting for new on demand file snapshot " + newSnapName + ": " + errMsg, statusCode).setExtendedErrorMessage(eem);
            throw be;
        }
        // If reach here, snapshot not found within our time limit
        logger.error("Timeout waiting for new on demand file snapshot " + newSnapName + " to appear in cache. " + super.getTaskName());
        // This point is reached only when the deadline passes with no match; the task reports key
        // FileSnapshots.0011 with status 542.
        ExtendedErrorMessage eem = new ExtendedErrorMessage("FileSnapshots.0011", new String[]{newSnapName});
        throw new BaseException("Error creating on demand file snapshot " + newSnapName + ": Timeout waiting for newly created snapshot", 542).setExtendedErrorMessage(eem);
    }

    /**
     * Fetches every snapshot of the given store and returns the first whose name equals snapName
     * exactly. It returns null when the list is null, empty or has no match.
     */
    private TPDFsSnap getFileSnapshotByName(TPDStorageArray array, String fspName, String vfsName, String fsName, String snapName) throws Exception {
        List<TPDFsSnap> snaps = TPDApi.getInstance().getFileManager().getFsSnaps(array, fspName, vfsName, fsName);
        if (snaps != null) {
            for (TPDBaseObject s : snaps) {
                TPDFsSnap tpdSnap = (TPDFsSnap) s;
                if (tpdSnap.getName().equals(snapName)) {
                    return tpdSnap;
                }
            }
        }
        return null;
    }
}
