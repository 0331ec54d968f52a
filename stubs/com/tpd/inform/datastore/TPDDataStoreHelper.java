// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.datastore;

import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Look-ups of exports in the data store. A template VLUN is the export rule (volume or volume set
 * to host, host set or port); an active VLUN is the export as realised on one host path's port.
 */
public final class TPDDataStoreHelper {

    private TPDDataStoreHelper() {
    }

    private static List<TPDVlun> vluns(String arrayUID, boolean active) {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : TPDDataStore.getInstance().get(TPDVlun.class, arrayUID)) {
            if (vlun.isActive() == active && Objects.equals(arrayUID, vlun.getArrayUID())) {
                found.add(vlun);
            }
        }
        return found;
    }

    /** The template VLUNs of the array. */
    public static IList<TPDVlun> getTemplateVluns(String arrayUID) {
        return IList.adapt(vluns(arrayUID, false));
    }

    /** The template VLUNs of the array that export to the named host (or "set:" host set). */
    public static IList<TPDVlun> getTemplateVlunsByHost(String arrayUID, String hostName) {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : vluns(arrayUID, false)) {
            if (Objects.equals(hostName, vlun.getHostName())) {
                found.add(vlun);
            }
        }
        return IList.adapt(found);
    }

    /** The active VLUNs of the array on the named hosts. */
    public static IList<TPDVlun> getActiveVlunsByHosts(String arrayUID, Collection<String> hostNames) {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : vluns(arrayUID, true)) {
            if (hostNames != null && hostNames.contains(vlun.getHostName())) {
                found.add(vlun);
            }
        }
        return IList.adapt(found);
    }

    /**
     * The template VLUNs that export the set: to a host set, the ones naming it as host; to a
     * volume set, the ones naming it as volume.
     */
    public static IList<TPDVlun> getTemplateVlunsByObjectSet(TPDObjectSet set) {
        List<TPDVlun> found = new ArrayList<>();
        String setName = TPDObjectSet.SET_PREFIX + set.getName();
        for (TPDVlun vlun : vluns(set.getArrayUID(), false)) {
            String named = set.getType() == TPDObjectSetType.HOST ? vlun.getHostName() : vlun.getVolumeName();
            if (setName.equals(named)) {
                found.add(vlun);
            }
        }
        return IList.adapt(found);
    }

    /** The VVols of the array that are exported (by name) to the named host. */
    public static List<TPDVvol> getExportedVvolsByHost(String arrayUID, String hostName) {
        Set<String> exported = new HashSet<>();
        for (TPDVlun vlun : TPDDataStore.getInstance().get(TPDVlun.class, arrayUID)) {
            if (Objects.equals(hostName, vlun.getHostName())) {
                exported.add(vlun.getVolumeName());
            }
        }
        List<TPDVvol> vvols = new ArrayList<>();
        for (TPDVvol vvol : TPDDataStore.getInstance().get(TPDVvol.class, arrayUID)) {
            if (exported.contains(vvol.getName())) {
                vvols.add(vvol);
            }
        }
        return vvols;
    }
}
