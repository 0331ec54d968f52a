/*
 * Builds data for file-snapshot dialogs and per-file-store snapshot summaries. Most methods first
 * resolve the system with SystemUtil.getAccessibleSystem and then look up a virtual file server,
 * file store, file storage pool or snapshot by UID through the inherited fileMgr. They read its
 * fsp, vfs or fstore names and query fileMgr by those names for related file stores or snapshots,
 * then wrap the results. The schedule dialogs also add localized pattern, weekday, minute,
 * start-time, interval and day-of-month lists from ViewUtils. A missing or wrongly typed object is
 * reported with ErrorsUtil.makeObjectForbidden in most of the methods.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.tpd.DeviceFileSnapshotLogicV1;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileSnapshotViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotDeleteDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotReclaimScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FstoreFileSnapshotsSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filesnapshot.FileSnapshotCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filesnapshot.FileSnapshotDeleteDialogDataViewVWrapper1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filesnapshot.FileSnapshotReclaimScheduleCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filesnapshot.FileSnapshotScheduleCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filesnapshot.FstoreFileSnapshotsSummaryViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot.FileSnapshotWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsSnap;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Device specific implementation of FileSnapshotViewLogic
 */
public class DeviceFileSnapshotViewLogicV1 extends DeviceFileSnapshotLogicV1 implements FileSnapshotViewLogic {

    private static final Logger logger = Logger.getLogger(DeviceFileSnapshotViewLogicV1.class);

    /**
     * uid names a virtual file server when isForVfs is true and a file store otherwise; the VFS
     * case passes its file store list and a null store name, and the file store case passes its
     * store name and a null list.
     */
    @Override
    public FileSnapshotCreateDialogDataViewV1 getFileSnapshotCreateDialogData(URI reqBaseURI, String sessionToken,
            String systemWWN, String uid, boolean isForVfs)
            throws BaseException {

        // Resolved before the UID lookup; the array is then used only in the VFS branch to query
        // file stores.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        String fspName = null;
        String vfsName = null;
        String fstoreName = null;
        ArrayList<TPDFileStore> fileStores = null;

        // uid refers to a virtual file server or a file store, depending on isForVfs
        TPDBaseObject obj = fileMgr.getObject(uid);
        // An unknown UID is reported under the name "filestore" even when isForVfs asks for a
        // virtual file server.
        if (obj == null) {
            throw ErrorsUtil.makeObjectForbidden("filestore", uid);
        }

        if (isForVfs) {
            // The cast expects the object type to agree with isForVfs; a mismatch raises
            // ClassCastException.
            TPDVirtualFileServer tpdVfs = (TPDVirtualFileServer) obj;
            fspName = tpdVfs.getFspName();
            vfsName = tpdVfs.getVfsName();
            fileStores = new ArrayList<>();
            // Stores are copied into the ArrayList that the wrapper takes, so a null result from
            // fileMgr leaves an empty list rather than null.
            List<TPDFileStore> stores = fileMgr.getFileStores(array, fspName, vfsName);
            if (stores != null) {
                for (TPDBaseObject store : stores) {
                    fileStores.add((TPDFileStore) store);
                }

            }
        } else {
            TPDFileStore tpdFs = (TPDFileStore) obj;
            fspName = tpdFs.getFspName();
            vfsName = tpdFs.getVfsName();
            fstoreName = tpdFs.getFstoreName();
        }

        FileSnapshotCreateDialogDataViewV1 createSnapDialgView = new FileSnapshotCreateDialogDataViewWrapperV1(fspName,
                vfsName, fstoreName, fileStores);

        return createSnapDialgView;
    }

    /**
     * Wraps each snapshot UID in input order without resolving the system; an object that is not a
     * TPDFsSnap raises ClassCastException.
     */
    @Override
    public FileSnapshotDeleteDialogDataViewV1 getFileSnapshotDeleteDialogData(URI reqBaseURI, String sessionToken,
            List<String> snapshotUids)
            throws BaseException {

        List<FileSnapshotV1> snapshotDelList = new ArrayList<>();

        for (String uid : snapshotUids) {
            TPDFsSnap tpdFsSnap = (TPDFsSnap) fileMgr.getObject(uid);
            FileSnapshotV1 snapshotWrapper = new FileSnapshotWrapperV1(tpdFsSnap);
            snapshotDelList.add(snapshotWrapper);
        }

        FileSnapshotDeleteDialogDataViewV1 deletetDialogDataView = new FileSnapshotDeleteDialogDataViewVWrapper1(
                snapshotDelList);
        return deletetDialogDataView;
    }

