// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.data.file.TPDFsArchiveScan;
import com.tpd.inform.data.file.TPDFsSnapClean;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDFtpShare;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.TPDObjectShare;
import com.tpd.inform.data.file.TPDSmbShare;
import com.tpd.inform.data.file.op.TPDCreateFileStore;
import com.tpd.inform.data.file.op.TPDCreateFsSnap;
import com.tpd.inform.data.file.op.TPDCreateFtpShare;
import com.tpd.inform.data.file.op.TPDCreateNfsShare;
import com.tpd.inform.data.file.op.TPDCreateObjectShare;
import com.tpd.inform.data.file.op.TPDCreateSmbShare;
import com.tpd.inform.data.file.op.TPDGetFsArchiveFiles;
import com.tpd.inform.data.file.op.TPDModifyFileStore;
import com.tpd.inform.data.file.op.TPDModifyFtpShare;
import com.tpd.inform.data.file.op.TPDModifyNfsShare;
import com.tpd.inform.data.file.op.TPDModifyObjectShare;
import com.tpd.inform.data.file.op.TPDModifySmbShare;
import com.tpd.inform.data.file.op.TPDRemoveFsArchiveFiles;
import com.tpd.inform.data.file.op.TPDRemoveFsArchiveRetention;
import com.tpd.inform.data.file.op.TPDRemoveFsSnap;
import com.tpd.inform.data.file.op.TPDSetFsArchiveLegalHold;
import com.tpd.inform.data.file.op.TPDSetFsArchiveRetention;
import com.tpd.inform.data.file.op.TPDStartFsAntivirusScan;
import com.tpd.inform.data.file.op.TPDStartFsArchiveScan;
import com.tpd.inform.data.file.op.TPDStartFsSnapClean;
import com.tpd.inform.data.file.op.TPDStopFsArchiveScan;
import com.tpd.inform.data.file.op.TPDStopFsSnapClean;
import com.tpd.inform.data.task.op.TPDCreateSchedule;
import java.util.List;

import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.TPDFsRoute;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.data.file.TPDFsUsermapEntry;
import com.tpd.inform.data.file.TPDFsUsermapGlobals;
import com.tpd.inform.data.file.op.TPDCreateFsGroup;
import com.tpd.inform.data.file.op.TPDCreateFsRoute;
import com.tpd.inform.data.file.op.TPDCreateFsUser;
import com.tpd.inform.data.file.op.TPDInstallFileService;
import com.tpd.inform.data.file.op.TPDModifyFsGroup;
import com.tpd.inform.data.file.op.TPDModifyFsRoute;
import com.tpd.inform.data.file.op.TPDModifyFsUser;
import com.tpd.inform.data.file.op.TPDModifySmbGlobals;
import com.tpd.inform.data.file.op.TPDRemoveFileService;
import com.tpd.inform.data.file.op.TPDSetFsAd;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusVSE;
import com.tpd.inform.data.file.op.TPDSetFsAuth;
import com.tpd.inform.data.file.op.TPDSetFsBondMode;
import com.tpd.inform.data.file.op.TPDSetFsDns;
import com.tpd.inform.data.file.op.TPDSetFsGateway;
import com.tpd.inform.data.file.op.TPDSetFsLdap;
import com.tpd.inform.data.file.op.TPDSetFsMtu;
import com.tpd.inform.data.file.op.TPDSetFsNfsv4Domain;
import com.tpd.inform.data.file.op.TPDSetFsNodeIp;
import com.tpd.inform.data.file.op.TPDSetFsNtp;
import com.tpd.inform.data.file.op.TPDSetFsRfc2307;
import com.tpd.inform.data.file.op.TPDSetObjectProfile;
import com.tpd.inform.data.file.op.TPDStartStopFileService;
import com.tpd.inform.data.port.op.TPDAddDeleteFsPort;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServiceFeatures;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.TPDSmbGlobals;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFsSnap;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDFsQuotaType;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsAntivirusScan;
import com.tpd.inform.data.file.TPDFsAntivirusQuarantine;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsAuditPolicy;
import com.tpd.inform.data.file.TPDFsAuditSmb;
import com.tpd.inform.data.file.op.TPDCreateFileStoragePool;
import com.tpd.inform.data.file.op.TPDModifyFileStoragePool;
import com.tpd.inform.data.file.op.TPDFileStoragePoolOp;
import com.tpd.inform.data.file.op.TPDCreateVirtualFileServer;
import com.tpd.inform.data.file.op.TPDModifyVirtualFileServer;
import com.tpd.inform.data.file.op.TPDCreateVirtualIp;
import com.tpd.inform.data.file.op.TPDModifyVirtualIp;
import com.tpd.inform.data.file.op.TPDSetFsQuota;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusPolicy;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusQuarantine;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditPolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditSmb;
import java.util.Optional;

