// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.datastore.immutable;

import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.List;

/** Look-ups of the data store by a key other than the UID. */
public final class Indexes {

    /** The volumes of an array by the ID of their parent (the copies of a volume). */
    public static final VolumeByParentIndex VOLUME_ARRAY_PARENTID = new VolumeByParentIndex();

    private Indexes() {
    }

    public static final class VolumeByParentIndex {

        private VolumeByParentIndex() {
        }

        /** The volumes on the array whose parent has the given ID. */
        public IList<TPDVolume> get(String arrayUID, long parentID) {
            List<TPDVolume> found = new ArrayList<TPDVolume>();
            for (TPDVolume vol : TPDDataStore.getInstance().get(TPDVolume.class, arrayUID)) {
                if (arrayUID.equals(vol.getArrayUID()) && vol.getParentID() == parentID && vol.getID() != parentID) {
                    found.add(vol);
                }
            }
            return IList.adapt(found);
        }
    }

    /** The copies of the volume, the copies of those copies and so on, parents before children. */
    public static IList<TPDVolume> getVolumeDescendants(TPDVolume volume) {
        List<TPDVolume> found = new ArrayList<TPDVolume>();
        addDescendants(volume, found);
        return IList.adapt(found);
    }

    private static void addDescendants(TPDVolume volume, List<TPDVolume> found) {
        for (TPDVolume copy : VOLUME_ARRAY_PARENTID.get(volume.getArrayUID(), volume.getID())) {
            if (!found.contains(copy)) {
                found.add(copy);
                addDescendants(copy, found);
            }
        }
    }
}