    /**
     * Gives one summary per file store of the VFS that has at least one snapshot; for example,
     * stores A with 3 snapshots and B with 0 yield only A's summary, with count 3.
     */
    @Override
    public List<FstoreFileSnapshotsSummaryViewV1> getSnapshotSummaryWrappersForVfs(URI reqBaseURI, String sessionToken,
            String systemWWN,
            String vfsUID) throws BaseException {

        ArrayList<FstoreFileSnapshotsSummaryViewV1> wrappers = new ArrayList<FstoreFileSnapshotsSummaryViewV1>();

        // The system name is read once and copied into every summary.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        String systemName = array.getName();

        TPDVirtualFileServer tpdVfs = (TPDVirtualFileServer) fileMgr.getObject(vfsUID);
        if (tpdVfs == null) {
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID);
        }
        String fspName = tpdVfs.getFspName();
        String vfsName = tpdVfs.getVfsName();

        List<TPDFileStore> stores = fileMgr.getFileStores(array, fspName, vfsName);
        // A VFS with no stores, or a null store list, returns an empty list rather than an error.
        if (stores == null || stores.isEmpty()) {
            return wrappers;
        }

        for (TPDBaseObject store : stores) {
            TPDFileStore tpdFs = (TPDFileStore) store;

            String fsName = tpdFs.getFstoreName();
            List<TPDFsSnap> snapshots = fileMgr.getFsSnaps(array, fspName, vfsName, fsName);
            // A null snapshot list counts as zero snapshots, so that store is skipped.
            int numSnapshots = (snapshots == null ? 0 : snapshots.size());

            if (numSnapshots > 0) {
                FstoreFileSnapshotsSummaryViewWrapperV1 wrapper = new FstoreFileSnapshotsSummaryViewWrapperV1(vfsName,
                        vfsUID, tpdFs, numSnapshots, systemWWN, systemName);
                // Each summary's UID is set to the file store's UID.
                wrapper.setUid(tpdFs.getUID());
                wrappers.add(wrapper);
            }
        }

