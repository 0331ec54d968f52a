/*
 * Serves the volume-set views of a storage management UI. It lists and fetches volume sets with
 * their member volume views, reports whether sets are exported and checks a planned membership
 * change against the set's host exports. It also builds dialog data for creating sets and
 * consistency-group virtual copies, lists a set's exports and builds a device map around one set.
 * Set wrappers come from a GetObjectSetApiObjects fetcher and single volume views from a
 * GetVolumeViewApiObjects fetcher, both created fresh on each call. Export listing runs from
 * getVolumeSetExports through a per-type process method into one of two addExport overloads, which
 * either add one to the active path count of a matching row or build a new row with createExport;
 * that in turn fills path health from getTpdVlunPathSum and host-set data from
 * getHostSetNamesAndUIDs. State shared across calls is limited to the static provisioning manager
 * and logger, while the export helpers read and append to the caller's exports list.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.logic.util.dialogdata.DialogData;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.DomainViewWrapperV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.uiview.logic.base.GetObjectSetApiObjects;
import com.hp.tpd.objectset.uiview.logic.base.ObjectSetViewLogicV1;
import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.objectset.uiview.v1.wrapper.ObjectSetViewWrapperV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetUpdateWrapperV1;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.logic.util.SetUtils;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeSetViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.set.SetMemberWarningV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.VolumeSetCopySelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.VolumeSetCreateConsistencyGroupVCopyDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeExportViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.SetMemberWarningWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.VolumeSetCopySelectorDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.VolumeSetCreateConsistencyGroupVCopyDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.VolumeSetValidateWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.CreateEditVolumeDomainWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeCopyNameTemplateSelectorWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeExportViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeSystemDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeSystemSelectorWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVlunPathSum;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreHelper;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDI18N;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.UriInfo;

/**
 * Volume flavour of the object-set view logic, with VolumeViewV1 as the member view type; the
 * three protected methods below fix the set type to volume sets and choose which fetchers this
 * class's own methods use.
 */
public class DeviceVolumeSetViewLogicV1 extends ObjectSetViewLogicV1<VolumeViewV1> implements VolumeSetViewLogic
{
    /**
     * Written to only when reading a set's exports fails in getVolumeSetExports.
     */
    private static final Logger logger = Logger.getLogger(DeviceVolumeSetViewLogicV1.class);

    /**
     * Fetched once when the class loads and shared by every instance; used for VLUN, volume and
     * path-summary lookups throughout the class.
     */
    private static final TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();

    /**
     * Converts the VOLUME object-set type to the string form the wrapper layer uses;
     * getSetApiObjects passes it to the set fetcher so that it works with volume sets.
     */
    protected String getObjectSetType()
    {
        return WrapperUtil.getObjectSetType(TPDObjectSetType.VOLUME);
    }

    /**
     * Builds a new volume-view fetcher on each call, with false as its first argument and the
     * caller's unit; getWrapperByName casts the result back to GetVolumeViewApiObjects, so an
     * override has to keep returning that type.
     */
    protected GetApiObjects getApiObjects(CapacityUnit capacityUnit)
    {
        return new GetVolumeViewApiObjects(false, capacityUnit);
    }

    /**
     * A new set fetcher on each call, typed by getObjectSetType and scaling capacities in the
     * given unit.
     */
    protected GetObjectSetApiObjects getSetApiObjects(CapacityUnit capacityUnit)
    {
        return new GetObjectSetApiObjects(getObjectSetType(), capacityUnit);
    }

    public List<ObjectSetViewV1<VolumeViewV1>> getObjectSets(URI baseUri, String sessionToken, CapacityUnit capacityUnit) throws BaseException
    {
        // All volume-set wrappers the session can reach across systems; createViewWrappers then
        // pairs each one with its member volume views.
        List<ObjectSetV1> objectSets = getSetApiObjects(capacityUnit).getWrappers(baseUri,sessionToken);
        return createViewWrappers(baseUri,sessionToken, objectSets, capacityUnit);
    }

    @Override
    public ObjectSetViewV1<VolumeViewV1> getObjectSetWithUID(URI baseUri, String sessionToken, String objectSetUID, CapacityUnit capacityUnit) throws BaseException
    {
        // The cast narrows the fetcher's generic result; the member views for this one set are
        // resolved separately by getMemberObjects.
        ObjectSetV1 objectSet = (ObjectSetV1) getSetApiObjects(capacityUnit).getWrapperWithUID(baseUri, sessionToken, objectSetUID);
        return new ObjectSetViewWrapperV1(objectSet,getMemberObjects(baseUri, sessionToken, objectSet, capacityUnit));
    }

    public List<ObjectSetViewV1<VolumeViewV1>> getObjectSetWrappers(URI baseUri, String sessionToken, String systemWWN, CapacityUnit capacityUnit) throws BaseException
    {
        // Same as getObjectSets, except that the fetcher is limited to the one system named by
        // systemWWN.
        List<ObjectSetV1> objectSets = getSetApiObjects(capacityUnit).getWrappers(baseUri,sessionToken, systemWWN);
        return createViewWrappers(baseUri,sessionToken, objectSets, capacityUnit);
    }

    /**
     * Single set on a given system; getVolumeSetMapIndex uses it to build the set's own map entry.
     */
    @Override
    public ObjectSetViewV1<VolumeViewV1> getObjectSetWrapper(URI baseUri, String sessionToken, String systemWWN, String objectSetUID, CapacityUnit capacityUnit) throws BaseException
    {
        ObjectSetV1 objectSet = (ObjectSetV1) getSetApiObjects(capacityUnit).getWrapper(baseUri, sessionToken,systemWWN, objectSetUID);
        return new ObjectSetViewWrapperV1(objectSet,getMemberObjects(baseUri, sessionToken, objectSet, capacityUnit));
    }

