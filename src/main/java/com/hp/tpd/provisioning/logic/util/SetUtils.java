/*
 * Collects VLUN export data around volume sets for set dialogs, reading objects from TPDDataStore
 * and the TPDApi managers. getSetRelatedVluns gathers the VLUNs of a volume set plus member-volume
 * VLUNs that go to the same hosts or host-set members. getSetMemberInfo runs that for each set a
 * volume belongs to, then reduces the result to an active export count and host names for that one
 * volume. Other methods list sets in the volume's domain that it could still join, and test or
 * summarize VLUN collections.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.set.DialogSetInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.DialogSetInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SetUtils {

    private static final Logger logger = Logger.getLogger(SetUtils.class);

    /**
     * Returns the set's own VLUNs followed by member-volume VLUNs whose host is among the set's
     * export hosts. A missing set or null VLUN list gives an empty list; any exception is logged
     * and whatever was gathered so far is returned.
     */
    public static List<TPDBaseObject> getSetRelatedVluns(final String stArrayUID, final String vvSetName) {

        List<TPDBaseObject> vluns = new ArrayList<>();

        try {

            TPDBaseObject vvsetObj = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.VOLUME, stArrayUID, vvSetName);

            if (vvsetObj == null) {
                return vluns;
            }

            TPDObjectSet vvset = (TPDObjectSet) vvsetObj;
            TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();

            List<TPDVlun> setVlunTemplates = provMan.getVluns(vvset, false);

            if (setVlunTemplates == null) {
                return vluns;
            }

            vluns.addAll(setVlunTemplates);

            TPDStorageArray stArray = SystemUtil.getStorageArray(vvset.getArrayUID());

            Set<String> exportHosts = new HashSet<>();

            // Export hosts hold each host name as given, including "set:" names, plus the members
            // of each named host set. Example: "set:hs1" with members h1 and h2 gives {set:hs1,
            // h1, h2}.
            for (TPDBaseObject svtObj : setVlunTemplates) {
                TPDVlun vlun = (TPDVlun) svtObj;
                if (vlun.getHostName() == null) {
                    continue;
                }
                String name = vlun.getHostName();

                if (name != null) {
                    exportHosts.add(name);

                    if (name.startsWith("set:")) {
                        TPDBaseObject hostsetObj = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.HOST, vlun.getArrayUID(),
                                name.substring(4));

                        if (hostsetObj != null) {
                            TPDObjectSet hostset = (TPDObjectSet) hostsetObj;
                            List<String> members = hostset.getMembers();
                            if (members != null) {
                                for (String member : members) {
                                    exportHosts.add(member);
                                }
                            }
                        }
                    }
                }
            }

            List<String> vvsetMembers = vvset.getMembers();
            if (!TPDCollectionUtil.nullOrEmpty(vvsetMembers)) {
                for (String vvName : vvsetMembers) {
                    TPDBaseObject volObj = provMan.getVolumeByName(stArray, vvName);
                    if (volObj != null) {
                        List<TPDVlun> vlunObjs = provMan.getVluns((TPDVolume) volObj, true);
                        if (vlunObjs != null) {

                            for (TPDBaseObject vlunObj : vlunObjs) {
                                TPDVlun vlun = (TPDVlun) vlunObj;
                                String vlunHostExport = vlun.getHostName();
                                // A member VLUN matches when its host name is any collected name,
                                // whether a host or a "set:" name.
                                if (vlunHostExport != null && exportHosts.contains(vlunHostExport)) {
                                    vluns.add(vlun);
                                }
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            logger.error("Exception occurred getting set related vluns", e);
        }

        return vluns;
    }

    /**
     * Stops at the first active VLUN; every element must be a TPDVlun or the cast throws.
     */
    public static boolean containsActiveVlun(final Collection<TPDBaseObject> collectionOfVluns) {
        for (TPDBaseObject vlunObj : collectionOfVluns) {
            TPDVlun vlun = (TPDVlun) vlunObj;
            if (vlunIsActive(vlun)) {
                return true;
            }
        }
        return false;
    }

    public static boolean vlunIsActive(final TPDVlun vlun) {
        return vlun.isActive();
    }

    /**
     * Distinct host names, with null names dropped.
     */
    public static Collection<String> getHostNames(final Collection<TPDBaseObject> collectionOfVluns) {
        Set<String> names = new HashSet<>();
        for (TPDBaseObject vlunObj : collectionOfVluns) {
            String name = ((TPDVlun) vlunObj).getHostName();
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * A non-null justThisSet limits the search to that one set; otherwise all sets the volume
     * belongs to are used. A VLUN can be collected more than once across sets, which the set-based
     * counting below absorbs.
     */
    public static DialogSetInfoV1 getSetMemberInfo(final TPDVolume volume, final String justThisSet, final CapacityUnit userCapacityUnit,
            final boolean addHostNames) {

        List<TPDBaseObject> relatedVluns = new ArrayList<>();
        DialogSetInfoWrapperV1 info = new DialogSetInfoWrapperV1();

        // The total virtual space is scaled to the caller's capacity unit for display.
        long virtualSize = volume.getVirtualSpace().getTotal();
        Collection<String> setNames = justThisSet != null ? Arrays.asList(justThisSet) : getSetMembership(volume);

        for (String setName : setNames) {
            relatedVluns.addAll(getSetRelatedVluns(volume.getArrayUID(), setName));
        }
        long numberOfExports = countRelatedActiveVluns(volume.getName(), relatedVluns);

        Boolean oneHostPolicy = volume.isPolicyOneHost();

        info.setName(volume.getName()).setVolumeUID(volume.getUID()).setSize(WrapperUtil.getValueScaledAsDouble(virtualSize, userCapacityUnit))
                .setCapacityUnit(userCapacityUnit).setNumberOfExports(numberOfExports).setOneHostPolicy(oneHostPolicy)
                .setSetNames(new ArrayList<>(setNames));

        if (addHostNames) {
            List<String> hostNames = getRelatedHostNames(volume.getName(), relatedVluns);
            info.setHostNames(hostNames);
        }

        return info;
    }

    /**
     * Lists volume sets in the same domain (two null domains count as equal) that the volume is
     * not already in, as a selector with index 0.
     */
    public static SelectorWrapperV1 getSetPossibleMembership(final TPDVolume volume) {
        List<SelectorDataV1> possibleSets = new ArrayList<>();
        Collection<String> currentSetMembership = getSetMembership(volume);
        TPDStorageArray stArray = SystemUtil.getStorageArray(volume.getArrayUID());
        IList<TPDObjectSet> volumeSets = TPDApi.getInstance().getObjectSetManager().getObjectSets(stArray, TPDObjectSetType.VOLUME);
        for (Iterator<?> iterator = volumeSets.iterator(); iterator.hasNext();) {
            TPDBaseObject set = (TPDBaseObject) iterator.next();
            if (StringUtils.equals(volume.getDomain(), set.getDomain())) {
                if (!currentSetMembership.contains(set.getName())) {
                    possibleSets.add(new SelectorDataWrapperV1(set.getName(), set.getUID()));
                }
            }
        }
        return new SelectorWrapperV1(possibleSets, 0);
    }

    /**
     * Same filtering as getSetPossibleMembership, over sets and used names that the caller
     * provides.
     */
    public static SelectorWrapperV1 getUnusedSets(final Iterable<TPDObjectSet> allVolumeSets, final Collection<String> usedSets, final String domain) {
        List<SelectorDataV1> possibleSets = new ArrayList<>();
        for (TPDBaseObject set : allVolumeSets) {
            if (StringUtils.equals(domain, set.getDomain())) {
                if (!usedSets.contains(set.getName())) {
                    possibleSets.add(new SelectorDataWrapperV1(set.getName(), set.getUID()));
                }
            }
        }
        return new SelectorWrapperV1(possibleSets, 0);
    }

    /**
     * Counts distinct volume-and-host pairs among active VLUNs of the named volume. Example: two
     * active VLUNs of vol1 to host h1 on different LUNs count as 1.
     */
    private static long countRelatedActiveVluns(final String volumeName, final List<TPDBaseObject> relatedVluns) {
        Set<String> logicalExports = new HashSet<>();
        for (TPDBaseObject vlunObj : relatedVluns) {
            TPDVlun vlun = (TPDVlun) vlunObj;
            if (volumeName.equals(vlun.getVolumeName()) && vlunIsActive(vlun)) {
                logicalExports.add(vlun.getVolumeName() + "_" + vlun.getHostName());
            }

        }
        return logicalExports.size();
    }

    /**
     * Host names of the volume's VLUNs whether or not they are active, without duplicates and in
     * no set order.
     */
    private static List<String> getRelatedHostNames(final String volumeName, final List<TPDBaseObject> relatedVluns) {
        Set<String> hostNames = new HashSet<>();
        for (TPDBaseObject vlunObj : relatedVluns) {
            TPDVlun vlun = (TPDVlun) vlunObj;
            if (volumeName.equals(vlun.getVolumeName())) {
                if (vlun.getHostName() != null) {
                    hostNames.add(vlun.getHostName());
                }
            }
        }
        return new ArrayList<>(hostNames);
    }

    /**
     * Copies the volume's set names into a HashSet, dropping duplicates and order; a null list
     * gives an empty set.
     */
    public static Collection<String> getSetMembership(final TPDVolume volume) {
        Set<String> memberOf = new HashSet<>();
        if (volume.getSetNames() != null) {
            for (String setObj : volume.getSetNames()) {
                memberOf.add(setObj);
            }
        }

        return memberOf;
    }

}
