/*
 * Serves the view-side VLUN work on the TPD API: it builds the storage system and domain data for
 * the export dialog, suggests free LUN ids, and validates LUN ids or ranges that a user types in.
 * It also warns when a volume set already has exported members, lists VLUN templates for a host or
 * host set, and deletes VLUNs through an executor. LUN suggestion runs validateInput and
 * validatePort, then setLunForPortOnly or setLunForHost collect used ids and a start id, and
 * calculateLunIds with findNextAvailableID scan for a free run. The maxLunId field is shared
 * between calls: calculateLunIds and validateLunIds load it from the system constant before
 * findNextAvailableID and validateLunBoundary read it, while getNextLunIdForHost reuses it as a
 * scratch maximum.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.logic.util.dialogdata.DialogData;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.DomainViewWrapperV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.tpd.DeviceVlunLogicV1;
import com.hp.tpd.provisioning.logic.tpd.GetVlunApiObjects;
import com.hp.tpd.provisioning.logic.tpd.executors.vlun.DeleteVlunsExec;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VlunViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.vlun.VlunLunIdViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.vlun.VlunTemplateViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.vlun.VlunLunIdViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.vlun.VlunTemplateViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessages;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDConstant;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.util.TPDSearchUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Specific implementation of the VlunViewLogic for the TPD API. Extends
 * DeviceVlunLogicV1.
 */
public class DeviceVlunViewLogicV1 extends DeviceVlunLogicV1 implements VlunViewLogic {

    /**
     * Number of ids reserved past a volume set's member count for each set export that
     * getUsedLunIds finds, so suggestions keep a small gap after such exports.
     */
    private static final int EXTRA_LUNS = 5;
    /**
     * Digit count of Integer.MAX_VALUE: log10(2147483647) is about 9.33, the cast gives 9, plus 1
     * gives 10. validateLunBoundary rejects longer text before it parses it.
     */
    public static int MAX_INTEGER_LENGTH = (int) Math.log10(Integer.MAX_VALUE) + 1;
    /**
     * Prefix that marks a set name inside a VLUN's host or volume name; its length of 4 is why the
     * code strips names with substring(4).
     */
    public static final String SET = "set:";
    /**
     * Upper bound for LUN ids, held as instance state and reassigned by calculateLunIds,
     * validateLunIds and getNextLunIdForHost, so it must be reloaded before findNextAvailableID or
     * validateLunBoundary relies on it.
     */
    private long maxLunId;
    /**
     * Taken once from the API singleton when the object is built; several methods below fetch the
     * provisioning manager again from TPDApi instead of using this field.
     */
    private TPDProvisioningManagerIfc provisioningManager = TPDApi.getInstance().getProvisioningManager();


    /**
     * Gets data for creating a vlun.
     *
     * @param reqBaseURI the request base uri
     * @param sessionToken the session token
     * @return the dialog data for vlun create
     * @throws BaseException the base exception
     */
    @Override
    public List<StorageSystemViewV1> getDialogDataForVlunCreate(
            URI reqBaseURI,
            String sessionToken)
            throws BaseException {

        // Delegates to DialogData with the VLUN_CREATE operation and the V1 view and wrapper
        // classes for systems and their domains; the list is returned unchanged.
        List<StorageSystemViewV1> storageSystems =
                DialogData.getSystemsWithDomains(
                        reqBaseURI,
                        sessionToken,
                        TPDOperation.VLUN_CREATE,
                        StorageSystemViewV1.class,
                        StorageSystemViewWrapperV1.class,
                        DomainViewV1.class,
                        DomainViewWrapperV1.class);

        return storageSystems;
    }


    /**
     * Gets the dialog data for vlun create lun IDs.
     *
     * @param reqBaseURI the request base uri
     * @param sessionToken the session token
     * @param systemWWN the system WWN
     * @param volumes the volumes
     * @param numberOfVolumes the number of volumes, used when no volumes are passed
     * @param hosts the hosts
     * @param portName the port name
     * @param exceptions the exceptions
     * @return the dialog data for vlun create lun IDs
     * @throws BaseException the base exception
     */
    @Override
    public VlunLunIdViewV1 getDialogDataForVlunCreateLunIds(
            URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            List<String> volumes,
            int numberOfVolumes,
            List<String> hosts,
            String portName,
            List<TPDException> exceptions)
            throws BaseException {

        // Checks the types of the volume and host uids and the user's permission, throwing on any
        // failure; hosts must not be null because validateInput adds all of them to its id list.
        // Its volume-set result is not needed here.
        validateInput(reqBaseURI, sessionToken, systemWWN, volumes, hosts, portName);

        // Null when no port name is given; otherwise the exportable port with that exact name, or
        // a forbidden error.
        TPDBaseObject hostPort = validatePort(systemWWN, portName);

        List<String> lunIds = new ArrayList<>();
        // Port-only mode means a port is named and no host is given, so used ids and the start id
        // come from the port rather than from hosts.
        boolean isPortOnly = StringUtils.isNotEmpty(portName) && (hosts == null || hosts.isEmpty());

        if (isPortOnly) {
            // Failures reading the port's VLUNs are added to exceptions instead of being thrown,
            // so a partial suggestion list can still come back.
            lunIds = setLunForPortOnly(systemWWN, volumes, numberOfVolumes, hostPort, exceptions);
        } else {
            // Used ids are the union over every host or host set, and the start id is the highest
            // next VLUN number among them.
            lunIds = setLunForHost(systemWWN, hosts, volumes, numberOfVolumes, exceptions);
        }


        // Each entry is a single id such as "8" or a range such as "8-10", depending on how many
        // ids the volumes need.
        return new VlunLunIdViewWrapperV1(lunIds);
    }