/** File services operations and queries of the stand-in array. */
public interface TPDFileManagerIfc {

    /** The object with this UID, or null when the store holds none. */
    TPDBaseObject getObject(String uid);

    /** The file services of the array, or null when none are installed. */
    TPDFileServices getFileServices(TPDStorageArray array);

    /** Whether the array holds a file services licence: never, on the stand-in array. */
    boolean isFileServicesLicenseEnabled(TPDStorageArray array);

    /** File services are installed on the array (the store holds its file services). */
    boolean isFileServicesInstalled(TPDStorageArray array);

    /** Installed, with a file services node running. */
    boolean isFileServicesRunning(TPDStorageArray array);

    /** Installed, with no file services node running. */
    boolean isFileServicesStopped(TPDStorageArray array);

    /** The file service features of the array, or null. */
    TPDFileServiceFeatures getFileServiceFeatures(TPDStorageArray array);

    /** The SMB globals of the array, or null. */
    TPDSmbGlobals getSmbGlobals(TPDStorageArray array);

    IList<TPDFsAntivirusGlobal> getFsAntivirusGlobals(TPDStorageArray array);

    // ---- file services: install, start, stop, remove and their settings (operations change the
    // ---- data store at once; those that start an array task return its ID)

    /** File services may run on the array: its licence holds them. */
    boolean isFileServicesAllowed(TPDStorageArray array);

    /** A node of the file services is running. */
    boolean isFileServicesRunning(TPDFileServices fileServices);

    long installFileServices(TPDStorageArray array, TPDInstallFileService op) throws TPDException;

    Long startFileServices(TPDStorageArray array, TPDStartStopFileService op) throws TPDException;

    Long stopFileServices(TPDStorageArray array, TPDStartStopFileService op) throws TPDException;

    long removeFileServices(TPDStorageArray array, TPDRemoveFileService op) throws TPDException;

    void addDeleteFsPort(TPDStorageArray array, TPDAddDeleteFsPort op) throws TPDException;

    void setFsDns(TPDStorageArray array, TPDSetFsDns op) throws TPDException;

    void setFsGateway(TPDStorageArray array, TPDSetFsGateway op) throws TPDException;

    void setFsMtu(TPDStorageArray array, TPDSetFsMtu op) throws TPDException;

    void setFsBondMode(TPDStorageArray array, TPDSetFsBondMode op) throws TPDException;

    void setFsNodeIp(TPDStorageArray array, TPDSetFsNodeIp op) throws TPDException;

    void setFsNtpServers(TPDStorageArray array, TPDSetFsNtp op) throws TPDException;

    void setFsAuth(TPDStorageArray array, TPDSetFsAuth op) throws TPDException;

    void setFsAd(TPDStorageArray array, TPDSetFsAd op) throws TPDException;

    void setFsLdap(TPDStorageArray array, TPDSetFsLdap op) throws TPDException;

    void setFsRfc2307(TPDStorageArray array, TPDSetFsRfc2307 op) throws TPDException;

    void setFsNfsV4Domain(TPDStorageArray array, TPDSetFsNfsv4Domain op) throws TPDException;

    void removeFsNfsV4Domain(TPDStorageArray array) throws TPDException;

    void setObjectProfile(TPDStorageArray array, TPDSetObjectProfile op) throws TPDException;

    void setSmbGlobals(TPDStorageArray array, TPDModifySmbGlobals op) throws TPDException;

    // ---- file services: local users and groups, routes, antivirus, user mapping

    IList<TPDFsUser> getFsUsers(TPDStorageArray array);

    TPDFsUser getFsUser(TPDStorageArray array, String name);

    void createFsUser(TPDStorageArray array, TPDCreateFsUser op) throws TPDException;

    void modifyFsUser(TPDFsUser user, TPDModifyFsUser op) throws TPDException;

    void removeFsUser(TPDFsUser user) throws TPDException;

    IList<TPDFsGroup> getFsGroups(TPDStorageArray array);

    TPDFsGroup getFsGroup(TPDStorageArray array, String name);

    void createFsGroup(TPDStorageArray array, TPDCreateFsGroup op) throws TPDException;

    void modifyFsGroup(TPDFsGroup group, TPDModifyFsGroup op) throws TPDException;

    void removeFsGroup(TPDFsGroup group) throws TPDException;

    IList<TPDFsRoute> getFsRoutes(TPDStorageArray array);