    /**
     * Returns true when at least one listed set has a VLUN template, and false for an empty list.
     * The loop doesn't stop at the first hit, so every UID is still checked. For example, a set
     * with two templates followed by the UID of a host set makes the call throw forbidden instead
     * of returning true.
     */
    @Override
    public boolean volumeSetsHaveRelationsToExports(URI reqBaseURI, String sessionToken, List<String> volumeSetUids) throws BaseException
    {
        boolean hasExports = false;
        for (String volumeSetUid : volumeSetUids){
            // Read straight from the data store by UID. A missing object, an object that isn't a
            // set and a set of another type all end in the same forbidden error, so a caller can't
            // tell them apart.
            TPDBaseObject obj = TPDDataStore.getInstance().get(volumeSetUid);
            if (obj != null){
                if (obj instanceof TPDObjectSet) {

                    TPDObjectSet set = (TPDObjectSet) obj;
                    if (set.getType().equals(TPDObjectSetType.VOLUME)) {

                        List<TPDVlun> vlunTemplates = null;
                        // A TPDException leaves vlunTemplates null, which the check below treats
                        // the same as an empty list.
                        try {
                            vlunTemplates = provMan.getVluns(set, false);
                        } catch (TPDException e){
                            // a failed lookup counts as no exports
                        }
                        if (vlunTemplates != null && !vlunTemplates.isEmpty()){
                            hasExports = true;
                        }
                    } else {
                        throw ErrorsUtil.reportObjectForbidden();
                    }
                } else {
                    throw ErrorsUtil.reportObjectForbidden();
                }
            } else {
                //Existence check
                throw ErrorsUtil.reportObjectForbidden();
            }
        }

        return hasExports;
    }

    /**
     * Picks the label for an export state. It returns "--" whenever no template exists, whatever
     * activeVlun says; otherwise it returns the localized "Active Export" or "Template" text, each
     * looked up by its key with the English text passed alongside.
     */
    private String localizedActiveExportUsageStr(boolean templateExists,boolean activeVlun)
    {
        if (!templateExists) {
            return "--";
        }
        if (activeVlun) {
            return com.hp.tpd.share.locale.ViewUtils.localizedString("VolumeState.0001", "Active Export");
        }
        return com.hp.tpd.share.locale.ViewUtils.localizedString("VolumeState.0002", "Template");
    }

    /**
     * Resolves one volume view by name on the given system through the volume fetcher;
     * getVolumeSetMembers calls it once for each member name.
     */
    @Override
    protected VolumeViewV1 getWrapperByName(URI baseUri, String sessionToken, String systemWWN, String objectName, CapacityUnit capacityUnit) throws BaseException
    {
        return ((GetVolumeViewApiObjects)getApiObjects(capacityUnit)).getWrapperByName(baseUri, sessionToken, systemWWN, objectName);
    }

    @Override
    public List<StorageSystemViewV1> getDialogDataForVolumeSetCreate(URI reqBaseURI, String sessionToken) throws BaseException
    {
        // Returns the systems, each with its domains, on which the session may perform
        // VOLUME_SET_CREATE; the four class arguments tell DialogData which view model and wrapper
        // types to build for systems and for domains.
        List<StorageSystemViewV1> storageSystems =
                DialogData.getSystemsWithDomains(
                        reqBaseURI,
                        sessionToken,
                        TPDOperation.VOLUME_SET_CREATE,
                        StorageSystemViewV1.class,
                        StorageSystemViewWrapperV1.class,
                        DomainViewV1.class,
                        DomainViewWrapperV1.class);
        return storageSystems;
    }

    /**
     * Builds three warning lists for a planned change to a set's members: removed volumes that
     * have exports of their own, added volumes that have exports of their own, and added volumes
     * whose one-host policy clashes with the set's hosts. A volume on the one-host list is taken
     * off the plain export list, so it isn't also reported there.
     */
    @Override
    public VolumeSetValidateWrapperV1 validateUpdateVolumeSet(URI baseUri, String sessionToken, final String systemWWN, String objectSetUID, JsonActionParameters<ObjectSetUpdateV1>parameters) throws BaseException
    {
        // The parameters carry the member names to add and to remove; either list may be null,
        // which getVolumes turns into an empty list.
        ObjectSetUpdateWrapperV1 updateWrapper = (ObjectSetUpdateWrapperV1) parameters.convert(ObjectSetUpdateWrapperV1.class);

        // Existence is checked before permission. An unknown UID throws forbidden, while a user
        // lacking VOLUME_SET_MODIFY on an existing set gets a result instead of an error.
        TPDBaseObject objectSetObj = TPDApi.getInstance().getObjectSetManager().getObject(objectSetUID);
        if (objectSetObj == null)
        {
            throw ErrorsUtil.reportObjectForbidden();
        }
        try
        {
            SessionCommunicator.checkUserPermissions(baseUri, sessionToken, systemWWN, null, Arrays.asList(new String[]{objectSetUID}), TPDOperation.VOLUME_SET_MODIFY);
        } catch (BaseException e)
        {
            // The permission error is not rethrown; all three warning lists come back null.
            return new VolumeSetValidateWrapperV1(null, null, null);
        }

        // The object is cast without a type check, so objectSetUID must name an object set.
        TPDObjectSet vvSet = (TPDObjectSet) objectSetObj;
        // If no array is found for systemWWN, getVolumes yields empty lists and every warning list
        // ends up empty.
        TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);

        // Host names come from the VLUNs tied to this set's name. When the set is exported to no
        // host, this set of names is empty and all three warning helpers return empty lists at
        // once.
        List<TPDBaseObject> setRelatedVluns = SetUtils.getSetRelatedVluns(systemWWN, vvSet.getName());
        Set<String> exportHostNames = new HashSet<>(SetUtils.getHostNames(setRelatedVluns));
        List<SetMemberWarningV1> unexportWarnings = getUnexportWarnings(vvSet, getVolumes(stArray, updateWrapper.getMemberNamesRemove()), exportHostNames);
        List<SetMemberWarningV1> exportWarnings = getExportWarnings(vvSet, getVolumes(stArray, updateWrapper.getMemberNamesAdd()), exportHostNames);
        List<SetMemberWarningV1> singleHostPolicyWarnings = getsingleHostPolicyWarnings(vvSet,  getVolumes(stArray, updateWrapper.getMemberNamesAdd()), exportHostNames);
        // Has to run after both lists are built, because it edits exportWarnings in place.
        removeSingleHostPolicyWarningsFromExportWarnings(singleHostPolicyWarnings,exportWarnings);