    /**
     * Ensures that a volume set is valid for export to hosts or a host set, meaning that the set
     * does not contain pre-existing exported volumes.
     *
     * @param reqBaseURI the request base URI
     * @param sessionToken the session token
     * @param systemWWN system WWN
     * @param volumeSetUid the volume set uid
     * @param hostOrSetUids the hosts or host set to export the volume set to
     * @throws BaseException the base exception - parent exception for task to get exported and not
     *         exported volumes
     */
    @Override
    public void validateVolumeSetExportToHostOrSet(
            URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            String volumeSetUid,
            List<String> hostOrSetUids) throws BaseException {


        // An unknown uid falls through to the forbidden error at the end of the method rather than
        // to a not-found error.
        TPDBaseObject volumeset = TPDDataStore.getInstance().get(volumeSetUid);

        if (volumeset != null) {
            // Only an object set of VOLUME type passes; a volume or a host set gets a 400 with
            // Vlun.0023.
            if (volumeset instanceof TPDObjectSet
                    && ((TPDObjectSet) volumeset).getType().equals(TPDObjectSetType.VOLUME)) {
                // Host validation runs before the empty-set check, so bad host uids are reported
                // even for an empty volume set.
                validateHosts(hostOrSetUids);


                try {
                    TPDObjectSet vvset = (TPDObjectSet) volumeset;
                    List<String> vvsetMembers = vvset.getMembers();
                    // An empty member list cannot be exported as a set, so this is a 400 with
                    // Vlun.0006 carrying the set name.
                    if (TPDCollectionUtil.nullOrEmpty(vvsetMembers)) {
                        throw new BaseException("Volume set cannot be empty", 400)
                                .setExtendedErrorMessage("Vlun.0006", new String[] {vvset.getName()});
                    }

                    // The system is needed both to resolve member names into volumes and, inside
                    // isVolumeExported, to look up other volume sets.
                    TPDStorageArray system = SystemUtil.getStorageArray(systemWWN);
                    ArrayList<String> exportedSetVolumes = new ArrayList<>();
                    ArrayList<String> unExportedSetVolumes = new ArrayList<>();
                    // Member names are resolved against the given system, so each volume can be
                    // checked for its own VLUNs and its other sets.
                    Iterable<TPDVolume> vvsetMemberVolumes = provisioningManager.getVolumes(system, vvsetMembers);
                    // Fills the two caller-owned lists with the names of exported and unexported
                    // members, each name at most once per list.
                    checkVolumeSetMembersExports(vvsetMemberVolumes,
                            system, exportedSetVolumes, unExportedSetVolumes);


                    // The exported list is created just above, so in practice this test guards
                    // against the provisioning manager returning no volumes.
                    if (exportedSetVolumes != null && vvsetMemberVolumes != null) {
                        ExtendedErrorMessages extendedErrorMessages = new ExtendedErrorMessages();
                        // With several targets: if any member is unexported, only Vlun.0029 is
                        // added. If every member is exported, Vlun.0025 (one member) or Vlun.0028
                        // (several) is added, followed by Vlun.0030. Example: three members all
                        // exported and two hosts give Vlun.0028 then Vlun.0030.
                        if (hostOrSetUids.size() > 1) {
                            if (unExportedSetVolumes.size() > 0) {
                                //at least one volume is not exported
                                extendedErrorMessages.addExtendedErrorMessage(new ExtendedErrorMessage("Vlun.0029", new String[] {}));
                            } else {
                                String messageId = (vvsetMembers.size() == 1) ? "Vlun.0025" : "Vlun.0028";
                                extendedErrorMessages.addExtendedErrorMessage(new ExtendedErrorMessage(messageId, new String[] {}));

                                String toLabel = "Vlun.0030";
                                extendedErrorMessages.addExtendedErrorMessage(new ExtendedErrorMessage(toLabel, new String[] {}));
                            }
                        } else {
                            // With one target (or none), a warning is raised only if some member
                            // is exported. One member gives Vlun.0025; several members with
                            // exactly one exported give Vlun.0026; all exported give Vlun.0028;
                            // any other mix gives Vlun.0027. Example: four members with two
                            // exported give Vlun.0027, and four with four exported give Vlun.0028.
                            if (exportedSetVolumes.size() > 0) {
                                String messageId = "Vlun.0027";
                                if (vvsetMembers.size() == 1) {
                                    messageId = "Vlun.0025";
                                } else if (vvsetMembers.size() > 1 && exportedSetVolumes.size() == 1) {
                                    messageId = "Vlun.0026";
                                } else if (vvsetMembers.size() == exportedSetVolumes.size()) {
                                    messageId = "Vlun.0028";
                                }

                                extendedErrorMessages.addExtendedErrorMessage(new ExtendedErrorMessage(messageId, new String[] {}));
                            }
                        }

                        // Any collected message becomes a 409 that carries all of them together.
                        // With no messages the method returns normally, which means the export may
                        // proceed; a TPDException in this block is caught and also ends in a
                        // normal return.
                        if (extendedErrorMessages.getMessages().size() > 0) {
                            throw new BaseException("Volume set members warning messages", 409).setExtendedErrorMessages(extendedErrorMessages);
                        }
                    }
                } catch (TPDException ignored) {

                }
            } else {
                // Reached when the uid resolves to something other than a volume set, such as a
                // single volume.
                throw new BaseException("The volumeset parameter must contain a volume set uid", 400)
                        .setExtendedErrorMessage("Vlun.0023", new String[] {});
            }
        } else {
            // An unknown uid is reported as forbidden rather than not found, the same way
            // validateHosts reports unknown host uids.
            throw ErrorsUtil.makeObjectForbidden("uid", volumeSetUid);
        }
    }


    /**
     * Sorts member volumes by export status into the two lists that the caller passes in and later
     * reads; the method returns nothing.
     */
    private void checkVolumeSetMembersExports(Iterable<TPDVolume> vvsetMemberVolumes,
            TPDStorageArray system,
            ArrayList<String> exportedSetVolumes,
            ArrayList<String> unExportedSetVolumes) {
        for (TPDBaseObject vvObject : vvsetMemberVolumes) {
            // Members come from getVolumes, so each element is treated as a volume.
            TPDVolume volume = (TPDVolume) vvObject;
            String vvName = volume.getName();
            if (isVolumeExported(system, volume)) {
                // The contains checks keep names unique, so a volume that appears twice is counted
                // once in the size comparisons the caller makes.
                if (!exportedSetVolumes.contains(vvName)) {
                    exportedSetVolumes.add(vvName);
                }
            } else {
                if (!unExportedSetVolumes.contains(vvName)) {
                    unExportedSetVolumes.add(vvName);
                }
            }
        }
    }


    /**
     * A volume counts as exported if it has any VLUN, inactive (template) or active, or if any
     * volume set it belongs to is exported. A TPDException anywhere ends in false, so a lookup
     * failure is treated as not exported.
     */
    private boolean isVolumeExported(TPDStorageArray system, TPDVolume vv) {
        try {
            List<TPDVlun> inactiveLuns = provisioningManager.getVluns(vv, false);
            List<TPDVlun> activeLuns = provisioningManager.getVluns(vv, true);
            // Both inactive and active VLUNs count, so a template with no live path still marks
            // the volume as exported.
            if (activeLuns.size() != 0 || inactiveLuns.size() != 0) {
                return true;
            } else {
                List<String> setNames = vv.getSetNames();
                // Only volumes with no VLUNs of their own reach this point; their set memberships
                // are checked next.
                if (!TPDCollectionUtil.nullOrEmpty(setNames)) {
                    // Set names on the volume are resolved as VOLUME-type sets on the given
                    // system.
                    List<TPDObjectSet> vvsets = TPDApi.getInstance().getObjectSetManager().getObjectSets(system, setNames, TPDObjectSetType.VOLUME);
                    for (Object vvsetObject : vvsets) {
                        TPDObjectSet vvset = (TPDObjectSet) vvsetObject;
                        // The first exported set is enough, and the loop stops there.
                        if (provisioningManager.isExported(vvset)) {
                            return true;
                        }
                    }
                }
            }
        } catch (TPDException ignored) {

        }
        // Reached when there is no VLUN and no exported set, or after a swallowed TPDException.
        return false;
    }