    /** The route to the network with the subnet and VLAN, or null. */
    TPDFsRoute getFsRoute(TPDStorageArray array, String ipAddress, String subnetMask, int vlanTag);

    void createFsRoute(TPDStorageArray array, TPDCreateFsRoute op) throws TPDException;

    void modifyFsRoute(TPDFsRoute route, TPDModifyFsRoute op) throws TPDException;

    void removeFsRoute(TPDFsRoute route) throws TPDException;

    /** Whether the antivirus service runs; null when no file services are installed. */
    Boolean getCachedFsAntivirusServiceStatus(TPDStorageArray array);

    void setFsAntivirusGlobals(TPDStorageArray array, TPDSetFsAntivirusVSE op) throws TPDException;

    void startFsAntivirusService(TPDStorageArray array) throws TPDException;

    void stopFsAntivirusService(TPDStorageArray array) throws TPDException;

    void updateFsAntivirusDefinitions(TPDStorageArray array) throws TPDException;

    /** The user mapping settings, or null when none are set. */
    TPDFsUsermapGlobals getCachedFsUsermapGlobals(TPDStorageArray array);

    IList<TPDFsUsermapEntry> getFsUsermapEntries(TPDStorageArray array);

    void setFsUsermapEnable(TPDStorageArray array, Boolean enable) throws TPDException;

    /** Writes the user mapping into a new file in the directory; returns the file's name. */
    String exportFsUsermapFile(TPDStorageArray array, String dirPath) throws TPDException;

    /** Replaces the user mapping with the lines ("user == user" or "user => user") of the file. */
    void importFsUsermapFile(TPDStorageArray array, String filePath) throws TPDException;

    // ---- file provisioning groups (file storage pools) and virtual file servers; operations
    // change the data store and return the ID of the array task that ran them

    IList<TPDFileStoragePool> getFileStoragePools(TPDStorageArray array);

    /** The pool with the name on the array, or null. */
    TPDFileStoragePool getFileStoragePool(TPDStorageArray array, String fspName);

    long createFileStoragePool(TPDStorageArray array, TPDCreateFileStoragePool op) throws TPDException;

    long modifyFileStoragePool(TPDFileStoragePool fsp, TPDModifyFileStoragePool op) throws TPDException;

    /** Adds the requested size (bytes) to the pool. */
    long growFileStoragePool(TPDFileStoragePool fsp, TPDFileStoragePoolOp op) throws TPDException;

    /** Removes the pool with what it holds; forget leaves its volumes on the array. */
    long removeFileStoragePool(TPDFileStoragePool fsp, Boolean forget) throws TPDException;

    IList<TPDVirtualFileServer> getVirtualFileServers(TPDStorageArray array);

    IList<TPDVirtualFileServer> getVirtualFileServers(TPDStorageArray array, String fspName);

    /** The virtual file server with the names on the array, or null. */
    TPDVirtualFileServer getVirtualFileServer(TPDStorageArray array, String fspName, String vfsName);

    long createVirtualFileServer(TPDStorageArray array, TPDCreateVirtualFileServer op) throws TPDException;

    void modifyVirtualFileServer(TPDVirtualFileServer vfs, TPDModifyVirtualFileServer op) throws TPDException;

    void removeVirtualFileServer(TPDVirtualFileServer vfs) throws TPDException;

    void createVirtualIp(TPDVirtualFileServer vfs, TPDCreateVirtualIp op) throws TPDException;

    Long modifyVirtualIp(TPDVirtualFileServer vfs, TPDVirtualIp vip, TPDModifyVirtualIp op) throws TPDException;

    void removeVirtualIp(TPDVirtualFileServer vfs, TPDVirtualIp vip) throws TPDException;

    IList<TPDFileStore> getFileStores(TPDStorageArray array, String fspName);

    IList<TPDFileStore> getFileStores(TPDStorageArray array, String fspName, String vfsName);

    IList<TPDFileShare> getAllFileShares(TPDFileStoragePool fsp);

    IList<TPDFsSnap> getFsSnaps(TPDStorageArray array, String fspName, String vfsName, String fstoreName);

    // ---- quotas of a virtual file server

    IList<TPDFsQuota> getFsQuotas(TPDVirtualFileServer vfs);

    /** The quota of the type whose key name is the given one (case is ignored), or null. */
    TPDFsQuota getFsQuotaByKeyName(TPDVirtualFileServer vfs, TPDFsQuotaType type, String keyName);

    /** Sets the limits that the request holds on the quota of its type and key; makes the quota when there is none. */
    void setFsQuota(TPDVirtualFileServer vfs, TPDSetFsQuota op) throws TPDException;

