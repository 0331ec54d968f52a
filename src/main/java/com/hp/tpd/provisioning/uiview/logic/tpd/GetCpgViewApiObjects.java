/*
 * Builds CPG view wrappers for the UI and enriches each one with the free space for its device
 * type and the number of CPGs using that device type. Non-shadow CPGs also get provisioned space,
 * volume counts by kind, VASA state and vvol count. Two per-array tables cache the device-type
 * counts and the free-space rows for the life of one instance, so wrapping many CPGs of one array
 * queries each value once. With a domain name the listing is limited to that domain; otherwise it
 * goes by domains. newWrapper takes the session token from ClientSessionDataStore, not from its
 * parameters.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CpgViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.cpg.CpgViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.intercomm.SystemCommunicator;
import com.hp.tpd.system.web.v1.model.capacity.CapacityV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.internal.tracker.TPDAlertsIndexTracker;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetCpgViewApiObjects extends GetApiObjects<CpgViewV1, TPDCpg> {

    /**
     * Cache keyed by array and device type, holding how many CPGs use that type; entries are
     * filled lazily by getNumCpgsUsingDeviceType.
     */
    private Table<TPDStorageArray, TPDDevType, Integer> cpgsUsingDeviceTypeMap = HashBasedTable.create();
    /**
     * Cache of free MiB per device-type string for each array; a whole row is filled from one
     * capacity query.
     */
    private Table<TPDStorageArray, String, Long> freeSpaceMap = HashBasedTable.create();

    /**
     * Null means list by domains; a value restricts getApiObjects to that one domain.
     */
    private String domainName = null;

    public GetCpgViewApiObjects(CapacityUnit capacityUnit) {
        super("cpg", capacityUnit);
    }

    public GetCpgViewApiObjects(String domainName, CapacityUnit capacityUnit) {
        super("cpg", capacityUnit);
        this.domainName = domainName;
    }

    /**
     * Throws a forbidden error when the WWN resolves to no array; alert UIDs are attached only on
     * this path.
     */
    public CpgViewV1 getWrapperByName(URI baseUri, String sessionToken, String systemWWN, String objectName)
            throws BaseException {

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("system", systemWWN);
        }

        TPDCpg apiObject = (TPDCpg) getApiObjectByName(array, objectName, baseUri);
        CpgViewV1 wrapper = _newWrapper(apiObject, array, baseUri);
        wrapper.setAlertsUIDs(TPDAlertsIndexTracker.getInstance()
                .getAlertsUIDs(apiObject));

        return wrapper;
    }

    @Override
    protected Iterable<TPDCpg> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException {

        if (domainName != null) {
            return getApiObjectsByDomain(array, domainName);
        }

        return getApiObjectsByDomains(array, baseUri, sessionToken);
    }

    @Override
    protected CpgViewV1 newWrapper(TPDCpg apiObject, TPDStorageArray array, URI baseUri) throws BaseException,
            TPDException {

        ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
        String sessionToken = sessionData.getSessionToken();

        CpgViewWrapperV1 wrapper = new CpgViewWrapperV1(apiObject);

        // Free space is looked up by the wrapper's device type and stays null when the capacity
        // report had no entry for it.
        Long freeSpace = getFreeSpaceMap(array, baseUri, sessionToken).get(wrapper.getDeviceType());
        wrapper.setFreeSpaceForDeviceType(freeSpace);

        wrapper.setNumberCpgsUsingDeviceType(getNumCpgsUsingDeviceType(array, apiObject.getDeviceType()));

        // Shadow CPGs skip all volume statistics, VASA state and vvol count, so those wrapper
        // fields stay unset.
        if (!apiObject.isShadowObject()) {
            IList<TPDVolume> volumes = TPDApi.getInstance().getProvisioningManager().getVolumes(apiObject);

            long virtualSpace = 0;
            long numSnapshotVV = 0, numBaseVV = 0, numCloneVV = 0;

            for (TPDBaseObject obj : volumes) {
                TPDVolume volume = (TPDVolume) obj;
                // Each volume adds its virtual, admin and snap totals; for example, 100 + 2 + 10
                // gives 112 for one volume.
                virtualSpace += volume.getVirtualSpace().getTotal();
                virtualSpace += volume.getAdminSpace().getTotal();
                virtualSpace += volume.getSnapSpace().getTotal();

                // Virtual copies are checked first, so a volume flagged as both a virtual and a
                // physical copy counts as a snapshot; anything that is neither counts as base.
                if (volume.isVirtualCopy()) {
                    numSnapshotVV++;
                } else if (volume.isPhysicalCopy()) {
                    numCloneVV++;
                } else {
                    numBaseVV++;
                }                
            }
            
            wrapper.setProvisionedSpace(virtualSpace);
            
            wrapper.setNumBaseVV(numBaseVV);
            wrapper.setNumCloneVV(numCloneVV);
            wrapper.setNumSnapshotVV(numSnapshotVV);

            // VASA counts as enabled only when a VASA config exists and its service is enabled.
            boolean vasaState = array.getVasaConfig() != null && array.getVasaConfig().isServiceEnabled();
            wrapper.setIsVASAEnabled(vasaState);

            wrapper.setTotalVVOLsCount(getCPGVVOLsCount(apiObject, array));
        }
        return wrapper;
    }

    /**
     * Scans every vvol on the array and counts those whose user CPG or snap CPG name equals this
     * CPG's name; a vvol using it for both is counted once.
     */
    private int getCPGVVOLsCount(TPDCpg apiObject, TPDStorageArray array) {
        IList<TPDVvol> totalArrayVVOLS = TPDApi.getInstance().getProvisioningManager().getVVols(array);
        long count = totalArrayVVOLS.stream().
                filter(vvol -> (vvol.getUserCpg() != null && vvol.getUserCpg().equals(apiObject.getName())) || 
                    (vvol.getSnapCpg() != null && vvol.getSnapCpg().equals(apiObject.getName()))).
                count();
        return (int) count;
    }
    
    /**
     * Gathers set names across all volumes of the CPG, with duplicates collapsed by the HashSet;
     * volumes with a null list are skipped.
     */
    @SuppressWarnings("unused")
	private Set<String> getVolumeSetsUsingCpg(TPDCpg apiObject, TPDStorageArray array, URI baseUri) throws TPDException {
        IList<TPDVolume> volumes = TPDApi.getInstance().getProvisioningManager().getVolumes(apiObject);
        Set<String> setNames = new HashSet<>();

        for (TPDBaseObject obj : volumes) {
            TPDVolume volume = (TPDVolume) obj;
            List<String> list = volume.getSetNames();
            if (list != null) {
                setNames.addAll(list);
            }
        }

        return setNames;
    }

    /**
     * On a cache miss, queries the CPGs of that device type (third argument null) and stores the
     * size; a cached null value is returned as 0.
     */
    private int getNumCpgsUsingDeviceType(TPDStorageArray array, TPDDevType devType) throws TPDException {
        Integer num = null;
        if (cpgsUsingDeviceTypeMap.contains(array, devType)) {
            num = cpgsUsingDeviceTypeMap.get(array, devType);
        } else {
            List<TPDCpg> cpgsUsingDevice = TPDApi.getInstance().getProvisioningManager().getCpgs(array, devType, null);
            num = cpgsUsingDevice.size();
            cpgsUsingDeviceTypeMap.put(array, devType, num);
        }

        return num != null ? num.intValue() : 0;
    }

    private Map<String, Long> getFreeSpaceMap(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException {

        // The query runs only when the array has no row; if capacity returns an empty list, no row
        // is created and the next call queries again.
        if (!freeSpaceMap.containsRow(array)) {
            List<CapacityV1> capacities = SystemCommunicator.getSystemCapacity(baseUri, sessionToken,
                array.getArrayUID(), false);

            for (CapacityV1 capacity : capacities) {
                freeSpaceMap.put(array, capacity.getDeviceType(), capacity.getFreeMiB());
            }
        }

        // Returns the table's live row view for the array, keyed by device-type string.
        return freeSpaceMap.row(array);
    }
    
    /**
     * Protected so that subclasses can change how a CPG is resolved by name.
     */
    protected TPDBaseObject getApiObjectByName(TPDStorageArray array, String objectName, URI baseUri) throws BaseException {
        return TPDApi.getInstance().getProvisioningManager().getCpgByName(array, objectName);
    }
}