    /**
     * Validate input.
     *
     * @param reqBaseURI the req base URI
     * @param sessionToken the session token
     * @param systemWWN the system WWN
     * @param volumes the volumes
     * @param hosts the hosts
     * @param portName the port name
     * @return true, if the volumes parameter holds a volume set
     * @throws BaseException the base exception
     */
    private boolean validateInput(
            URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            List<String> volumes,
            List<String> hosts,
            String portName)
            throws BaseException {

        // Collects every volume and host uid for the single permission check made further down.
        List<String> ids = new ArrayList<>();
        if (volumes != null) {
            ids.addAll(volumes);
        }
        // Hosts must be non-null; the volumes list may be null, as when only a volume count is
        // supplied.
        ids.addAll(hosts);

        // only 1 of volume or volume set can be passed in
        // only 1 of host or host set can be passed in
        // command is not allowed for combination of either
        boolean isVolume = false;
        boolean isVolumeSet = false;
        // Each uid must resolve: an unknown uid throws ObjectNotFoundException with Vlun.0031, and
        // a type other than volume or volume set gives a 400 with Vlun.0010.
        if (volumes != null) {
            for (String id : volumes) {
                TPDBaseObject volume = TPDDataStore.getInstance().get(id);
                if (volume != null) {
                    if (volume instanceof TPDVolume) {
                        isVolume = true;
                    } else if (volume instanceof TPDObjectSet
                            && ((TPDObjectSet) volume).getType().equals(TPDObjectSetType.VOLUME)) {
                        isVolumeSet = true;
                    } else {
                        throw new BaseException("The volumes parameter must contain either volume or volume set uids", 400)
                                .setExtendedErrorMessage("Vlun.0010", new String[] {});
                    }
                } else {
                    throw new ObjectNotFoundException("Object not found").setExtendedErrorMessage("Vlun.0031", new String[] {});
                }
            }
        }

        // Checked after the whole loop, so a list that mixes volumes and volume sets gets
        // Vlun.0009.
        if (isVolume && isVolumeSet) {
            throw new BaseException("The volumes parameter must contain uids of the same type.  Do not mix volumes with volume sets", 400)
                    .setExtendedErrorMessage("Vlun.0009", new String[] {});
        }

        // At most one volume set is allowed; two set uids give Vlun.0005. Later sizing in
        // getMaxVVSize looks only at the first uid and relies on this rule.
        if (isVolumeSet && volumes.size() > 1) {
            throw new BaseException("Only 1 volume set may be passed in", 400).setExtendedErrorMessage("Vlun.0005", new String[] {});
        }

        // check User has permission to execute the command
        SessionCommunicator.checkUserPermissions(
                reqBaseURI,
                sessionToken,
                systemWWN,
                null,
                ids,
                TPDOperation.VLUN_CREATE);

        // Host checks run after the permission check, so bad volume uids are reported before
        // permission errors and bad host uids after them.
        validateHosts(hosts);

        // True only when a volume set was passed; validateLunIds uses this to demand a consecutive
        // run of ids.
        if (isVolumeSet) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns true when at least one plain host was seen; an empty list passes with false. An
     * unknown uid gives a forbidden error, and a type other than host or host set gives a 400 with
     * Vlun.0012.
     */
    private boolean validateHosts(List<String> hosts) throws BaseException {
        boolean isHost = false;
        boolean isHostSet = false;
        for (String hostId : hosts) {
            TPDBaseObject host = TPDDataStore.getInstance().get(hostId);
            if (host != null) {
                if (host instanceof TPDHost) {
                    isHost = true;
                } else if (host instanceof TPDObjectSet
                        && ((TPDObjectSet) host).getType().equals(TPDObjectSetType.HOST)) {
                    isHostSet = true;
                } else {
                    throw new BaseException("The hosts parameter must contain either host or host set uids", 400)
                            .setExtendedErrorMessage("Vlun.0012", new String[] {});
                }

                // Tested inside the loop, so the error fires at the first uid of the second kind.
                if (isHost && isHostSet) {
                    throw new BaseException("The hosts parameter must contain uids of the same type.  Do not mix hosts with host sets", 400)
                            .setExtendedErrorMessage("Vlun.0011", new String[] {});
                }

                // A host set must be the only uid. Example: [setA, hostB] fails at the first
                // element with Vlun.0007, before the mixing check can see hostB.
                if (isHostSet && hosts.size() > 1) {
                    throw new BaseException("Only 1 host set may be passed in", 400).setExtendedErrorMessage("Vlun.0007", new String[] {});
                }
            } else {
                throw ErrorsUtil.makeObjectForbidden("uid", hostId);
            }
        }
        return isHost;
    }


    /**
     * Returns null when no port is named; callers read null as the absence of a port, not as an
     * error.
     */
    private TPDBaseObject validatePort(String systemWWN, String portName) throws BaseException {
        TPDBaseObject hostPort = null;
        if (StringUtils.isNotEmpty(portName)) {
            TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
            // Only ports the array reports as exportable can match, so a real port that is not
            // exportable is rejected too.
            List<TPDPort> exportablePorts = array.getExportablePorts();
            // The port list is cast through a raw List so its elements can be handled as base
            // objects.
            for (TPDBaseObject port : (List<TPDBaseObject>) (List) exportablePorts) {
                // Names must match exactly, with no trimming or case folding.
                if (port.getName().equals(portName)) {
                    hostPort = port;
                    break;
                }
            }

            if (hostPort == null) {
                // An unmatched name is reported as forbidden, in the same style as unknown uids.
                throw ErrorsUtil.makeObjectForbidden("host port", portName);
            }
        }
        return hostPort;
    }


    /**
     * Removes multiple Vluns
     *
     * @param reqBaseURI the request base URI
     * @param sessionToken the session token
     * @param vlunUids the vlun uids
     * @param notify the notify
     * @return the ApplicationTaskResponse
     * @throws BaseException the base exception
     */
    @Override
    public ApplicationTaskResponse deleteMultipleVluns(
            URI reqBaseURI,
            String sessionToken,
            List<String> vlunUids,
            boolean notify)
            throws BaseException {


        // All work, including any per-VLUN errors, happens inside DeleteVlunsExec; its task
        // response is passed back unchanged.
        DeleteVlunsExec execResponse = new DeleteVlunsExec(reqBaseURI, sessionToken, vlunUids, notify);
        ApplicationTaskResponse response = execResponse.execute();

        return response;
    }


    /**
     * Suggests LUN ids for an export to a port alone. Used ids and the start id both come from the
     * port, and errors are collected rather than thrown.
     */
    private List<String> setLunForPortOnly(
            String systemWWN,
            List<String> volumes,
            int numberOfVolumes,
            TPDBaseObject hostPort,
            List<TPDException> exceptions) throws BaseException {

        Set<Long> usedLunIds = new HashSet<>();

        try {
            // If this fails, the set stays empty, so suggestions are computed without knowing
            // which ids the port already uses.
            usedLunIds = getUsedLunIds(systemWWN, hostPort);
        } catch (TPDException tx) {
            exceptions.add(tx);
        }

        // The start id is the port's next VLUN number, or -1 when that lookup failed and was
        // recorded in exceptions.
        return calculateLunIds(systemWWN, volumes, numberOfVolumes,
                usedLunIds, getNextLunIdForPort((TPDPort) (Object) hostPort, exceptions));

    }


    /**
     * Suggests LUN ids for an export to hosts or a host set by merging every target's used ids and
     * taking the largest next VLUN number as the start.
     */
    private List<String> setLunForHost(
            String systemWWN,
            List<String> hosts,
            List<String> volumes,
            int numberOfVolumes,
            List<TPDException> exceptions) throws BaseException {

        // get used lun ids and next available id
        Set<Long> usedLunIds = new HashSet<>();
        // Each resolved host is added before its ids are read, so a host whose VLUN lookup fails
        // still takes part in the next-number search.
        List<TPDBaseObject> hostObjects = new ArrayList<>();
        for (String hostId : hosts) {
            TPDBaseObject host = TPDDataStore.getInstance().get(hostId);
            try {
                hostObjects.add(host);
                // Union of used ids: an id taken on any target host is excluded for all of them.
                usedLunIds.addAll(getUsedLunIds(systemWWN, host));
            } catch (TPDException tx) {
                exceptions.add(tx);
            }
        }


        // getNextLunIdForHost runs as an argument before calculateLunIds starts, and
        // calculateLunIds then reloads maxLunId, which that call had overwritten.
        return calculateLunIds(systemWWN, volumes, numberOfVolumes, usedLunIds, getNextLunIdForHost(hostObjects, exceptions));

    }

    /**
     * Builds up to ten LUN suggestions. Only the first start is searched among the used ids; each
     * later suggestion shifts that start up by one.
     */
    private List<String> calculateLunIds(
            String systemWWN,
            List<String> volumes,
            int numberOfVolumes,
            Set<Long> usedLunIDs,
            long lun) {

        // Must be reloaded here because findNextAvailableID stops at this bound and
        // getNextLunIdForHost reused the field just before.
        maxLunId = TPDConstant.MAX_LUN_ID.getValue(systemWWN).longValue();
        // Number of consecutive ids needed: the volume count, the set's member count, or
        // numberOfVolumes when no volumes are passed.
        int size = volumes != null ? getMaxVVSize(volumes) : numberOfVolumes;

        List<String> lunIds = new ArrayList<>();

        // Example: a free start of 8 with size 3 gives "8-10", "9-11" and so on up to "17-19";
        // with size 1 it gives "8" to "17".
        for (int i = 0; i < 10; i++) {

            if (i == 0) {
                lun = findNextAvailableID(lun, size, usedLunIDs);
            }

            // No free run below maxLunId yields an empty list.
            if (lun == -1) {
                break;
            }

            if (size == 1) {
                lunIds.add(String.valueOf(lun));
            } else {
                // The range end is inclusive, so size ids starting at lun end at lun + size - 1.
                lunIds.add(lun + "-" + ((lun + size) - 1));
            }

            lun = lun + 1;

        }

        return lunIds;

    }

    /**
     * Find next ID.
     *
     * @param next the next
     * @param numPaths the num paths
     * @param used the used
     * @return the start of the first free run, or -1 if none is found
     */
    public long findNextAvailableID(long next, int numPaths, Set<Long> used) {
        // Scans upward from next, stopping before maxLunId, and keeps the length of the current
        // run of unused ids. It returns the run's first id once the run reaches numPaths. Example:
        // next 5, numPaths 3 and used {6}: 5 starts a run, 6 resets it, then 7, 8 and 9 make three
        // in a row, so 7 is returned. maxLunId must be loaded before the call.
        long nextId = -1, start = 0;
        int count = 0;
        while (next < maxLunId) {

            if (!used.contains(next)) {
                // A new run starts at a free id that follows a reset or does not directly follow
                // the last free id.
                if (count == 0 || next != nextId + 1) {
                    start = next;
                }
                count++;
                nextId = next;
                if (count >= numPaths) {
                    return start;
                }
            } else {
                // A used id breaks the run, and the next free id starts counting again from one.
                count = 0;
            }

            next = next + 1;
        }

        // No run of numPaths free ids exists below the bound.
        return -1;
    }

    /**
     * Sizes the export from the first uid only, which validateInput makes representative by
     * refusing mixed kinds and more than one set. An empty list gives 0, plain volumes give their
     * count, and a volume set gives its member count but at least 1.
     */
    private int getMaxVVSize(List<String> volumes) {
        if (volumes.isEmpty()) {
            return 0;
        }
        Object object = TPDDataStore.getInstance().get(volumes.get(0));

        int size = 0;
        if (object instanceof TPDVolume) {
            size = volumes.size();
        } else {
            // Anything that is not a volume is taken to be the single volume set allowed by
            // validateInput.
            TPDObjectSet vvset = (TPDObjectSet) object;
            size = vvset.getMemberCount();
            if (size == 0) {
                size = 1;
            }
        }

        return size;
    }


    /**
     * Returns the largest next VLUN number over all hosts and host sets, using maxLunId as the
     * running maximum. Example: next numbers 3 and 7 give 7. It gives -1 when the list is empty or
     * every lookup failed, and each failure is added to exceptions.
     */
    private long getNextLunIdForHost(List<TPDBaseObject> hosts, List<TPDException> exceptions) {
        maxLunId = -1;
        long nextLunId = -1;
        for (Object host : hosts) {
            try {
                if (host instanceof TPDHost) {
                    nextLunId = TPDApi.getInstance().getProvisioningManager().getNextVlunNumber((TPDHost) host);
                } else {
                    nextLunId = TPDApi.getInstance().getProvisioningManager().getNextVlunNumber((TPDObjectSet) host);
                }

                if (nextLunId > maxLunId) {
                    maxLunId = nextLunId;
                }
            } catch (TPDException tx) {
                exceptions.add(tx);
            }
        }
        return maxLunId;
    }

    /**
     * Returns the port's next VLUN number, or -1 with the TPDException added to exceptions.
     */
    private long getNextLunIdForPort(TPDPort hostPort, List<TPDException> exceptions) {
        long nextLunId = -1;

        try {
            nextLunId = TPDApi.getInstance().getProvisioningManager().getNextVlunNumber(hostPort);
        } catch (TPDException tx) {
            exceptions.add(tx);
        }

        return nextLunId;

    }

    /**
     * For a host set with members, the ids used by each member host are gathered first, then the
     * set's own. Inactive templates and active VLUNs both count, so neither kind of id is offered
     * again.
     */
    private Set<Long> getUsedLunIds(String systemWWN, TPDBaseObject host) throws TPDException {
        Set<Long> usedLunIds = new HashSet<>();
        if (host instanceof TPDObjectSet && ((TPDObjectSet) host).getMemberCount() > 0) {
            List<String> members = ((TPDObjectSet) host).getMembers();
            IList<TPDHost> hostsInHostSet = TPDApi.getInstance().getHostManager()
                    .getHosts(SystemUtil.getStorageArray(systemWWN), members);
            for (TPDBaseObject hostInHostSetObject : hostsInHostSet) {
                getUsedLunIds(systemWWN, hostInHostSetObject, false, usedLunIds);
                getUsedLunIds(systemWWN, hostInHostSetObject, true, usedLunIds);
            }
        }

        // Runs for every kind of target, including a plain host or a port, after any member hosts
        // of a set.
        getUsedLunIds(systemWWN, host, false, usedLunIds);
        getUsedLunIds(systemWWN, host, true, usedLunIds);
        return usedLunIds;
    }

    /**
     * Adds the ids of one target's VLUNs, active or inactive as asked, to the caller's set. Hosts,
     * host sets and ports each use their own lookup, and any other type adds nothing.
     */
    private void getUsedLunIds(String systemWWN, TPDBaseObject host, boolean active, Set<Long> used) throws TPDException {

        IList<TPDVlun> vluns = null;
        if (host instanceof TPDHost) {
            vluns = provisioningManager.getVluns((TPDHost) host, active);
        } else if (host instanceof TPDObjectSet) {
            vluns = IList.adapt(provisioningManager.getVluns((TPDObjectSet) host, active));
        } else if ((Object) host instanceof TPDPort) {
            vluns = IList.adapt(provisioningManager.getVluns((TPDPort) (Object) host, active));
        }

        if (vluns != null) {
            for (TPDBaseObject v : vluns) {
                TPDVlun vlun = (TPDVlun) v;
                long id = vlun.getID();
                used.add(id);
                String volumeName = vlun.getVolumeName();
                // A VLUN exported from a volume set is named with the set prefix, and such an
                // export takes one id per member.
                if (volumeName.startsWith("set:")) {
                    List<String> list = new ArrayList<>();
                    list.add(volumeName);
                    TPDStorageArray system = SystemUtil.getStorageArray(systemWWN);
                    List<TPDObjectSet> vvsets = TPDApi.getInstance().getObjectSetManager().getObjectSets(system, list, TPDObjectSetType.VOLUME);
                    // Reservation happens only when the name resolves to exactly one volume set;
                    // otherwise only the VLUN's own id is recorded.
                    if (vvsets != null && vvsets.size() == 1) {
                        TPDObjectSet vvset = vvsets.get(0);
                        int memberCount = vvset.getMemberCount();
                        // a volume set export occupies a run of ids, reserve it plus a few extra
                        for (int i = 0; i < memberCount + EXTRA_LUNS; i++) {
                            used.add(id + i);
                        }
                    }
                }
            }
        }
    }



    /**
     * Specific implementation of the GetVlunApiObjects
     *
     * @return the api objects used for the vlun views
     */
    @Override
    protected GetVlunApiObjects getApiObjects() {
        // Supplies the view-specific API objects to the logic inherited from DeviceVlunLogicV1.
        return new GetVlunViewApiObjects();
    }


    /**
     * Gets the list of Vlun templates for a host, active must be false in the API call
     *
     * @param reqBaseURI the request base URI
     * @param sessionToken the session token
     * @param systemWWN the system WWN
     * @param hostUID the host UID
     * @param exportsFromVolSet : when true exports are from volume set
     * @return the vlun templates for host
     * @throws BaseException the base exception
     */
    @Override
    public List<VlunTemplateViewV1> getVlunTemplatesForHost(
            URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            String hostUID,
            boolean exportsFromVolSet /* when true exports are from volume set */)
            throws BaseException {

        // check user has permission to access the host uid
        SessionCommunicator.checkUserPermissions(
                reqBaseURI,
                sessionToken,
                systemWWN, null,
                Arrays.asList(hostUID),
                null);

        // call APIs
        TPDHost host = (TPDHost) TPDApi.getInstance().getHostManager().getObject(hostUID);
        // Stays null when no template passes the filters, so callers can receive null rather than
        // an empty list.
        List<VlunTemplateViewV1> result = null;

        try {
            // get vlun records for host
            IList<TPDVlun> vlunTemplates = TPDApi.getInstance().getProvisioningManager().getVluns(host, false /* must be inactive */);
            // Picks either the templates exported from volume sets or those exported from single
            // volumes; both keep host-set templates out, because this is a single host.
            if (exportsFromVolSet) {
                result = getVlunTemplatesFromVolumeSets(reqBaseURI, sessionToken, systemWWN, vlunTemplates, false);
            } else {
                result = getVlunTemplatesFromVolumes(reqBaseURI, sessionToken, systemWWN, vlunTemplates, false);
            }
        } catch (TPDException tpdx) {
            // API failures are wrapped so that callers see only BaseException.
            throw new BaseException(tpdx);
        }

        return result;
    }

    /**
     * Gets the list of Vlun templates for a host set, active must be false in the API call
     *
     * @param reqBaseURI the request base URI
     * @param sessionToken the session token
     * @param systemWWN the system WWN
     * @param hostSetUID the host set UID
     * @param exportsFromVolSet : when true exports are from volume set
     * @return the vlun templates for host
     * @throws BaseException the base exception
     */
    @Override
    public List<VlunTemplateViewV1> getVlunTemplatesForHostSet(
            URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            String hostSetUID,
            boolean exportsFromVolSet /* when true exports are from volume set */)
            throws BaseException {

        // check user has permission to access the host set uid
        SessionCommunicator.checkUserPermissions(
                reqBaseURI,
                sessionToken,
                systemWWN, null,
                Arrays.asList(hostSetUID),
                null);

        // call APIs
        TPDObjectSet hostSet = (TPDObjectSet) TPDApi.getInstance().getObjectSetManager().getObject(hostSetUID);
        // Stays null when no template passes the filters, as in the host version.
        List<VlunTemplateViewV1> result = null;

        try {
            // get vlun records for host set
            List<TPDVlun> vlunTemplates = TPDApi.getInstance().getProvisioningManager().getVluns(hostSet, false /* must be inactive */);
            if (exportsFromVolSet) {
                // Passing true keeps templates whose host name is a set, which is the host set
                // being listed.
                result = getVlunTemplatesFromVolumeSets(reqBaseURI, sessionToken, systemWWN, vlunTemplates, true);
            } else {
                result = getVlunTemplatesFromVolumes(reqBaseURI, sessionToken, systemWWN, vlunTemplates, true);
            }
        } catch (TPDException tpdx) {
            // API failures are wrapped so that callers see only BaseException.
            throw new BaseException(tpdx);
        }

        return result;
    }


    // convert list of vluns to vlun templates
    private List<VlunTemplateViewV1> getVlunTemplatesFromVolumes(
            URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            Iterable<TPDVlun> vlunTemplates,
            boolean exportedToHostSet)
            throws TPDException {

        // Returns null when every template is skipped; the list is created only on the first kept
        // template.
        List<VlunTemplateViewV1> result = null;
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        for (TPDBaseObject vlunObj : vlunTemplates) {

            // for each vlun template, create view object
            TPDVlun vlun = (TPDVlun) vlunObj;
            // Skips templates exported from a volume set, and skips those exported to a host set
            // unless a host set is being listed.
            if ((TPDObjectSet.isObjectSet(vlun.getHostName()) && exportedToHostSet == false)
                    || TPDObjectSet.isObjectSet(vlun.getVolumeName())) {
                continue;
            }
            VlunTemplateViewWrapperV1 wrapper = getGenericTemplateInfo(vlun);
            // The template's own volume is resolved so that its set memberships can be shown as
            // one comma-separated string.
            TPDVolume volume = (TPDVolume) provMgr.getVolume(vlun);
            wrapper.setDelimitedSetNames(WrapperUtil.makeDelimitedString(volume.getSetNames(), ","));
            if (result == null) {
                result = new ArrayList<>();
            }
            result.add(wrapper);
        }
        return result;
    }


    // convert list of vluns to vlun templates
    private List<VlunTemplateViewV1> getVlunTemplatesFromVolumeSets(
            URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            Iterable<TPDVlun> vlunTemplates,
            boolean exportedToHostSet)
            throws TPDException {

        // Returns null when every template is skipped; only templates whose volume name has the
        // set prefix are kept.
        List<VlunTemplateViewV1> result = null;
        TPDObjectSetManagerIfc objSetMgr = TPDApi.getInstance().getObjectSetManager();
        for (TPDBaseObject vlunObj : vlunTemplates) {

            // for each vlun template, create view object
            TPDVlun vlun = (TPDVlun) vlunObj;
            // Skips templates whose host is a set unless a host set is listed, and skips any
            // template not exported from a volume set.
            if ((vlun.getHostName().startsWith(SET) && exportedToHostSet == false)
                    || !vlun.getVolumeName().startsWith(SET)) {
                continue;
            }
            VlunTemplateViewWrapperV1 wrapper = getGenericTemplateInfo(vlun);
            // Drops the four-character prefix and looks up the VOLUME set on the system named by
            // systemWWN, so the view can show its member count.
            TPDObjectSet set = objSetMgr.getObjectSet(TPDApi.getStorageArrayByUID(systemWWN), vlun.getVolumeName().substring(4), TPDObjectSetType.VOLUME);
            wrapper.setMemberCount(set.getMemberCount());
            if (result == null) {
                result = new ArrayList<>();
            }

            result.add(wrapper);
        }
        return result;
    }

    /**
     * Fills the fields that every template view shares: active path count, LUN id, port text (null
     * when there is no lpid), type id, name and overall state. The name and the state come from
     * the volume set or volume the template is exported from.
     */
    private VlunTemplateViewWrapperV1 getGenericTemplateInfo(TPDVlun vlun) throws TPDException {

        // create view object for the vlun template
        VlunTemplateViewWrapperV1 wrapper = new VlunTemplateViewWrapperV1();

        TPDBaseObject sourceObject = null;
        wrapper.setActivePathCount(vlun.getActiveCount());
        wrapper.setLun(vlun.getID());
        TPDLpid lpid = vlun.getLpid();
        wrapper.setPort(lpid != null ? vlun.getLpid().toString() : null);
        wrapper.setType(vlun.getType().getID().intValue());

        // get volume template name
        String volumeName = vlun.getVolumeName();

        // if it is a volume set, strip volume set prefix characters
        if (volumeName.startsWith(SET)) {
            // Drops the four-character prefix, then looks up the set on the array that owns the
            // VLUN rather than on a passed-in system.
            volumeName = volumeName.substring(4);
            TPDStorageArray array = TPDApi.getStorageArrayByUID(vlun.getArrayUID());
            sourceObject = TPDApi.getInstance().getObjectSetManager().getObjectSet(array, volumeName, TPDObjectSetType.VOLUME);
        } else {
            // find volume in model for template
            sourceObject = TPDApi.getInstance().getProvisioningManager().getVolume(vlun);
        }

        wrapper.setName(volumeName);
        // The state is taken from the resolved set or volume, so that object must be found for
        // this line to succeed.
        wrapper.setState(OverallState.getState(sourceObject.getOverallState()));

        return wrapper;
    }

    // builds a list of vlun template uids from a list of volume uids
    private List<String> makeVolumesVlunTemplateList(List<String> volumeUIDs) {
        // Builds template uids from volume uids; uids that do not resolve to a volume are skipped.
        List<String> vlunTemplateUIDs = new ArrayList<>();
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        for (String volumeUID : volumeUIDs) {
            TPDBaseObject oVolume = provMgr.getObject(volumeUID);
            if (oVolume == null || (!(oVolume instanceof TPDVolume))) {
                continue;
            }

            TPDVolume volume = (TPDVolume) oVolume;
            // Inactive VLUNs of the volume are its templates.
            List<TPDVlun> oTemplateVluns = provMgr.getVluns(volume, false);

            // for each vlun template that is exported from this volume, add vlun template UID
            for (TPDBaseObject oTemplateVlun : oTemplateVluns) {
                TPDVlun templateVlun = (TPDVlun) oTemplateVlun;

                // Keeps only templates whose volume name equals this volume's own name, leaving
                // out those recorded under another name, such as a set name with the set prefix.
                if (templateVlun.getVolumeName().equals(volume.getName())) {
                    vlunTemplateUIDs.add(templateVlun.getUID());
                }
            }
        }
        return vlunTemplateUIDs;
    }


    /**
     * Validate LUN IDs by using isVlunNumberAvailable() and isVlunNumberValid
     */
    @Override
    public List<Long> validateLunIds(
            URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            List<String> volumeUids,
            int numberOfVolumes,
            List<String> hostUids,
            String portName,
            String lunString) throws BaseException {

        // The volume-set flag decides below whether the accepted ids must form one consecutive
        // run.
        boolean isVolumeSet = validateInput(reqBaseURI, sessionToken, systemWWN, volumeUids, hostUids, portName);
        TPDBaseObject hostPort = validatePort(systemWWN, portName);

        // Accepted ids go into a hash set, so an id that appears twice, as in "5,5" or "4-6,5",
        // counts once.
        HashSet<Long> lunIdHash = new HashSet<>();
        Map<Long, ExtendedErrorMessage> errorMap = new HashMap<>();
        ExtendedErrorMessage error = null;

        // validateLunBoundary compares against this bound, so it must be loaded before any piece
        // of the input is checked.
        maxLunId = TPDConstant.MAX_LUN_ID.getValue(systemWWN).longValue();
        String exceptionMessage = "Validate LUN Error";

        // Pieces are split on commas, and each may be one id or a range. A format or bound error
        // in any piece ends the call at once with a 409, while availability and validity problems
        // only go into errorMap. An empty piece, as in "1,,2", fails to parse and gives Vlun.0021.
        if (lunString.indexOf(",") > -1) {
            String[] luns = lunString.split(",");
            for (String text : luns) {
                error = validateLunIdOrRange(text, hostUids, hostPort, lunIdHash, errorMap);
                if (error != null) {
                    throw new BaseException(exceptionMessage, 409).setExtendedErrorMessage(error);
                }
            }
        } else {
            error = validateLunIdOrRange(lunString, hostUids, hostPort, lunIdHash, errorMap);
            if (error != null) {
                throw new BaseException(exceptionMessage, 409).setExtendedErrorMessage(error);
            }
        }

        List<Long> lunIds = new ArrayList<>();
        lunIds.addAll(lunIdHash);

        // The number of ids the export needs, worked out the same way as in calculateLunIds.
        int maxVVSize = volumeUids != null ? getMaxVVSize(volumeUids) : numberOfVolumes;

        // With too few accepted ids, the problem with the lowest id in errorMap is reported first.
        // Otherwise Vlun.0018 is used for input with a range and Vlun.0019 for plain ids. Example:
        // a four-member set with "5" gives Vlun.0019 with 4; with "5-6" it gives Vlun.0018 with 3.
        if (lunIds.size() < maxVVSize) {
            if (!errorMap.isEmpty()) {
                error = getErrorMessage(errorMap);
                throw new BaseException(exceptionMessage, 409).setExtendedErrorMessage(error);
            }
            if (lunString.indexOf("-") > -1) {
                throw new BaseException(exceptionMessage, 409).setExtendedErrorMessage("Vlun.0018",
                        new String[] {lunString, String.valueOf(maxVVSize - 1)});
            } else {
                throw new BaseException(exceptionMessage, 409).setExtendedErrorMessage("Vlun.0019",
                        new String[] {lunString, String.valueOf(maxVVSize)});
            }
        }

        // in the case of a volume set we will start at the first LUN
        if (isVolumeSet) {
            // The ids are sorted and walked. At each gap, the id just before it is marked for
            // removal and the run count restarts, and the walk stops once a run reaches the needed
            // size. Example: ids [1,3,4,5] with size 3 remove 1 and leave [3,4,5].
            Collections.sort(lunIds);
            Set<Long> removeList = new HashSet<>();
            int size = 0;
            long lun = -1;
            for (long i : lunIds) {
                if (lun != -1 && lun + 1 != i) {
                    removeList.add(lun);
                    size = 0;
                }
                size += 1;
                lun = i;
                if (size >= maxVVSize) {
                    break;
                }
            }

            if (!removeList.isEmpty()) {
                lunIds.removeAll(removeList);
            }

            // If too few ids remain after removal, the lowest recorded id error is reported, or
            // Vlun.0020 when nothing was recorded.
            if (lunIds.size() < maxVVSize) {
                if (!errorMap.isEmpty()) {
                    ExtendedErrorMessage errorMessage = getErrorMessage(errorMap);
                    throw new BaseException(exceptionMessage, 409).setExtendedErrorMessage(errorMessage);
                } else {
                    throw new BaseException(exceptionMessage, 409).setExtendedErrorMessage("Vlun.0020", new String[] {lunString});
                }
            }
        }

        // Returned in ascending order, whatever order the hash set held them in.
        Collections.sort(lunIds);
        return lunIds;
    }


    /**
     * Picks the message for the smallest LUN id so that the report is predictable. The map must be
     * non-empty, and every caller checks that first.
     */
    private ExtendedErrorMessage getErrorMessage(Map<Long, ExtendedErrorMessage> errorMap) {
        Set<Long> keySet = errorMap.keySet();
        ArrayList<Long> list = new ArrayList<>(keySet);
        Collections.sort(list);
        return errorMap.get(list.get(0));
    }


    /**
     * Checks one piece of the input, either a single id or a range. It returns an error only for
     * bad format or bounds. Availability and validity problems go into errorMap, keeping the first
     * error for each id, and accepted ids go into lunIdHash.
     */
    private ExtendedErrorMessage validateLunIdOrRange(
            String text,
            List<String> hosts,
            TPDBaseObject hostPort,
            HashSet<Long> lunIdHash,
            Map<Long, ExtendedErrorMessage> errorMap) throws BaseException {

        // Port-only applies when a port was found and no hosts were given; it decides where
        // existing VLUNs are read from.
        boolean isPortOnly = hostPort != null && (hosts == null || hosts.isEmpty());

        ExtendedErrorMessage error = null;

        try {
            if (text.indexOf("-") > -1) {
                // String.split drops trailing empty parts, so "5-" yields one part and adds
                // nothing, while "-5" yields an empty first part and gives Vlun.0021.
                String[] ranges = text.split("-");

                // With three or more parts, as in "1-2-3", every part is bound-checked but only
                // the first two set the range.
                if (ranges.length > 1) {
                    for (String range : ranges) {
                        error = validateLunBoundary(range);
                        if (error != null) {
                            return error;
                        }
                    }

                    long start = Long.parseLong(ranges[0]);
                    long end = Long.parseLong(ranges[1]);
                    // A reversed range is accepted: "9-7" checks 7, 8 and 9.
                    long i = (start <= end) ? start : end;
                    long e = (start <= end) ? end : start;
                    // With one target, or a port alone, its VLUNs are fetched once and every id in
                    // the range is checked against that list locally, avoiding one availability
                    // call per id.
                    if (hosts.size() == 1 || isPortOnly) {
                        List<TPDVlun> vluns = null;
                        try {
                            if (!hosts.isEmpty()) {
                                TPDBaseObject obj = TPDDataStore.getInstance().get(hosts.get(0));
                                if (obj instanceof TPDObjectSet) {
                                    TPDObjectSet hostSetObj = (TPDObjectSet) obj;
                                    // For a host set, the set's inactive templates are combined
                                    // with the VLUNs of every member host, so ids taken through
                                    // any member count as unavailable.
                                    vluns = provisioningManager.getVluns(hostSetObj, false /* must be inactive */);
                                    List<String> members = hostSetObj.getMembers();
                                    if (!TPDCollectionUtil.nullOrEmpty(members)) {
                                        TPDStorageArray array = SystemUtil.getStorageArray(hostSetObj.getArrayUID());
                                        IList<TPDHost> hostObjs = TPDApi.getInstance().getHostManager().getHosts(array, members);
                                        if (hostObjs != null && !hostObjs.isEmpty()) {
                                            for (TPDBaseObject hostObj : hostObjs) {
                                                TPDHost hostObject = (TPDHost) hostObj;
                                                // Each member's list is cloned before it is
                                                // combined, so the combining works on copies instead
                                                // of the lists the manager returned.
                                                List<TPDVlun> hostVluns = provisioningManager.getVluns(hostObject).cloneList();
                                                if (vluns == null) {
                                                    vluns = hostVluns;
                                                } else {
                                                    vluns.addAll(hostVluns);
                                                }
                                            }
                                        }
                                    }
                                } else if (obj instanceof TPDHost) {
                                    TPDHost hostObj = (TPDHost) obj;
                                    vluns = provisioningManager.getVluns(hostObj).cloneList();
                                }
                            } else if (isPortOnly) {
                                TPDPort port = (TPDPort) (Object) hostPort;
                                // With no host, the port's VLUNs are the only ones checked.
                                vluns = provisioningManager.getVluns(port).cloneList();
                            }
                        } catch (TPDException tx) {
                            throw new BaseException(tx);
                        }

                        while (i <= e) {
                            error = null;
                            boolean isAvailable = true;
                            isAvailable = TPDSearchUtil.isVlunNumberAvailable(vluns, i);
                            // An unavailable id gets Vlun.0015 unless an earlier piece already
                            // recorded an error for it.
                            if (!isAvailable && !errorMap.containsKey(i)) {
                                errorMap.put(i, new ExtendedErrorMessage("Vlun.0015", new String[] {String.valueOf(i)}));
                            }
                            if (!hosts.isEmpty()) {
                                // Validity is still checked per id against each host, even though
                                // availability came from the local list.
                                error = isVlunNumberValidForHost(i, hosts);
                                if (error != null && !errorMap.containsKey(i)) {
                                    errorMap.put(i, error);
                                }
                            }
                            // An id is accepted only when it is both available and valid.
                            if (isAvailable && error == null) {
                                lunIdHash.add(i);
                            }

                            i++;
                        }
                    } else {
                        while (i <= e) {
                            // With several hosts, each id is checked against every target by
                            // calling the API.
                            error = validateLunId(i, hosts, isPortOnly, hostPort);
                            if (error != null) {
                                if (!errorMap.containsKey(i)) {
                                    errorMap.put(i, error);
                                }
                            } else {
                                lunIdHash.add(i);
                            }
                            i++;
                        }
                    }
                }
            } else {
                // A single id is bound-checked first, and a bound error is returned so that the
                // caller stops at once.
                error = validateLunBoundary(text);
                if (error == null) {
                    long lun = Long.parseLong(text);
                    error = validateLunId(lun, hosts, isPortOnly, hostPort);
                    if (error == null) {
                        lunIdHash.add(lun);
                    } else {
                        if (!errorMap.containsKey(lun)) {
                            errorMap.put(lun, error);
                        }
                    }
                } else {
                    return error;
                }
            }
        } catch (NumberFormatException nx) {
            // Any parse failure in a range reports the whole piece with Vlun.0021.
            return new ExtendedErrorMessage("Vlun.0021", new String[] {text});
        }

        return null;
    }


    /**
     * Returns Vlun.0022 when the text is longer than MAX_INTEGER_LENGTH or larger than maxLunId,
     * and Vlun.0021 when it cannot be parsed. Both bound tests are skipped when maxLunId is -1.
     * Example: with a bound of 100, "150" gives Vlun.0022, and any 11-digit string is rejected
     * before parsing.
     */
    private ExtendedErrorMessage validateLunBoundary(String text) {

        try {
            if (text.length() > MAX_INTEGER_LENGTH && maxLunId > -1) {
                return new ExtendedErrorMessage("Vlun.0022", new String[] {String.valueOf(maxLunId)});
            }

            long lunId = Long.parseLong(text);

            if (maxLunId > -1 && lunId > maxLunId) {
                return new ExtendedErrorMessage("Vlun.0022", new String[] {String.valueOf(maxLunId)});
            }

        } catch (NumberFormatException nx) {
            return new ExtendedErrorMessage("Vlun.0021", new String[] {text});
        }

        return null;
    }


    /**
     * Availability is tested first, against the hosts when any are given or else against the port,
     * and an unavailable id gives Vlun.0015. Validity is tested only when hosts are given. With
     * neither hosts nor a port, every id passes.
     */
    private ExtendedErrorMessage validateLunId(
            long lunId,
            List<String> hosts,
            boolean isPortOnly,
            TPDBaseObject hostPort)
            throws BaseException {

        try {
            boolean isVlunNumberAvailable = true;

            if (!hosts.isEmpty()) {
                isVlunNumberAvailable = isVlunNumberAvailableForHost(lunId, hosts);
            } else if (isPortOnly) {
                isVlunNumberAvailable = isVlunNumberAvailableForPort(lunId, hostPort);
            }


            if (!isVlunNumberAvailable) {
                return new ExtendedErrorMessage("Vlun.0015", new String[] {String.valueOf(lunId)});
            }

            if (hosts.isEmpty()) {
                return null;
            }


            return isVlunNumberValidForHost(lunId, hosts);

        } catch (NumberFormatException nx) {
            return new ExtendedErrorMessage("Vlun.0021", new String[] {String.valueOf(lunId)});
        }

    }

    /**
     * A null port means no restriction, so the id is reported as available.
     */
    private boolean isVlunNumberAvailableForPort(long id, TPDBaseObject hostPort) throws BaseException {

        boolean isIDAvailable = true;


        TPDPort port = (TPDPort) (Object) hostPort;
        if (port != null) {
            try {
                isIDAvailable = provisioningManager.isVlunNumberAvailable(port, id);
            } catch (TPDException tx) {
                throw new BaseException(tx);
            }
        }

        return isIDAvailable;

    }

    /**
     * An id is available only if every host or host set reports it available, and the loop stops
     * at the first that does not. Any item that is not a host is treated as a host set.
     */
    private boolean isVlunNumberAvailableForHost(long id, List<String> hosts) throws BaseException {

        boolean isIDAvailable = true;
        for (String host : hosts) {
            try {
                TPDBaseObject item = TPDDataStore.getInstance().get(host);

                if (item instanceof TPDHost) {
                    isIDAvailable = provisioningManager.isVlunNumberAvailable((TPDHost) item, id);
                } else {
                    isIDAvailable = provisioningManager.isVlunNumberAvailable((TPDObjectSet) item, id);
                }

            } catch (TPDException tx) {
                throw new BaseException(tx);
            }

            if (!isIDAvailable) {
                break;
            }
        }

        return isIDAvailable;

    }

    /**
     * Returns the first failure: Vlun.0016 names the host, and Vlun.0017 names the host set. It
     * returns null when every target accepts the id or the list is empty.
     */
    private ExtendedErrorMessage isVlunNumberValidForHost(long id, List<String> hosts) throws BaseException {
        boolean isIDValid = true;

        for (String host : hosts) {
            try {
                TPDBaseObject item = TPDDataStore.getInstance().get(host);

                if (item instanceof TPDHost) {
                    isIDValid = provisioningManager.isVlunNumberValid((TPDHost) item, id);

                    if (!isIDValid) {
                        return new ExtendedErrorMessage("Vlun.0016", new String[] {String.valueOf(id), item.getName()});
                    }

                } else {
                    isIDValid = provisioningManager.isVlunNumberValid((TPDObjectSet) item, id);

                    if (!isIDValid) {
                        return new ExtendedErrorMessage("Vlun.0017", new String[] {String.valueOf(id), item.getName()});
                    }
                }


            } catch (TPDException tx) {
                throw new BaseException(tx);
            }
        }
        return null;
    }


}