    void removeFsQuota(TPDFsQuota quota) throws TPDException;

    /** Saves the quotas of the virtual file server in its quota archive. */
    void archiveFsQuotas(TPDVirtualFileServer vfs) throws TPDException;

    /** Sets the quotas of the virtual file server back to those of its quota archive. */
    void restoreFsQuotas(TPDVirtualFileServer vfs) throws TPDException;

    // ---- antivirus, retention (archive) and audit policies of a virtual file server

    TPDFsAntivirusPolicy getFsAntivirusPolicy(TPDStorageArray array, String fspName, String vfsName);

    void setFsAntivirusPolicy(TPDStorageArray array, TPDSetFsAntivirusPolicy op) throws TPDException;

    /** The antivirus scans of the virtual file server, or of one of its file stores when one is named. */
    IList<TPDFsAntivirusScan> getCachedFsAntivirusScans(TPDStorageArray array, String fspName, String vfsName,
            String fstoreName);

    /** Starts a scan and returns its reporting ID; with resume, restarts the paused scan with the reporting ID. */
    String startFsAntivirusScan(TPDStorageArray array, String fspName, String vfsName, String fstoreName, String path,
            boolean resume, String reportingId) throws TPDException;

    /** Pauses or stops the scan with the reporting ID. */
    void stopFsAntivirusScan(TPDStorageArray array, String fspName, String vfsName, String fstoreName, boolean pause,
            String reportingId) throws TPDException;

    /** The quarantine of the virtual file server; null when the array holds none. */
    Optional<TPDFsAntivirusQuarantine> getCachedFsAntivirusQuarantines(TPDStorageArray array, String fspName,
            String vfsName);

    void setFsAntivirusQuarantine(TPDStorageArray array, TPDSetFsAntivirusQuarantine op) throws TPDException;

    void clearFsAntivirusQuarantineCount(TPDStorageArray array, String fspName, String vfsName) throws TPDException;

    TPDFsArchivePolicy getFsArchivePolicy(TPDStorageArray array, String fspName, String vfsName);

    long setFsArchivePolicy(TPDVirtualFileServer vfs, TPDSetFsArchivePolicy op) throws TPDException;

    TPDFsAuditPolicy getFsAuditPolicy(TPDStorageArray array, String fspName, String vfsName);

    void setFsAuditPolicy(TPDVirtualFileServer vfs, TPDSetFsAuditPolicy op) throws TPDException;

    TPDFsAuditSmb getFsAuditSmb(TPDStorageArray array, String fspName, String vfsName);

    void setFsAuditSmb(TPDVirtualFileServer vfs, TPDSetFsAuditSmb op) throws TPDException;

    // ---- file stores, file shares, file snapshots, snapshot reclaim, data retention scans and schedules

    IList<TPDFileStore> getFileStores(TPDStorageArray array);

    /** The file store with these names, or null. */
    TPDFileStore getFileStore(TPDStorageArray array, String fspName, String vfsName, String fstoreName);

    /** Creates the store on the virtual file server; TPDOperationException when the array refuses it. */
    void createFileStore(TPDStorageArray array, TPDCreateFileStore op) throws TPDException;

    void modifyFileStore(TPDFileStore fstore, TPDModifyFileStore op) throws TPDException;

    /** Removes the store with its shares, snapshots, retention scans and its own policies. */
    void removeFileStore(TPDFileStore fstore) throws TPDException;

    IList<TPDFileShare> getFileShares(TPDStorageArray array);

    IList<TPDFileShare> getFileShares(TPDStorageArray array, TPDFileShareProtocol protocol);

    /** The shares of the pool, of the protocol (of every protocol when null). */
    IList<TPDFileShare> getFileShares(TPDStorageArray array, TPDFileStoragePool fsp, TPDFileShareProtocol protocol);

    void createNfsShare(TPDStorageArray array, TPDCreateNfsShare op) throws TPDException;

    void createSmbShare(TPDStorageArray array, TPDCreateSmbShare op) throws TPDException;

    void createObjectShare(TPDStorageArray array, TPDCreateObjectShare op) throws TPDException;

    void createFtpShare(TPDStorageArray array, TPDCreateFtpShare op) throws TPDException;

    void modifyNfsShare(TPDNfsShare share, TPDModifyNfsShare op) throws TPDException;

    void modifySmbShare(TPDSmbShare share, TPDModifySmbShare op) throws TPDException;

    void modifyObjectShare(TPDObjectShare share, TPDModifyObjectShare op) throws TPDException;

