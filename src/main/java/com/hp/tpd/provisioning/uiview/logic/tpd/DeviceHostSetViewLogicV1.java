package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.logic.util.dialogdata.DialogData;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.DomainViewWrapperV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapEntryValidator;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.intercomm.ObjectSetCommunicator;
import com.hp.tpd.objectset.uiview.logic.base.GetObjectSetApiObjects;
import com.hp.tpd.objectset.uiview.logic.base.ObjectSetViewLogicV1;
import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.objectset.uiview.v1.wrapper.ObjectSetViewWrapperV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostSetViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetActivePathViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetUpdateHostSetDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.HostSetActivePathViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.HostSetUnexportHostSetDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.HostSetUpdateHostSetDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreHelper;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

/**
 * Class for logic used by Host Set view resources in version 1.
 */
public class DeviceHostSetViewLogicV1 extends ObjectSetViewLogicV1<HostViewV1> implements HostSetViewLogic {


    /**
     * Gets the dialog data for host set creation, which is the list of storage systems with all domains
     * from which host sets can be created.
     *
     * @param reqBaseURI   The request base URI.
     * @param sessionToken The client's session token.
     * @return A list of storage systems with domains.
     * @throws BaseException
     */
    @Override
    public List<StorageSystemViewV1> getDialogDataForHostSetCreate(URI reqBaseURI, String sessionToken) throws BaseException {

        // Get list of only those systems with domains with the permission to create host set
        List<StorageSystemViewV1> storageSystems = DialogData.getSystemsWithDomains(reqBaseURI,
                                                                                    sessionToken,
                                                                                    TPDOperation.HOST_SET_CREATE,
                                                                                    StorageSystemViewV1.class,
                                                                                    StorageSystemViewWrapperV1.class,
                                                                                    DomainViewV1.class,
                                                                                    DomainViewWrapperV1.class);
        return storageSystems;
    }

    /**
     * Gets the dialog data for host set update. The dialog data would be the contents
     * of the host set object which are populated in their respective input fields.
     *
     * @param reqBaseURI   The request base URI.
     * @param sessionToken The client's session token.
     * @param uid          The hostset uid whose contents are to be populated in the input fields.
     * @return The contents of the specified host set as an HostSetUpdateHostSetDialogDataViewV1 object.
     * @throws BaseException
     */
    @Override
    public HostSetUpdateHostSetDialogDataViewV1 getDialogDataForHostSetUpdate(URI reqBaseURI,
                                                                              String sessionToken,
                                                                              String systemWWN,
                                                                              String uid) throws BaseException {

        // The set is fetched before the permission checks because they need its domain.
        ObjectSetV1 objectSet = ObjectSetCommunicator.getObjectSet(reqBaseURI,
                                                                   sessionToken,
                                                                   systemWWN,
                                                                   uid);

        // Fetch the domain for this object set, check if user is allowed perform modify operation on
        // this domain and pass a flag to the wrapper indicating whether the fields which are editable
        // must be allowed to update or not.
        Boolean isOnlyCommentEditable = false;
        // Modify permission is tried first. Annotate permission is checked only when modify is
        // denied.
        if (SessionCommunicator.validateUserPermissions(reqBaseURI,
                                                        sessionToken,
                                                        systemWWN,
                                                        objectSet.getDomain(),
                                                        Arrays.asList(uid),
                                                        TPDOperation.HOST_SET_MODIFY) == false)
        {
            if (SessionCommunicator.validateUserPermissions(reqBaseURI,
                                                            sessionToken,
                                                            systemWWN,
                                                            objectSet.getDomain(),
                                                            Arrays.asList(uid),
                                                            TPDOperation.HOST_SET_ANNOTATE))
            {
                // The flag is true only when modify is denied and annotate is granted. It tells
                // the wrapper to keep every field except the comment read-only.
                isOnlyCommentEditable = true;
            }
        }

        HostSetUpdateHostSetDialogDataViewV1 hostView = new HostSetUpdateHostSetDialogDataViewWrapperV1(objectSet, isOnlyCommentEditable);

        return hostView;
    }