        return new VolumeSetValidateWrapperV1(unexportWarnings, exportWarnings, singleHostPolicyWarnings);
    }

    /**
     * For each one-host warning, removes the first export warning with the same volume name. The
     * break after remove matters: removal shifts later items down one place, and continuing the
     * index loop would skip the item that moved into slot i. Example: exports [v1, v2, v3] with a
     * one-host warning for v2 leave [v1, v3].
     */
    private void removeSingleHostPolicyWarningsFromExportWarnings(List<SetMemberWarningV1> singleHostPolicyWarnings, List<SetMemberWarningV1> exportWarnings)
    {
        for (SetMemberWarningV1 singleWarning : singleHostPolicyWarnings){
            for (int i = 0; i < exportWarnings.size(); i ++){
                SetMemberWarningV1 exportWarning = exportWarnings.get(i);
                if (exportWarning.getVolumeName().equals(singleWarning.getVolumeName())){
                    exportWarnings.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Will convert string list to TPDVolume list.
     *
     * @param stArray
     *            An object containing info about the system that has the virtual volumes in the set.
     * @param volNames
     *            Names of the volumes to be added to the set or removed from it.
     * @return A list of TPDVolume objects that will be used to analyze existing exports and warnings for each volume.
     */
    private List<TPDVolume> getVolumes(TPDStorageArray stArray, List<String> volNames)
    {
        // Names with no matching volume on the array are dropped, so the result can be shorter
        // than volNames; a null array or a null or empty name list gives an empty list.
        List<TPDVolume> volumes = new ArrayList<>();
        if ((stArray != null) && (volNames != null) && (!volNames.isEmpty()))
        {
            for (String volName : volNames)
            {
                TPDBaseObject volObj = provMan.getVolumeByName(stArray, volName);
                if (volObj != null)
                {
                    TPDVolume volume = (TPDVolume) volObj;
                    volumes.add(volume);
                }
            }
        }
        return volumes;
    }

    /**
     * Checks only volumes with the one-host policy. An already exported volume is flagged when the
     * set's hosts include any host it isn't exported to: set hosts {h1, h2} and volume exports
     * [h1] leave {h2}, so that volume is flagged. An unexported volume is flagged only when the
     * set reaches more than one host, so {h1} passes and {h1, h2} is flagged.
     */
    private List<SetMemberWarningV1> getsingleHostPolicyWarnings(TPDObjectSet vvSet, List<TPDVolume> volumes, Set<String> exportHostNames)
    {
        List<SetMemberWarningV1> warnings = new ArrayList<>();
        if (!exportHostNames.isEmpty())
        {
            for (TPDVolume volume : volumes)
            {
                if (volume.isPolicyOneHost()){
                    List<String> currentExports = volume.getExportHostNames();
                    if (currentExports != null && !currentExports.isEmpty())
                    {
                        Set<String> extraHostNames = new HashSet<>(exportHostNames);
                        extraHostNames.removeAll(currentExports);
                        if (extraHostNames.size() > 0)
                        {
                            warnings.add(new SetMemberWarningWrapperV1(volume.getName(), volume.getSetNames(), currentExports));
                        }
                    }
                    else
                    {
                        if (exportHostNames.size() > 1)
                        {
                            // currentExports is null or empty here and goes into the warning as it
                            // is.
                            warnings.add(new SetMemberWarningWrapperV1(volume.getName(), volume.getSetNames(), currentExports));
                        }
                    }
                }
            }
        }
        return warnings;
    }


    /**
     * Applies to added volumes. When the set is exported, each volume that already has exports of
     * its own gets a warning listing those hosts and its current set names.
     */
    private List<SetMemberWarningV1> getExportWarnings(TPDObjectSet vvSet, List<TPDVolume> volumes, Set<String> exportHostNames)
    {
        List<SetMemberWarningV1> warnings = new ArrayList<>();
        if (!exportHostNames.isEmpty())
        {
            for (TPDVolume volume : volumes)
            {
                List<String> currentExports = volume.getExportHostNames();
                if ((currentExports != null) && (!currentExports.isEmpty()))
                {
                    warnings.add(new SetMemberWarningWrapperV1(volume.getName(), volume.getSetNames(), currentExports));
                }
            }
        }
        return warnings;

    }

    /**
     * Applies the same test as getExportWarnings to the volumes being removed; when the set has no
     * host exports, nothing is reported.
     */
    private List<SetMemberWarningV1> getUnexportWarnings(TPDObjectSet vvSet, List<TPDVolume> volumes, Set<String> exportHostNames)
    {
        List<SetMemberWarningV1> warnings = new ArrayList<>();
        if (!exportHostNames.isEmpty())
        {
            for (TPDVolume volume : volumes)
            {
                List<String> currentExports = volume.getExportHostNames();
                if ((currentExports != null) && (!currentExports.isEmpty()))
                {
                    warnings.add(new SetMemberWarningWrapperV1(volume.getName(), volume.getSetNames(), currentExports));
                }
            }
        }
        return warnings;
    }

    /**
     * Builds the dialog data for creating a consistency-group virtual copy of a volume set. With a
     * null or unknown UID the set stays null: no parent summary is added and the system selector
     * falls back to its first entry. Capacity is shown in the user's preferred volume unit, with
     * GiB passed as the default.
     */
    @Override
    public VolumeSetCreateConsistencyGroupVCopyDialogDataViewV1 getCreateConsistencyGroupVCopyDialogData(URI baseUri, String sessionToken, String objectSetUID) throws BaseException
    {
        TPDObjectSet vvSet = null;
        VolumeSetCopySelectorDataV1 copyParentInfo = null;
        CapacityUnit userCapacityUnit = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        if (objectSetUID != null)
        {
            TPDBaseObject objectSetObj = TPDApi.getInstance().getObjectSetManager().getObject(objectSetUID);
            if (objectSetObj != null)
            {
                // Cast without a type check, so the UID must name an object set.
                vvSet = (TPDObjectSet) objectSetObj;
                copyParentInfo = getVolumeCopyParentInfo(vvSet, userCapacityUnit);
            }
        }
        VolumeSetCreateConsistencyGroupVCopyDialogDataViewWrapperV1 wrapper = new VolumeSetCreateConsistencyGroupVCopyDialogDataViewWrapperV1();
        VolumeSystemSelectorV1 availableSystems = makeCopyParentSystemSelector(baseUri, sessionToken, vvSet);
        // Name templates don't depend on the set, so they are filled in even when vvSet is null.
        wrapper.setAvailableSystems(availableSystems).setVolumeSet(copyParentInfo).setTemplates(makeCopyNameTemplates(vvSet));

        // Copies each system's domains into the wrapper, keyed by its WWN. A TPDException from the
        // array lookup aborts the whole call as a BaseException rather than skipping that system.
        for (int i = 0; i < availableSystems.getMembers().size(); i++)
        {
            VolumeSystemDataV1 sysData = (VolumeSystemDataV1) availableSystems.getMembers().get(i);
            String systemWWN = sysData.getSystemWWN();
            try
            {
                TPDStorageArray storageArray = TPDApi.getStorageArrayByUID(systemWWN);
                new StorageSystemViewWrapperV1(storageArray.getName(), systemWWN);

                wrapper.addDomains(systemWWN, sysData.getDomains());
            } catch (TPDException ex)
            {
                throw new BaseException(ex);
            }


        }
        return wrapper;
    }


    /**
     * Summarises the source set: its member count, its total virtual size and the number of
     * distinct hosts it is exported to.
     */
    private VolumeSetCopySelectorDataV1 getVolumeCopyParentInfo(TPDObjectSet vvSet, CapacityUnit userCapacityUnit)
    {
        VolumeSetCopySelectorDataWrapperV1 wrapper = new VolumeSetCopySelectorDataWrapperV1(vvSet, userCapacityUnit);

        // The count comes from the set itself, while the size below sums only the members that
        // resolve by name, so the two can disagree when a member is missing.
        wrapper.setVolumeCount(vvSet.getMemberCount());
        long virtualSize = 0;
        TPDStorageArray stArray = SystemUtil.getStorageArray(vvSet.getArrayUID());
        List<String> members = vvSet.getMembers();

        if (!TPDCollectionUtil.nullOrEmpty(members))
        {
            for (String vvName : vvSet.getMembers())
            {
                TPDVolume volObj = (TPDVolume) provMan.getVolumeByName(stArray, vvName);
                if (volObj != null)
                {
                    // Sizes are summed unscaled and scaled once after the loop. Example: members
                    // of 10 GiB and 5 GiB plus one name that doesn't resolve give 15 GiB.
                    virtualSize += volObj.getVirtualSpace().getTotal();
                }
            }

        }
        wrapper.setVirtualSize(WrapperUtil.getValueScaledAsDouble(virtualSize, userCapacityUnit));
        long hostExports = 0;
        List<TPDVlun> vluntemplate = new ArrayList<>();
        Set<String> hostnames = new HashSet<>();
        try
        {
            // The set is read again by UID through the provisioning manager before its VLUNs are
            // listed. Any TPDException leaves the empty list built above, so hostExports stays 0.
            TPDBaseObject setObject = provMan.getObject(vvSet.getUID());
            vluntemplate = provMan.getVluns((TPDObjectSet) setObject, false);
        } catch (TPDException e)
        {
        }
        if (!TPDCollectionUtil.nullOrEmpty(vluntemplate))
        {
            for (TPDBaseObject lun : vluntemplate)
            {
                TPDVlun vlun = (TPDVlun) lun;
                String hname = vlun.getHostName();
                // Host names containing "set:" are left out, and duplicates collapse in the set.
                // For example, templates for h1, h1 and set:hs count as one host.
                if (hname != null && hname.indexOf("set:") == -1)
                {
                    hostnames.add(hname);
                }
            }
            hostExports = hostnames.size();
        }


        wrapper.setHostExports(hostExports);

        return wrapper;
    }


    /**
     * Offers one entry for each array the session can reach. Each entry has its retention flag,
     * its system time limits and the domains where VCOPY_CREATE is allowed, and each domain has
     * its own limits. The default index points to the array holding vvSet, and stays 0 when vvSet
     * is null or no array matches.
     */
    private VolumeSystemSelectorV1 makeCopyParentSystemSelector(URI baseUri, String sessionToken, TPDObjectSet vvSet) throws BaseException
    {
        // Build the list of all accessible systems
        List<VolumeSystemDataV1> availableSystems = new ArrayList<>();
        int defaultSystemIndex = 0;

        List<TPDStorageArray> accessibleArrays = SystemUtil.getAccessibleArrays(baseUri, sessionToken, true);
        // No accessible arrays gives an empty selector with default index 0.
        if (accessibleArrays == null)
        {
            return new VolumeSystemSelectorWrapperV1(availableSystems, defaultSystemIndex);
        }

        for (int i = 0; i < accessibleArrays.size(); i++)
        {
            TPDStorageArray stArray = accessibleArrays.get(i);

            // Retentions can be set only if the volume virt lock feature is licensed on the system
            TPDLicense license = stArray.getLicense();
            // A missing license counts as no retention support.
            boolean canSetRetentions = (license != null) ? license.isVirtLockEnabled() : false;

            // System-level limits are read first and copied into sysData below before the domain
            // loop reuses the variable, so that setter chain must stay ahead of the loop.
            ViewUtils.VolumeTimeLimits limits = ViewUtils.getVolumeTimeLimits(stArray, null);

            VolumeSystemDataWrapperV1 sysData = new VolumeSystemDataWrapperV1();
            sysData.setKey(stArray.getUID())
                    .setLocalizedDisplayName(stArray.getDisplayName())
                    .setSystemWWN(stArray.getUID())
                    .setCanSetRetentions(canSetRetentions)
                    .setMinExpirationSeconds(limits.minExpirationSeconds)
                    .setMaxExpirationSeconds(limits.maxExpirationSeconds)
                    .setMinRetentionSeconds(limits.minRetentionSeconds)
                    .setMaxRetentionSeconds(limits.maxRetentionSeconds);

            // Add domains to each volume system
            Collection<String> accessibleDomains = SessionCommunicator.getAllAccessibleDomainsList(baseUri, sessionToken, stArray.getUID(), TPDOperation.VCOPY_CREATE);
            for (String accessibleDomain : accessibleDomains)
            {
                CreateEditVolumeDomainWrapperV1 domainWrapper = new CreateEditVolumeDomainWrapperV1(accessibleDomain);

                // Each domain gets its own limits, which replace the system's in this variable;
                // the system entry keeps the values already copied into it.
                limits = ViewUtils.getDomainsVolumeTimeLimits(stArray, accessibleDomain);
                domainWrapper
                        .setMinExpirationSeconds(limits.minExpirationSeconds)
                        .setMinRetentionSeconds(limits.minRetentionSeconds)
                        .setMaxExpirationSeconds(limits.maxExpirationSeconds)
                        .setMaxRetentionSeconds(limits.maxRetentionSeconds);

                sysData.addDomain(domainWrapper);
            }
            availableSystems.add(sysData);
            // If this system holds the vvSet, make it the default selection
            if (vvSet != null && stArray.getUID().equals(vvSet.getArrayUID()))
            {
                // Index i matches the position in availableSystems, because exactly one entry is
                // added per array before this check.
                defaultSystemIndex = i;
            }
        }
        return new VolumeSystemSelectorWrapperV1(availableSystems, defaultSystemIndex);
    }

    /**
     * Offers the volume name templates and their definitions from ScheduleUtils, with the first
     * template preselected.
     */
    private VolumeCopyNameTemplateSelectorV1 makeCopyNameTemplates(TPDObjectSet vvSet)
    {
        VolumeCopyNameTemplateSelectorWrapperV1 wrapper = new VolumeCopyNameTemplateSelectorWrapperV1();
        int defaultTemplateIndex = 0;

        wrapper.setTemplates(ScheduleUtils.getVolumeTemplates()).setDefaultTemplateIndex(defaultTemplateIndex).setDefinitions(ScheduleUtils.getVolumeTemplateDefinitions());

        return wrapper;
    }

    /**
     * Resolves each member name of the set to a volume view on the given system, keeping the set's
     * member order; a set with no member list gives an empty list. Each name is looked up
     * separately through getWrapperByName.
     */
    @Override
    public List<VolumeViewV1> getVolumeSetMembers(URI baseUri, String sessionToken, String systemWWN,
            String setUID, CapacityUnit capacityUnit) throws BaseException {
        TPDObjectSetManagerIfc setMan = (TPDObjectSetManagerIfc) TPDApi.getInstance()
                .getObjectSetManager();
        // Cast without a type check, so setUID must name an object set.
        TPDObjectSet set = (TPDObjectSet) setMan.getObject(setUID);
        List<String> memberNames = set.getMembers();
        List<VolumeViewV1> output = new ArrayList<VolumeViewV1>();
        if (memberNames != null) {
            for (String name : memberNames) {
                VolumeViewV1 volumeView = getWrapperByName(baseUri, sessionToken, systemWWN, name,
                        capacityUnit);
                output.add(volumeView);
            }
        }
        return output;
    }

    /**
     * Lists a set's exports. Each VLUN template is handled by its type. When a template has active
     * VLUNs, active paths with the same host set, host and LUN are merged into one row with a path
     * count; otherwise the template itself gives one row. A TPDException is logged and the rows
     * built so far are returned.
     */
    @Override
    public List<VolumeExportViewV1> getVolumeSetExports(URI baseUri, String sessionToken,
            String systemWWN, String volumeSetUID) throws BaseException {
        // Permission check for volume set
        SessionCommunicator.checkUserPermissions(baseUri, sessionToken, systemWWN, null,
                Arrays.asList(new String[] { volumeSetUID }), null);

        List<VolumeExportViewV1> exports = new ArrayList<VolumeExportViewV1>();

        // Only TPDException is caught here; the RuntimeException that the lambdas in the process
        // methods wrap around other failures passes through to the caller.
        try {
            TPDObjectSet volumeSet = (TPDObjectSet) provMan.getObject(volumeSetUID);
            // Templates come from the data store helper for this set; a null result simply yields
            // no rows.
            IList<TPDVlun> vlunTemplates = TPDDataStoreHelper.getTemplateVlunsByObjectSet(volumeSet);
            if (vlunTemplates != null) {
                for (TPDVlun vlunTemplate : vlunTemplates) {
                    long lun = vlunTemplate.getID();
                    String name = vlunTemplate.getHostName();
                    // Port is the lpid as text, or null; only the port case passes it on, and the
                    // host cases pass null.
                    String port = vlunTemplate.getLpid() == null ? null : vlunTemplate.getLpid()
                            .toString();
                    // Used only for the row built from a template without active VLUNs; active
                    // VLUNs are counted one by one instead.
                    int pathCount = vlunTemplate.getActiveCount();

                    // vlun type ids: 1 port, 2 host, 3 host and port, 4 host set
                    switch (vlunTemplate.getType().getID().intValue()) {
                    case 1:
                        processPortVlun(vlunTemplate, volumeSet, exports, systemWWN, lun, name,
                                port, pathCount);
                        break;
                    case 2:
                        processHostOrHostAndPortVlun(vlunTemplate, volumeSet, exports, systemWWN,
                                lun, name, null, pathCount, ExportType.HOST);
                        break;
                    // Host-and-port templates take the host path but carry HOST_AND_PORT, which
                    // makes createExport also look up port UIDs.
                    case 3:
                        processHostOrHostAndPortVlun(vlunTemplate, volumeSet, exports, systemWWN,
                                lun, name, null, pathCount, ExportType.HOST_AND_PORT);
                        break;
                    case 4:
                        processHostSetVlun(vlunTemplate, volumeSet, exports, systemWWN, lun, name,
                                pathCount);
                        break;
                    // Type IDs outside 1 to 4 add no row.
                    default:
                        break;
                    }
                }
            }
        } catch (TPDException ex) {
            logger.error("Exception occured getting volume set exports", ex);
        }

        return exports;
    }

    /**
     * Adds rows for a host or host-and-port template. With active VLUNs, each is passed with path
     * count -1, so the first creates a row with count 1 and later ones with the same host set,
     * host and LUN raise it; three active VLUNs for host h at LUN 5 give one row with count 3.
     * Without them, a single row is built from the template with the host's UID and the template's
     * active count.
     */
    private void processHostOrHostAndPortVlun(TPDVlun vlunTemplate, TPDObjectSet volumeSet,
            List<VolumeExportViewV1> exports, String arrayUID, Long lun, String name, String port,
            int pathCount, ExportType exportType) throws TPDException {
        String hostName = null;
        IList<TPDVlun> activeVluns = provMan.getActiveVluns(vlunTemplate);
        boolean hasActiveUIDs = !TPDCollectionUtil.nullOrEmpty(activeVluns);
        // Looked up by name on the template's array; only the branch without active VLUNs uses it,
        // and it must be found there because its UID is read.
        final TPDHost host = (TPDHost) TPDDataStore
                .getInstance()
                .getByName(TPDHost.class, vlunTemplate.getArrayUID(), vlunTemplate.getHostName());
        if (hasActiveUIDs) {
            activeVluns
                    .stream()
                    .forEach(
                            baseActiveVlun -> {
                                // The checked TPDException can't leave a forEach consumer, so it
                                // is wrapped in a RuntimeException, which ends the loop.
                                try {
                                    addExport(exports, volumeSet, baseActiveVlun, null, null, null,
                                            -1, exportType);
                                } catch (Exception ex) {
                                    throw new RuntimeException(ex);
                                }
                            }

                    );
        } else {// no active vluns
            // A row built this way carries the template's host name and LUN but no volume name, no
            // volume UID and no port.
            addExport(exports, volumeSet, vlunTemplate, null, null, name, null, null, lun,
                    host.getUID(), null, pathCount, exportType);
        }
    }

    /**
     * Adds rows for a host-set template. The host set name is the template's host name without its
     * prefix, and if no host set of that name exists on the array, nothing is added. Every row
     * carries the host set's member count, and active VLUNs are merged per host set, host and LUN
     * as in the host case.
     */
    private void processHostSetVlun(TPDVlun vlunTemplate, TPDObjectSet volumeSet,
            List<VolumeExportViewV1> exports, String arrayUID, Long lun, String name, int pathCount)
            throws TPDException {
        TPDStorageArray array = SystemUtil.getStorageArray(arrayUID);
        TPDApi.getInstance().getHostManager();
        TPDObjectSetManagerIfc setMan = TPDApi.getInstance().getObjectSetManager();
        String hostSetName = TPDObjectSet.removePrefix(vlunTemplate.getHostName());
        TPDObjectSet hostSet = setMan.getObjectSet(array, hostSetName, TPDObjectSetType.HOST);
        if (hostSet != null) {
            IList<TPDVlun> activeVluns = provMan.getActiveVluns(vlunTemplate);
            boolean hasActiveUIDs = !TPDCollectionUtil.nullOrEmpty(activeVluns);
            // Kept in a final local so the lambda below can capture it.
            final int hostSetMemberCount = hostSet.getMemberCount();
            if (hasActiveUIDs) {
                activeVluns
                        .forEach(baseActiveVlun -> {
                            try {
                                addExport(exports, volumeSet, baseActiveVlun, hostSetName,
                                        hostSetMemberCount, null, -1, ExportType.HOST_SET);
                            } catch (Exception ex) {
                                throw new RuntimeException(ex);
                            }
                        }

                        );
            } else {// no active vluns
                // This row has no host name and no host UID; the host set name and member count
                // identify it.
                addExport(exports, volumeSet, vlunTemplate, hostSetName, hostSetMemberCount, null,
                        null, null, lun, null, null, pathCount, ExportType.HOST_SET);
            }
        }
    }

    /**
     * Same pattern as the host case, except that an inactive template row carries no host UID.
     */
    private void processPortVlun(TPDVlun vlunTemplate, TPDObjectSet volumeSet,
            List<VolumeExportViewV1> exports, String arrayUID, Long lun, String name, String port,
            int pathCount) throws TPDException {
        // Active port VLUNs go through the same merge as the host case. The port passed in is
        // never used directly: a row is added only when the VLUN's host is found, and then the
        // VLUN's own lpid replaces it.
        IList<TPDVlun> activeVluns = provMan.getActiveVluns(vlunTemplate);
        boolean hasActiveUIDs = !TPDCollectionUtil.nullOrEmpty(activeVluns);
        if (hasActiveUIDs) {
            activeVluns
                    .forEach(baseActiveVlun -> {
                        try {
                            addExport(exports, volumeSet, baseActiveVlun, null, null, port, -1,
                                    ExportType.PORT);
                        } catch (Exception ex) {
                            throw new RuntimeException(ex);
                        }
                    }

                    );
        } else {// no active vluns
            // With no active VLUNs, the template gives one row with its name, port and active
            // count and no host UID.
            addExport(exports, volumeSet, vlunTemplate, null, null, name, null, null, lun, null,
                    port, pathCount, ExportType.PORT);
        }
    }

    /**
     * Handles one active VLUN. A negative pathCount asks for a merge: the first existing row with
     * the same host set name, host name (both compared with nullOrEmptyEquals) and LUN gets one
     * more active path, and nothing is added. Otherwise a row is created only if the VLUN's host
     * is known on its array, with the port and volume UID taken from the VLUN itself.
     */
    private void addExport(List<VolumeExportViewV1> exports, TPDObjectSet volumeSet,
            TPDVlun vlun, String hostSetName, Integer hostSetMemberCount, String port,
            Integer pathCount, ExportType exportType) throws TPDException {
        if (vlun == null) {
            return;
        }

        // The merge key uses the VLUN's own ID as the LUN and its own host name, not the
        // template's values.
        long lun = vlun.getID();
        String hostName = vlun.getHostName();

        // Rows from earlier templates in the same list are searched too, so two templates reaching
        // the same host and LUN add to one row.
        if (pathCount < 0) {
            for (VolumeExportViewV1 export : exports) {
                if (export != null && TPDStringUtil
                        .nullOrEmptyEquals(export.getHostSetName(), hostSetName)
                        && TPDStringUtil.nullOrEmptyEquals(export.getHostName(), hostName)
                        && (export.getLun().equals(lun))) {
                    export.setActivePathCount(export.getActivePathCount() + 1);
                    return;
                }
            }
        }
        final TPDHost host = (TPDHost) TPDDataStore.getInstance().getByName(TPDHost.class,
                vlun.getArrayUID(), hostName);
        // An active VLUN whose host isn't in the data store adds neither a row nor a path count.
        if (host != null) {
            port = vlun.getLpid() == null ? null : vlun.getLpid().toString();
            // The volume UID comes from the volume the VLUN exposes, not from the set.
            String volumeUid = (provMan.getVolume(vlun)).getUID();
            VolumeExportViewV1 parentExport = createExport(vlun, volumeSet, null, hostSetName,
                    hostSetMemberCount, hostName, vlun.getVolumeName(),volumeUid, lun, host.getUID(), port, pathCount,
                    exportType);
            exports.add(parentExport);
        }

    }

    /**
     * Builds a row from explicit values for templates without active VLUNs. Callers pass the
     * template's active count, so the merge step runs only if that count is negative, and no host
     * lookup is made.
     */
    private void addExport(List<VolumeExportViewV1> exports, TPDObjectSet volumeSet,
            TPDVlun vlun, String hostSetName, Integer hostSetMemberCount, String hostName,
            String volumeName, String volumeUID, Long lun, String uid, String port, Integer pathCount,
            ExportType exportType) throws TPDException {
        if (pathCount < 0) {
            for (VolumeExportViewV1 export : exports) {
                if (TPDStringUtil.nullOrEmptyEquals(export.getHostSetName(), hostSetName)
                        && TPDStringUtil.nullOrEmptyEquals(export.getHostName(), hostName)
                        && (export.getLun().equals(lun))) {
                    export.setActivePathCount(export.getActivePathCount() + 1);
                    return;
                }
            }
        }
        VolumeExportViewV1 parentExport = createExport(vlun, volumeSet, null, hostSetName,
                hostSetMemberCount, hostName, volumeName,
                volumeUID, lun, uid, port, pathCount, exportType);
        exports.add(parentExport);
    }

    /**
     * Fills one export row from the VLUN and the given values. A negative pathCount marks the
     * first active path, so the count starts at 1; zero or more is kept as given. The host device
     * name is taken from the VLUN first and replaced by the path summary's when one is found, and
     * a missing multipath or failed-path policy shows as TPDI18N.INVALID().
     */
    private VolumeExportViewV1 createExport(TPDVlun vlun, TPDObjectSet volumeSet, String name,
            String hostSetName, Integer hostSetMemberCount, String hostName, String volumeName, String volumeUID,
            Long lun, String uid, String port, Integer pathCount, ExportType exportType)
            throws TPDException {
        VolumeExportViewV1 export = new VolumeExportViewWrapperV1(vlun);
        export.setName(name);
        // The system WWN comes from the set's array, not from the VLUN.
        export.setSystemWWN(volumeSet.getArrayUID());
        export.setUID(uid);
        export.setHostSetName(hostSetName);
        export.setHostSetMemberCount(hostSetMemberCount);
        export.setHostName(hostName);
        export.setLun(lun);
        export.setPort(port);
        export.setActivePathCount(pathCount >= 0 ? pathCount : 1);
        export.setExportType(exportType);
        export.setHostDeviceName(vlun.getHostDeviceName());
        export.setIsExportActive(vlun.isActive());
        export.setVolumeName(volumeName);
        export.setVolumeUID(volumeUID);
        // uid is the host UID for host rows and null for host-set and port rows built from
        // templates.
        TPDVlunPathSum pathSum = getTpdVlunPathSum(vlun, uid);
        if (pathSum != null) {
            export.setHostPortsCount(pathSum.getHostPorts());
            export.setInactivePortsCount(pathSum.getInactivePorts());
            export.setSystemPortsCount(pathSum.getSystemPorts());
            export.setAvailablePathsCount(pathSum.getAvailablePaths());
            export.setHealthyPathsCount(pathSum.getHealthyPaths());
            TPDXlatType multiPath = pathSum.getMultiPathType();
            export.setMultiPathType(multiPath != null ? multiPath.toString() : TPDI18N.INVALID());
            TPDXlatType pathPolicy = pathSum.getFailedPathPolicy();
            export.setFailedPathPolicy(pathPolicy != null ? pathPolicy.toString()
                    : TPDI18N.INVALID());
            export.setMonitorInterval(pathSum.getMonitorInterval());
            export.setHostDeviceName(pathSum.getHostDeviceName());
        }

        // Only port-based exports list port names with their UIDs: the VLUN's lpid text is matched
        // against the names of the exportable ports of the array found through the VLUN's parent
        // UID.
        if (exportType == ExportType.PORT || exportType == ExportType.HOST_AND_PORT) {
            TPDStorageArray array = SystemUtil.getStorageArray(vlun.getParentUID());
            List<TPDPort> allPorts = array.getExportablePorts();
            for (TPDBaseObject aport : allPorts) {
                if (vlun.getLpid() != null && aport.getName().equals(vlun.getLpid().toString())) {
                    export.addPortNameAndUID(new JsonPair(vlun.getLpid().toString(), aport.getUID()));
                }
            }
        }

        // Runs last, adding host-set information both for host-set rows and for inactive VLUNs
        // whose host name refers to a host set.
        getHostSetNamesAndUIDs(export, hostSetName, vlun);

        return export;
    }

    /**
     * Finds the path summary for this VLUN, or returns null when its host name, volume name or
     * lpid is missing. If a volume set shares the VLUN's volume name, that set's summaries are
     * searched for the same volume name and VLUN ID. Otherwise the summaries of the object with
     * the given uid, read as a host, are searched for the same host name and ID. The first match
     * wins.
     */
    private TPDVlunPathSum getTpdVlunPathSum(TPDVlun vlun, String uid) throws TPDException {
        if (vlun != null && vlun.getHostName() != null && vlun.getVolumeName() != null
                && vlun.getLpid() != null) {

            TPDObjectSetManagerIfc objectSetMan = TPDApi.getInstance().getObjectSetManager();

            TPDStorageArray array = SystemUtil.getStorageArray(vlun.getArrayUID());
            TPDObjectSet exportedVolumeSet = objectSetMan.getObjectSet(array, vlun.getVolumeName(),
                    TPDObjectSetType.VOLUME);

            // Looked up before the branch but used only when no volume set matches the volume
            // name.
            TPDHost exportedToHost = (TPDHost) objectSetMan.getObject(uid);

            if (exportedVolumeSet != null) {
                IList<TPDVlunPathSum> pathSummaries = provMan.getVlunsPathSum(exportedVolumeSet);

                if (pathSummaries != null) {
                    for (TPDVlunPathSum pathSum : pathSummaries) {
                        if (exportedVolumeSet.getName().equals(pathSum.getVolumeName())
                                && (pathSum.getID() == vlun.getID())) {
                            return pathSum;
                        }
                    }
                }
            } else {
                IList<TPDVlunPathSum> pathSummaries = provMan.getVlunsPathSum(exportedToHost);
                if (pathSummaries != null) {
                    for (TPDVlunPathSum pathSum : pathSummaries) {
                        if (exportedToHost.getName().equals(pathSum.getHostName())
                                && (pathSum.getID() == vlun.getID())) {
                            return pathSum;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Records the host set's name and UID on the row. It uses the given name when there is one;
     * for an inactive VLUN it uses the set named in the VLUN's host name. Active VLUNs without a
     * host set name get nothing.
     */
    private void getHostSetNamesAndUIDs(VolumeExportViewV1 export, String hostSetName, TPDVlun vlun)
            throws TPDException {
        TPDObjectSetManagerIfc setMan = TPDApi.getInstance().getObjectSetManager();
        TPDStorageArray array = SystemUtil.getStorageArray(vlun.getArrayUID());

        if (hostSetName != null) {
            TPDObjectSet hostSet = setMan.getObjectSet(array, hostSetName, TPDObjectSetType.HOST);
            export.setHostSetNamesAndUIDs(hostSet.getName(), hostSet.getUID());
        } else if (!vlun.isActive() && TPDObjectSet.isObjectSet(vlun.getHostName())) {
            // for inactive vluns the host set is only known through the vlun's prefixed host name,
            // so derive the host set name from it and look the host set up by that name
            String inactiveHostSetName = TPDObjectSet.removePrefix(vlun.getHostName());
            TPDObjectSet hostSet = setMan.getObjectSet(array, inactiveHostSetName,
                    TPDObjectSetType.HOST);
            export.setHostSetNamesAndUIDs(hostSet.getName(), hostSet.getUID());
        }
    }


    /**
     * Builds a device map from the federation down to the set's volumes. Four levels are declared,
     * then entries are added parent first, because each add takes the entry it hangs under. The
     * volumes come from the latest VolumeViewLogic module and are passed with childLimit to
     * addMapEntries, and the map's origin is the volume set's entry.
     */
    @Override
    public DeviceMapIndex getVolumeSetMapIndex(final UriInfo uriInfo, final String sessionToken, final String systemWWN,
                                            final String volumeSetUID, int childLimit, CapacityUnit capacityUnit) throws BaseException {
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(new String[]{"federations", "hw-systems", "vv-sets", "virtual-volumes"});

        // Adds the system and its federation and returns the system entry that the set entry hangs
        // under.
        DeviceMapEntry systemEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN, mapIndex);

        ObjectSetViewV1 volumeSetResource = getObjectSetWrapper(uriInfo.getBaseUri(), sessionToken, systemWWN, volumeSetUID, capacityUnit);
        DeviceMapEntry volumeSetMapEntry = (DeviceMapEntry) MapUtil.addMapEntry(mapIndex, volumeSetResource, uriInfo, systemEntry);

        VolumeViewLogic volumeLogic = (VolumeViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST, VolumeViewLogic.class);
        List<VolumeV1> volumeResources = volumeLogic.getVolumeWrappers(uriInfo.getBaseUri(), sessionToken, systemWWN, volumeSetUID, capacityUnit);
        MapUtil.addMapEntries(mapIndex, volumeResources, childLimit, uriInfo, volumeSetMapEntry);

        mapIndex.setOriginURI(volumeSetMapEntry.getUri());
        return mapIndex;
    }
}