    void modifyFtpShare(TPDFtpShare share, TPDModifyFtpShare op) throws TPDException;

    void removeNfsShare(TPDNfsShare share) throws TPDException;

    void removeSmbShare(TPDSmbShare share) throws TPDException;

    void removeObjectShare(TPDObjectShare share) throws TPDException;

    void removeFtpShare(TPDFtpShare share) throws TPDException;

    /** The virtual IPs of the server that no FTP share uses. */
    List<TPDVirtualIp> getFreeVfsIps(TPDVirtualFileServer vfs);

    IList<TPDFsSnap> getFsSnaps(TPDStorageArray array);

    /** Takes a snapshot of the store and returns its name; keeps at most retainCnt snapshots with the tag. */
    String createFsSnap(TPDStorageArray array, TPDCreateFsSnap op) throws TPDException;

    void removeFsSnap(TPDStorageArray array, TPDFsSnap snap) throws TPDException;

    void removeFsSnap(TPDStorageArray array, TPDRemoveFsSnap op) throws TPDException;

    /** The array the snapshot lives on. */
    TPDStorageArray getStorageArray(TPDFsSnap snap);

    /** The snapshot reclaim tasks of the pool. */
    IList<TPDFsSnapClean> getCachedFsSnapCleans(TPDStorageArray array, String fspName);

    void startFsSnapClean(TPDStorageArray array, TPDStartFsSnapClean op) throws TPDException;

    void stopFsSnapClean(TPDStorageArray array, TPDStopFsSnapClean op) throws TPDException;

    /** TPDException when the schedule cannot be added (no name, or a schedule of that name exists). */
    void checkScheduleBurstiness(String arrayUID, TPDCreateSchedule schedule) throws TPDException;

    void scheduleCreateFsSnap(TPDStorageArray array, TPDCreateFsSnap op, TPDCreateSchedule schedule) throws TPDException;

    void scheduleStartFsSnapClean(TPDStorageArray array, TPDStartFsSnapClean op, TPDCreateSchedule schedule)
            throws TPDException;

    void scheduleStartFsAntivirusScan(TPDStorageArray array, TPDStartFsAntivirusScan op, TPDCreateSchedule schedule)
            throws TPDException;

    /** The data retention scans of the store. */
    IList<TPDFsArchiveScan> getCachedFsArchiveScans(TPDStorageArray array, String fspName, String vfsName,
            String fstoreName);

    /** Starts a retention scan of the store and returns its job ID. */
    long startFsArchiveScan(TPDStorageArray array, TPDStartFsArchiveScan op) throws TPDException;

    void stopFsArchiveScan(TPDStorageArray array, TPDStopFsArchiveScan op) throws TPDException;

    void resumeFsArchiveScan(TPDStorageArray array, TPDFsArchiveScan scan) throws TPDException;

    /** Removes the scan; returns the ID of the array task that did it. */
    long removeFsArchiveScan(TPDStorageArray array, TPDFsArchiveScan scan) throws TPDException;

    /** The retention operations on files return the ID of the array task that ran them. */
    long setFsArchiveLegalHold(TPDStorageArray array, TPDSetFsArchiveLegalHold op) throws TPDException;

    long setFsArchiveRetention(TPDStorageArray array, TPDSetFsArchiveRetention op) throws TPDException;

    long removeFsArchiveFiles(TPDStorageArray array, TPDRemoveFsArchiveFiles op) throws TPDException;

    long removeFsArchiveRetention(TPDStorageArray array, TPDRemoveFsArchiveRetention op) throws TPDException;

    long getFsArchiveFiles(TPDStorageArray array, TPDGetFsArchiveFiles op) throws TPDException;

    /** The name of the results file the array task wrote into the directory, or null when it wrote none. */
    String getFsArchiveResults(TPDStorageArray array, long taskId, String dirPath) throws TPDException;

    /** The antivirus policy of the file store itself (not the server's), or null. */
    TPDFsAntivirusPolicy getFsAntivirusPolicy(TPDStorageArray array, String fspName, String vfsName, String fstoreName);

    /** The data retention policy of the file store itself (not the server's), or null. */
    TPDFsArchivePolicy getFsArchivePolicy(TPDStorageArray array, String fspName, String vfsName, String fstoreName);

    /** Sets the values the request holds on the file store's retention policy; returns the array task's ID. */
    long setFsArchivePolicy(TPDFileStore fstore, TPDSetFsArchivePolicy op) throws TPDException;

    /** The snapshots of the server's file stores. */
    IList<TPDFsSnap> getFsSnaps(TPDStorageArray array, String fspName, String vfsName);
}