    /**
     * Returns true when at least one of the given host sets has vlun templates. An empty UID list
     * returns false.
     */
    @Override
    public boolean hostSetsHaveRelationsToExports(URI reqBaseURI,
                                                  String sessionToken,
                                                  List<String> hostSetUids) throws BaseException {
        boolean hasExports = false;

        // Check each host set for associated exports; any UID that is not a host set is forbidden.
        for (String hostSetUid : hostSetUids) {

            TPDBaseObject obj = TPDDataStore.getInstance().get(hostSetUid);
            if (obj != null) {
                if (obj instanceof TPDObjectSet) {
                    TPDObjectSet set = (TPDObjectSet)obj;
                    if (set.getType().equals(TPDObjectSetType.HOST)) {

                        // Check for export relationships
                        List<TPDVlun> vlunTemplates = null;
                        try {
                            vlunTemplates = TPDApi.getInstance().getProvisioningManager().getVluns(set, false);
                        } catch (TPDException ex) {
                            // Treated as having no exports.
                        }
                        // A null result from the caught exception and an empty list both count as
                        // no exports. The method returns false only when none of the listed host
                        // sets has any.
                        if (vlunTemplates != null && vlunTemplates.isEmpty() == false) {
                            hasExports = true;
                        }
                        // Skips the two forbidden throws below, so only a UID that is missing from
                        // the data store or is not a HOST object set reaches them. Every UID is
                        // still checked after an export has been found, so one bad UID fails the
                        // whole request.
                        continue;
                    }
                }
                // Reached when the object exists but is not an object set of type HOST.
                throw ErrorsUtil.reportObjectForbidden();
            }
            // Reached when the UID is not in the data store.
            throw ErrorsUtil.reportObjectForbidden();
        }

        return hasExports;
    }

    /**
     * Lists the export paths of a host set, one per distinct volume, host and vlun ID, after a
     * view permission check on the set.
     */
    @Override
    public List<HostSetActivePathViewV1> getHostSetExports(URI reqBaseURI,
                                                           String sessionToken,
                                                           String systemWWN,
                                                           String hostSetUID,
                                                           CapacityUnit capacityUnit) throws BaseException {

        // Check permission against HostSet (a HostSet is allowed to be inspected if HostSet can be viewed).
        SessionCommunicator.checkUserPermissions(reqBaseURI,
                                                 sessionToken,
                                                 systemWWN,
                                                 null,
                                                 Arrays.asList(hostSetUID),
                                                 null);

        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);
        HashMap<String,HostSetActivePathViewV1> exportsMap = new HashMap<String,HostSetActivePathViewV1>();