        return wrappers;
    }

    /**
     * Summarises the given file stores in input order, dropping stores with no snapshots unless
     * includeStoresWithNoSnapshots is true; the VFS UID is passed as null because only stores are
     * known here.
     */
    @Override
    public List<FstoreFileSnapshotsSummaryViewV1> getSnapshotSummaryWrappersForFileStores(URI reqBaseURI,
            String sessionToken, String systemWWN, List<String> fstoreUIDs, boolean includeStoresWithNoSnapshots)
                    throws BaseException {

        ArrayList<FstoreFileSnapshotsSummaryViewV1> wrappers = new ArrayList<>();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        String systemName = array.getName();

        // Null or empty input returns an empty list, but only after the system has been resolved.
        if (fstoreUIDs == null || fstoreUIDs.isEmpty()) {
            return wrappers;
        }

        // Unknown UIDs do not stop the loop: they are gathered and reported after the loop in one
        // forbidden error whose text lists them, such as "[u2, u5]", and the summaries already
        // built are then not returned.
        ArrayList<String> uidsNotFound = new ArrayList<String>();

        for (String fstoreUid : fstoreUIDs) {
            TPDBaseObject fsObj = fileMgr.getObject(fstoreUid);
            if (fsObj == null) {
                uidsNotFound.add(fstoreUid);
                continue;
            }
            TPDFileStore tpdFstore = (TPDFileStore) fsObj;

            String fsName = tpdFstore.getFstoreName();
            String fspName = tpdFstore.getFspName();
            String vfsName = tpdFstore.getVfsName();

            List<TPDFsSnap> snapshots = fileMgr.getFsSnaps(array, fspName, vfsName, fsName);
            // Snapshots are queried by the store's own fsp, vfs and store names, since the input
            // UIDs may belong to different virtual file servers.
            int numSnapshots = (snapshots == null ? 0 : snapshots.size());

            if (!includeStoresWithNoSnapshots && (numSnapshots == 0)) {
                continue;
            }

            FstoreFileSnapshotsSummaryViewV1 wrapper = new FstoreFileSnapshotsSummaryViewWrapperV1(vfsName, null,
                    tpdFstore, numSnapshots, systemWWN, systemName);
            wrappers.add(wrapper);
        }

        if (!uidsNotFound.isEmpty()) {
            throw ErrorsUtil.makeObjectForbidden("filestores", uidsNotFound.toString());
        }

        return wrappers;
    }

    /**
     * The UID must name an existing TPDVirtualFileServer; anything else, including an unknown UID,
     * is reported as forbidden.
     */
    @Override
    public FileSnapshotScheduleCreateDialogDataViewV1 getFileSnapshotScheduleCreateDialogData(URI reqBaseURI,
            String sessionToken,
            String systemWWN, String virtualFileServerUID) throws BaseException {

        // fail fast if system invalid
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        String fspName = null;
        String vfsName = null;
        ArrayList<TPDFileStore> fileStores = null;

        // check virtualfileserver valid
        TPDBaseObject obj = fileMgr.getObject(virtualFileServerUID);
        if (obj != null && obj instanceof TPDVirtualFileServer) {
            TPDVirtualFileServer tpdVfs = (TPDVirtualFileServer) obj;
            vfsName = tpdVfs.getVfsName();
            fspName = tpdVfs.getFspName();
            fileStores = new ArrayList<>();
            // As in the create dialog, a null store list becomes an empty ArrayList for the
            // wrapper.
            List<TPDFileStore> stores = fileMgr.getFileStores(array, fspName, vfsName);
            if (stores != null) {
                for (TPDBaseObject store : stores) {
                    fileStores.add((TPDFileStore) store);
                }

            }
        } else {
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", virtualFileServerUID);
        }

        // The constructor takes startingAt before minutes and daysOfMonth before recurInterval,
        // which differs from the order in which they are fetched here.
        HashMap<String, String> schedulePatternList = ViewUtils.getLocalizedSchedulePatterns();
        HashMap<Integer, String> runEveryList = ViewUtils.getLocalizedWeekDays();
        List<String> minutes = ViewUtils.getLocalizedMinutes();
        List<String> startingAt = ViewUtils.getLocalizedStartingAt();
        HashMap<Integer, String> recurInterval = ViewUtils.getRecurInterval();
        HashMap<Integer, String> daysOfMonth = ViewUtils.getDaysOfMonth();

        FileSnapshotScheduleCreateDialogDataViewV1 dialogdata = new FileSnapshotScheduleCreateDialogDataViewWrapperV1(
                vfsName,
                fileStores, schedulePatternList, runEveryList, startingAt, minutes, daysOfMonth, recurInterval);

        return dialogdata;
    }

    /**
     * Builds the reclaim-schedule dialog for one file storage pool; only the pool name and the
     * schedule and strategy lists reach the wrapper, with no file store list.
     */
    @Override
    public FileSnapshotReclaimScheduleCreateDialogDataViewV1 getFileSnapshotReclaimScheduleCreateDialogData(
            URI reqBaseURI,
            String sessionToken, String systemWWN, String fileStoragePoolUID) throws BaseException {

        // fail fast if system invalid
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // The file service state is checked before the pool is looked up, passing the message and
        // the code "FileStoragePool.0038" for the case where no node is running it.
        ViewUtils.isFSRunning(sessionToken, array, fileMgr,
                "The action 'Reclaim File Snapshot Space' cannot be performed. Need to resume at least one node.",
                "FileStoragePool.0038",
                reqBaseURI);

        String fspName = null;
        // check fileStoragePool valid
        TPDBaseObject obj = fileMgr.getObject(fileStoragePoolUID);
        // Only an existing TPDFileStoragePool is accepted; a null or differently typed object
        // gives a forbidden error under "filestoragepool".
        if (obj != null && obj instanceof TPDFileStoragePool) {
            TPDFileStoragePool tpdFsp = (TPDFileStoragePool) obj;
            fspName = tpdFsp.getFspName();
        } else {
            throw ErrorsUtil.makeObjectForbidden("filestoragepool", fileStoragePoolUID);
        }

        HashMap<String, String> schedulePatternList = ViewUtils.getLocalizedSchedulePatterns();
        HashMap<Integer, String> runEveryList = ViewUtils.getLocalizedWeekDays();
        // Reclaim strategies are the one list this dialog adds beyond those used by the snapshot
        // schedule dialog.
        HashMap<String, String> strategys = ViewUtils.getLocalizedReclaimStrategy();
        List<String> minutes = ViewUtils.getLocalizedMinutes();
        List<String> startingAt = ViewUtils.getLocalizedStartingAt();
        HashMap<Integer, String> recurInterval = ViewUtils.getRecurInterval();
        HashMap<Integer, String> daysOfMonth = ViewUtils.getDaysOfMonth();

        FileSnapshotReclaimScheduleCreateDialogDataViewV1 dialogdata = new FileSnapshotReclaimScheduleCreateDialogDataViewWrapperV1(
                fspName, strategys,
                schedulePatternList, runEveryList, startingAt, minutes, daysOfMonth, recurInterval);

        return dialogdata;
    }

}
