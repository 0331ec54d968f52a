// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.api.impl.TPDArrayManager;
import com.tpd.inform.api.impl.TPDFileManager;
import com.tpd.inform.api.impl.TPDFlashCacheManager;
import com.tpd.inform.api.impl.TPDHostManager;
import com.tpd.inform.api.impl.TPDObjectSetManager;
import com.tpd.inform.api.impl.TPDProvisioningManager;
import com.tpd.inform.api.impl.TPDRemoteCopyManager;
import com.tpd.inform.api.impl.TPDStatsManager;
import com.tpd.inform.api.impl.TPDTaskManager;
import com.tpd.inform.api.impl.TPDUserManager;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.datastore.TPDDataStore;

/** Entry point of the stand-in array: hands out the managers, which read and change the data store. */
public final class TPDApi {

    private static final TPDApi INSTANCE = new TPDApi();

    private final TPDProvisioningManagerIfc provisioningManager = new TPDProvisioningManager();
    private final TPDFileManagerIfc fileManager = new TPDFileManager();
    private final TPDObjectSetManagerIfc objectSetManager = new TPDObjectSetManager();
    private final TPDHostManagerIfc hostManager = new TPDHostManager();
    private final TPDArrayManagerIfc arrayManager = new TPDArrayManager();
    private final TPDUserManagerIfc userManager = new TPDUserManager();
    private final TPDTaskManagerIfc taskManager = new TPDTaskManager();
    private final TPDFlashCacheManagerIfc flashCacheManager = new TPDFlashCacheManager();
    private final TPDStatsManagerIfc statsManager = new TPDStatsManager();
    private final TPDRemoteCopyManagerIfc remoteCopyManager = new TPDRemoteCopyManager();

    private TPDApi() {
    }

    public static TPDApi getInstance() {
        return INSTANCE;
    }

    public TPDProvisioningManagerIfc getProvisioningManager() {
        return provisioningManager;
    }

    public TPDFileManagerIfc getFileManager() {
        return fileManager;
    }

    public TPDObjectSetManagerIfc getObjectSetManager() {
        return objectSetManager;
    }

    public TPDHostManagerIfc getHostManager() {
        return hostManager;
    }

    public TPDArrayManagerIfc getArrayManager() {
        return arrayManager;
    }

    public TPDUserManagerIfc getUserManager() {
        return userManager;
    }

    public TPDTaskManagerIfc getTaskManager() {
        return taskManager;
    }

    public TPDFlashCacheManagerIfc getFlashCacheManager() {
        return flashCacheManager;
    }

    public TPDStatsManagerIfc getStatsManager() {
        return statsManager;
    }

    public TPDRemoteCopyManagerIfc getRemoteCopyManager() {
        return remoteCopyManager;
    }

    /** The storage array with this UID, or null when the store holds none. */
    /** The array with the UID; null when the store does not hold it. */
    public static TPDStorageArray getStorageArrayByUID(String arrayUID) throws TPDException {
        return findStorageArray(arrayUID);
    }

    /** As getStorageArrayByUID, for the stand-in's own code (it throws no exception). */
    public static TPDStorageArray findStorageArray(String arrayUID) {
        TPDBaseObject obj = TPDDataStore.getInstance().get(arrayUID);
        return obj instanceof TPDStorageArray ? (TPDStorageArray) obj : null;
    }

    /** The name of the storage array with this UID, or null when the store holds none. */
    public String getArrayName(String arrayUID) {
        TPDStorageArray array = findStorageArray(arrayUID);
        return array == null ? null : array.getName();
    }

    /** Whether the array can make deduplicated volumes: one of its CPGs supports deduplication. */
    public boolean isDedupeSupported(String arrayUID) {
        for (TPDCpg cpg : TPDDataStore.getInstance().get(TPDCpg.class, arrayUID)) {
            if (cpg.isDedupeSupported()) {
                return true;
            }
        }
        return false;
    }

    /** The object with this UID (expected of the given class), or null when the store holds none. */
    public TPDBaseObject getObject(Class<?> objectClass, String uid) {
        return TPDDataStore.getInstance().get(uid);
    }
}