        // An unknown host set, or one that belongs to another system, yields an empty list rather
        // than an error.
        TPDObjectSet hostSet = getHostSet(systemWWN, hostSetUID);
        if (hostSet != null) {

            // Get a list of all template vluns registered for this host set.
            IList<TPDVlun> oTemplateVluns = TPDDataStoreHelper.getTemplateVlunsByObjectSet(hostSet);

            // For each template Vlun, find the host name and volume name
            if (oTemplateVluns != null) {
                // The raw iterator's elements are cast to TPDBaseObject and then to TPDVlun, so
                // every element of the template list must be a TPDVlun.
                for (Iterator iterator = oTemplateVluns.iterator(); iterator.hasNext();) {
                    TPDBaseObject oTemplateVlun = (TPDBaseObject) iterator.next();

                    TPDVlun templateVlun = (TPDVlun)oTemplateVlun;
                    // A template that exports a volume set names it with a "set:" prefix.
                    // removePrefix strips the prefix so the set can be looked up by name on the
                    // same array.
                    boolean isSetExport = templateVlun.getVolumeName().startsWith("set:");

                    // With active vluns, one entry is made per active path from live data. Without
                    // any, entries are predicted from the host set members crossed with the
                    // volume, or with the volume set members.
                    if (templateVlun.getActiveCount() > 0) {

                        // Iterate over Vluns
                        for (String activeVlunUID : templateVlun.getActiveUIDs()) {
                            TPDBaseObject oActiveVlun = TPDDataStore.getInstance().get(activeVlunUID);
                            if (oActiveVlun instanceof TPDVlun) {
                                TPDVlun activeVlun = (TPDVlun)oActiveVlun;
                                // Active vluns lacking a host name, volume name or LPID are
                                // skipped. So are active UIDs that are not in the data store or
                                // are not vluns.
                                if (activeVlun.getHostName() != null && activeVlun.getVolumeName() != null && activeVlun.getLpid() != null) {

                                    TPDHost host = TPDApi.getInstance().getHostManager().getHost(stArray, activeVlun.getHostName());
                                    TPDVolume vvsetVolume = provMgr.getVolumeByName(stArray, activeVlun.getVolumeName());

                                    // If set export then we want Volume set, not volume.
                                    if (isSetExport) {
                                        // The volume set may be null when it has been removed but
                                        // the template still names it. The entry is then added
                                        // with no volume set.
                                        TPDObjectSet vvsetObj = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.VOLUME, stArray.getUID(), TPDObjectSet.removePrefix(templateVlun.getVolumeName()));
                                        // There may be a vvset that was deleted, but a relationship was not deleted...
                                        addVlunToExportList(activeVlun, exportsMap, capacityUnit, host, templateVlun, vvsetVolume, vvsetObj);
                                    } else {
                                        addVlunToExportList(activeVlun, exportsMap, capacityUnit, host, templateVlun, vvsetVolume, null);
                                    }
                                }
                            }
                        }

                        // If no active vluns or data store is in error (empty), then show
                        // a best guess of what the potential exports could be.
                    } else {

                        // Each member of the host set will have this volume exported to it.
                        List<String> setHostNames = hostSet.getMembers();

                        // A null member list leads to host-less entries below. An empty but
                        // non-null list adds nothing for this template.
                        if (setHostNames != null) {

                            for (String setHostName : setHostNames) {

                                TPDHost host = TPDApi.getInstance().getHostManager().getHost(stArray, setHostName);

                                // If set export then we want Volume set, not volume.
                                if (isSetExport) {

                                    // When the named volume set is not found, no entry is added
                                    // for this host.
                                    TPDObjectSet vvsetObj = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.VOLUME, stArray.getUID(), TPDObjectSet.removePrefix(templateVlun.getVolumeName()));
                                    // There may be a vvset that was deleted, but a relationship was not deleted...
                                    if (vvsetObj != null) {
                                        List<String> vvsetMembers = vvsetObj.getMembers();
                                        int memberCount = 0;
                                        // A null member list adds nothing, not even the
                                        // placeholder entry below.
                                        if (vvsetMembers != null) {
                                            for (String vvsetMember : vvsetMembers) {
                                                TPDVolume vvsetVolume = provMgr.getVolumeByName(stArray, vvsetMember);
                                                if (vvsetVolume != null) {
                                                    memberCount++;
                                                    // The template vlun is passed as both vlun and
                                                    // template, so every member entry shares its ID and
                                                    // only the member volume name keeps the keys apart.
                                                    // For example, template ID 7, host "h1" and members
                                                    // "vA" and "vB" give "vA|h1|7" and "vB|h1|7".
                                                    addVlunToExportList(templateVlun, exportsMap, capacityUnit, host, templateVlun, vvsetVolume, vvsetObj);
                                                }
                                            }
                                            // Create a helper if nothing found
                                            if (memberCount == 0) {
                                                // A set whose members all fail to resolve still
                                                // yields one entry with a null volume. Its key uses
                                                // the "set:" name.
                                                addVlunToExportList(templateVlun, exportsMap, capacityUnit, host, templateVlun, null, vvsetObj);
                                            }
                                        }
                                    }
                                } else {
                                    TPDVolume vvsetVolume = provMgr.getVolumeByName(stArray, templateVlun.getVolumeName());
                                    addVlunToExportList(templateVlun, exportsMap, capacityUnit, host, templateVlun, vvsetVolume, null);
                                }
                            }

                            // If there are no hosts assigned to the host set then just push up a
                            // helper object that tells the user that the LUN is assigned to the volume
                            // set or volume, but not sure which hosts will have access to those volumes.
                        } else {

                            // If set export then we want Volume set, not volume.
                            if (isSetExport) {

                                TPDObjectSet vvsetObj = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.VOLUME, stArray.getUID(), TPDObjectSet.removePrefix(templateVlun.getVolumeName()));
                                // There may be a vvset that was deleted, but a relationship was not deleted...
                                if (vvsetObj != null) {
                                    List<String> vvsetMembers = vvsetObj.getMembers();
                                    int memberCount = 0;
                                    if (vvsetMembers != null) {
                                        for (String vvsetMember : vvsetMembers) {
                                            TPDVolume vvsetVolume = provMgr.getVolumeByName(stArray, vvsetMember);
                                            if (vvsetVolume != null) {
                                                memberCount++;
                                                // With no host, the key holds "null" for the host
                                                // part, so each resolvable member volume yields
                                                // exactly one entry.
                                                addVlunToExportList(templateVlun, exportsMap, capacityUnit, null, templateVlun, vvsetVolume, vvsetObj);
                                            }
                                        }
                                        // Create a helper if nothing found
                                        if (memberCount == 0) {
                                            // One host-less, volume-less entry per template keeps
                                            // the volume set visible.
                                            addVlunToExportList(templateVlun, exportsMap, capacityUnit, null, templateVlun, null, vvsetObj);
                                        }
                                    }
                                }
                            } else {
                                TPDVolume vvsetVolume = provMgr.getVolumeByName(stArray, templateVlun.getVolumeName());
                                addVlunToExportList(templateVlun, exportsMap, capacityUnit, null, templateVlun, vvsetVolume, null);
                            }
                        }
                    }
                }
            }
        }

        // Values come from a HashMap, so the order of the returned list is not fixed.
        List<HostSetActivePathViewV1> activePaths = new ArrayList<HostSetActivePathViewV1>(exportsMap.values());
        return activePaths;
    }

    
    /**
     * Gets the dialog data for host set unexport. The dialog data would be the contents
     * of the host set object.
     * @param reqBaseURI  The request base URI. This URL should only extract up to the API path.
     * @param sessionToken The client's session token.
     * @param hostSetUID The hostset uid whose contents are to be populated in the input fields.
     * @return The contents of the specified host set as an HostSetUnexportHostSetDialogDataViewWrapperV1.
     * @throws BaseException
     */
    @Override
    public HostSetUnexportHostSetDialogDataViewWrapperV1 getDialogDataForHostSetUnexport(URI reqBaseURI, String sessionToken,  String systemWWN, String hostSetUID) throws BaseException {
    
        // The host set must exist on the system and its domain must be accessible.
        TPDObjectSet hostSet = getHostSet(systemWWN, hostSetUID);
        // A missing host set, or one on another system, is reported as forbidden rather than not
        // found.
        if (hostSet == null) {
            throw ErrorsUtil.reportObjectForbidden();
        }
        // The domain is checked only after the set is known to exist, because the domain is read
        // from the set.
        SessionCommunicator.validateDomainAccessible(reqBaseURI,
                                                     sessionToken,
                                                     systemWWN, 
                                                     hostSet.getDomain());

        HostSetUnexportHostSetDialogDataViewWrapperV1 wrapper = new HostSetUnexportHostSetDialogDataViewWrapperV1(hostSet);
        return wrapper;
    }

    /**
     * Adds an export entry unless one with the same volume, host and vlun ID is already present.
     * The host and volume may be null.
     */
    private void addVlunToExportList(TPDVlun vlun, HashMap<String,HostSetActivePathViewV1> exportsMap, CapacityUnit capacityUnit, TPDHost host, TPDVlun templateVlun, TPDVolume volume, TPDObjectSet volumeSet) throws BaseException {
        String hostName = null;
        if (host != null) {
            hostName = host.getName();
        }
        // When no volume was resolved, the vlun's own volume name is used instead. For a set
        // export this is the "set:"-prefixed name, which gives the placeholder entry its own key.
        String volumeName = vlun.getVolumeName();
        if (volume != null) {
            volumeName = volume.getName();
        }
        // The key joins volume name, host name and vlun ID with "|"; a null host becomes the text
        // "null". For example, volume "vv1", host "h1" and ID 3 give "vv1|h1|3", while the same
        // volume with no host gives "vv1|null|3". When several calls build the same key, only the
        // first entry is kept and later ones are ignored.
        String mapKey = volumeName + "|" + hostName + "|" + vlun.getID();

        if (!exportsMap.containsKey(mapKey)) {
            exportsMap.put(mapKey, new HostSetActivePathViewWrapperV1(capacityUnit, vlun, templateVlun, host, volume, volumeSet));
        }
    }

    private void getVolumeSetNamesAndUids(HostSetActivePathViewV1 activePath, TPDVlun vlun) throws BaseException {
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        TPDObjectSetManagerIfc objSetMgr = TPDApi.getInstance().getObjectSetManager();
        
        try
        {
            TPDVolume vol = (TPDVolume) provMgr.getVolume(vlun);
            TPDStorageArray array = TPDApi.getStorageArrayByUID(vlun.getArrayUID());
            
            if (vol != null) {
                List<String> setNames = vol.getSetNames();
                if(setNames != null)
                {
                    List<TPDObjectSet> sets = objSetMgr.getObjectSets(array,
                                                                      setNames,
                                                                      TPDObjectSetType.VOLUME);
            
                    for (TPDBaseObject set : sets) {
                        activePath.addVolumeSetNameAndUID(set.getDisplayName(), set.getUID());
                    }
                }
            } else {
                TPDObjectSet set = objSetMgr.getObjectSet(array,
                                                          vlun.getVolumeName(),
                                                          TPDObjectSetType.VOLUME);
                if(set != null)
                {
                    activePath.addVolumeSetNameAndUID(set.getDisplayName(), set.getUID());
                }
            }
        }catch(TPDException e) {
            throw new BaseException(e);
        }
    }

    /**
     * Returns the string representation of the TPD object set type.
     * @return The string representation of the TPD object set type.
     */
    @Override
    protected String getObjectSetType() {
        // This string scopes the set lookups made through getSetApiObjects to host sets.
        return WrapperUtil.getObjectSetType(TPDObjectSetType.HOST);
    }

    /**
     * Gets the object used to access API objects relating to host views.
     * @param capacityUnit The capacity unit used in capacity values.
     * @return A new object used to access API objects relating to host views.
     */
    @Override
    protected GetApiObjects getApiObjects(CapacityUnit capacityUnit) {
        return new GetHostViewApiObjects(capacityUnit);
    }

    /**
     * Gets the object used to obtain objects sets and object set members.
     * @param capacityUnit The capacity unit used in capacity values.
     * @return A new object used to obtain objects sets and object set members.
     */
    @Override
    protected GetObjectSetApiObjects getSetApiObjects(CapacityUnit capacityUnit) {
        // A new instance is created on every call, scoped to the host set type string.
        return new GetObjectSetApiObjects(getObjectSetType(), capacityUnit);
    }

    /**
     * Gets the list of host set view wrapper objects.
     *
     * @param baseUri The request base URI.
     * @param sessionToken The client's session token.
     * @param capacityUnit The capacity unit used for capacity values.
     * @return The list of host set view wrapper objects.
     * @throws BaseException
     */
    public List<ObjectSetViewV1<HostViewV1>> getObjectSets(URI baseUri,
                                                           String sessionToken,
                                                           CapacityUnit capacityUnit) throws BaseException {
        // All host sets visible to the session are returned, across every system.
        List<ObjectSetV1> objectSets = getSetApiObjects(capacityUnit).getWrappers(baseUri, sessionToken);
        return createViewWrappers(baseUri, sessionToken, objectSets, capacityUnit);
    }

    /**
     * Gets the host set view wrapper identified by the given UID.
     *
     * @param baseUri The request base URI.
     * @param sessionToken The client's session token.
     * @param objectSetUID The UID of the object set.
     * @param capacityUnit The capacity unit used for capacity values.
     * @return The host set view wrapper identified by the given UID.
     * @throws BaseException
     */
    @Override
    public ObjectSetViewV1<HostViewV1> getObjectSetWithUID(URI baseUri,
                                                           String sessionToken,
                                                           String objectSetUID,
                                                           CapacityUnit capacityUnit) throws BaseException {
        ObjectSetV1 objectSet = (ObjectSetV1) getSetApiObjects(capacityUnit).getWrapperWithUID(baseUri,
                                                                                               sessionToken,
                                                                                               objectSetUID);
        return new ObjectSetViewWrapperV1(objectSet,
                                        getMemberObjects(baseUri,
                                                         sessionToken,
                                                         objectSet,
                                                         capacityUnit));
    }

    /**
     * Gets the list of host set view wrapper objects.
     *
     * @param baseUri The request base URI.
     * @param sessionToken The client's session token.
     * @param systemWWN The system with which to limit the scope.
     * @param capacityUnit The capacity unit used for capacity values.
     * @return The list of host set view wrapper objects.
     * @throws BaseException
     */
    public List<ObjectSetViewV1<HostViewV1>> getObjectSetWrappers(URI baseUri,
                                                                  String sessionToken,
                                                                  String systemWWN,
                                                                  CapacityUnit capacityUnit) throws BaseException {
        // This overload limits the sets to the given system.
        List<ObjectSetV1> objectSets = getSetApiObjects(capacityUnit).getWrappers(baseUri, sessionToken, systemWWN);
        return createViewWrappers(baseUri, sessionToken, objectSets, capacityUnit);
    }

    /**
     * Gets the host set view wrapper identified by the given UID.
     *
     * @param baseUri The request base URI.
     * @param sessionToken The client's session token.
     * @param systemWWN The system with which to limit the scope.
     * @param objectSetUID The UID of the object set.
     * @param capacityUnit The capacity unit used for capacity values.
     * @return The host set view wrapper identified by the given UID.
     * @throws BaseException
     */
    @Override
    public ObjectSetViewV1<HostViewV1> getObjectSetWrapper(URI baseUri,
                                                           String sessionToken,
                                                           String systemWWN,
                                                           String objectSetUID,
                                                           CapacityUnit capacityUnit) throws BaseException {
        ObjectSetV1 objectSet = (ObjectSetV1) getSetApiObjects(capacityUnit).getWrapper(baseUri,
                                                                                        sessionToken,
                                                                                        systemWWN,
                                                                                        objectSetUID);
        return new ObjectSetViewWrapperV1(objectSet,
                                        getMemberObjects(baseUri,
                                                         sessionToken,
                                                         objectSet,
                                                         capacityUnit));
    }

    /**
     * Gets the host view wrapper identified by the given name.
     * @param baseUri The request base URI.
     * @param sessionToken The client's session token.
     * @param systemWWN The system with which to limit the scope.
     * @param objectName The name of the host to fetch.
     * @param capacityUnit The capacity unit used for capacity values.
     * @return The host view wrapper identified by the given name.
     * @throws BaseException
     */
    @Override
    protected HostViewV1 getWrapperByName(URI baseUri,
                                          String sessionToken,
                                          String systemWWN,
                                          String objectName,
                                          CapacityUnit capacityUnit) throws BaseException {
        // The cast holds because getApiObjects in this class always returns a
        // GetHostViewApiObjects.
        return ((GetHostViewApiObjects) getApiObjects(capacityUnit)).getWrapperByName(baseUri,
                                                                                     sessionToken,
                                                                                     systemWWN,
                                                                                     objectName);
    }

    /**
     * Gets the host set identified by the given UID.
     * @param systemWWN The system wwn to which the host set belongs.
     * @param hostSetUID The host set UID.
     * @return The host set identified by the given UID.
     */
    private TPDObjectSet getHostSet(String systemWWN, String hostSetUID) {
        TPDObjectSet set = null;
        TPDBaseObject obj = TPDDataStore.getInstance().get(hostSetUID);
        // The object must exist, belong to the given system WWN and be an object set of type HOST.
        // In any other case the method returns null, and the caller decides between an error and
        // an empty result.
        if (obj != null && obj.getArrayUID().equals(systemWWN) && obj instanceof TPDObjectSet) {
            set = (TPDObjectSet)obj;
            if (set.getType() == TPDObjectSetType.HOST) {
                return set;
            }
        }
        return null;
    }

    /**
     * Gets the hosts belonging to the host set identified by the given UID.
     * @param baseUri The request base URI.
     * @param sessionToken The client's session token.
     * @param systemWWN The system wwn to which the host set belongs.
     * @param setUID The UID of the host set.
     * @return The hosts belonging to the host set identified by the given UID.
     * @throws BaseException
     */
    @Override
    public List<HostViewV1> getHostSetMembers(URI baseUri, String sessionToken, String systemWWN, String setUID, CapacityUnit capacityUnit) throws BaseException {
        TPDObjectSet set = (TPDObjectSet)TPDApi.getInstance().getObjectSetManager().getObject(setUID);
        List<String> memberNames = set.getMembers();
        List<HostViewV1> output = new ArrayList<HostViewV1>();
        if(memberNames != null)
        {
            for(String name : memberNames)
            {
                // One lookup is made per member name, so the output follows the set's member
                // order. A null member list gives an empty list.
                HostViewV1 hostView = getWrapperByName(baseUri, sessionToken, systemWWN, name, capacityUnit);
                output.add(hostView);
            }
        }
        return output;
    }

    /**
     * Gets hierarchical map index representation of the host set, associated
     * hosts, and exported virtual volumes.
     * @param uriInfo The UI context information.
     * @param sessionToken The client's session token.
     * @param systemWWN The system wwn to which the host set belongs.
     * @param hostSetUID The UID of the host set.
     * @param childLimit The maximum number of children each parent node in a 
     * resulting map can have. The perceived parent node must be at most one 
     * edge removed from the host set. Note that a parent node with an 
     * unspecified value will be treated as if it is an interior node without 
     * siblings. Consequently, no entries with unspecified values will be 
     * filtered out of the map.
     * @param capacityUnit The capacity unit of measurement.
     * @return The hierarchical map index representation of the host set.
     * @throws BaseException
     */
    @Override
    public DeviceMapIndex getHostSetMapIndex(UriInfo uriInfo,
                                             String sessionToken,
                                             String systemWWN,
                                             String hostSetUID,
                                             int childLimit,
                                             CapacityUnit capacityUnit) throws BaseException {

        // Create an object to represent the map index; specify spec/map hierarchy.
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(new String[]{"federations", "hw-systems",
                                                                                "host-sets", "hosts", "virtual-volumes"});

        // Add the system and federation to the map index.
        DeviceMapEntry systemEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN, mapIndex);

        // Get the host set resource; add a map entry for it to the index.
        ObjectSetViewV1<HostViewV1> hostSetResource = getObjectSetWrapper(uriInfo.getBaseUri(), sessionToken, systemWWN, hostSetUID, capacityUnit);
        // The host set entry is the parent of every host entry and later becomes the index's
        // origin.
        DeviceMapEntry hostSetMapEntry = MapUtil.addMapEntry(mapIndex, hostSetResource, uriInfo, systemEntry);

        // Add map entries for the associated host resources; each host resource will be checked to make
        // sure it qualifies before an entry is added.
        HostViewLogic hostLogic = ServerResource.getLogicModule(ApiVersion.LATEST, HostViewLogic.class);
        // The hosts are fetched scoped to this host set's UID.
        List<HostV1> hostResources = hostLogic.getHostWrappers(uriInfo.getBaseUri(), sessionToken, systemWWN, hostSetUID, capacityUnit);
        // With no hosts, no volumes are fetched, and the index holds only the federation, system
        // and host set entries.
        if (!hostResources.isEmpty()) {
            // The returned host entries are the only parents that volume entries can attach to.
            // childLimit caps the children under each parent.
            List<DeviceMapEntry> hostEntries = MapUtil.addMapEntries(mapIndex, hostResources, childLimit, uriInfo, hostSetMapEntry);

            // Fetch all host volumes of each host resource and add it to a set (to ensure uniqueness); in addition
            // add each host-volume pair to an association so that it can be used for qualification later. Please note
            // that since multiple hosts could be associated with a host volume, each host volume must be fetched for
            // each host to retrieve the association.
            Set<VolumeV1> uniqueVolumes = new HashSet<VolumeV1>();
            // HashMultimap keeps each host–volume pair once, even if a volume is returned twice
            // for the same host.
            Multimap<String, String> hostUid2volumeUid = HashMultimap.create();
            VolumeViewLogic volumeLogic = ServerResource.getLogicModule(ApiVersion.LATEST, VolumeViewLogic.class);
            for (HostV1 hostResource : hostResources) {
                List<VolumeV1> hostVolumes = volumeLogic.getExportedVolumeWrappers(uriInfo.getBaseUri(),
                                                                                                                  sessionToken,
                                                                                                                  systemWWN,
                                                                                                                  hostResource.getUID(),
                                                                                                                  capacityUnit);
                if (!hostVolumes.isEmpty()) {
                    // The HashSet relies on VolumeV1's equals and hashCode. A volume exported to
                    // several hosts is added once here and placed under each matching host by the
                    // validator.
                    uniqueVolumes.addAll(hostVolumes);
                    hostUid2volumeUid.putAll(hostResource.getUID(), hostVolumes.stream().map(r -> r.getUID()).collect(Collectors.toList()));
                }
            }

            // If host volume resources have been found, add map entries for them; in particular, the resource's
            // parent host must be a part of the host set's map entry hierarchy otherwise it cannot be added.
            if (!uniqueVolumes.isEmpty()) {
                // The list is built from a HashSet, so the volume order passed in is not fixed.
                MapUtil.addMapEntries(
                        mapIndex,
                        uniqueVolumes.stream().collect(Collectors.toList()),
                        childLimit,
                        uriInfo,
                        hostEntries,
                        new MapEntryValidator<VolumeV1>() {

                            /**
                             * Determines whether the host volume resource is a child of the host resource.
                             * @param childResource The host volume resource for which to validate its parent host.
                             * @param parentUID The UID of the host resource.
                             */
                            @Override
                            public boolean isChild(VolumeV1 childResource, String parentUID) {
                                // A volume is placed under a host entry only if it was returned as
                                // exported to that host. For example, volume V exported only to h1
                                // is not placed under h2.
                                return hostUid2volumeUid.containsEntry(parentUID, childResource.getUID());
                            }
                        });
            }
        }

        // Set the expected origin URI.
        mapIndex.setOriginURI(hostSetMapEntry.getUri());

        return mapIndex;
    }
}
