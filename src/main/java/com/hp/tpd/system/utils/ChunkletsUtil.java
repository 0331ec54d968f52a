/*
 * Fills the maps behind chunklet grids in two steps. First an init method creates one empty count
 * per cage, or per disk of one named cage, and records lookups by disk ID. Then the matching
 * processChunkletMaps adds each volume chunklet map's per-disk counts into those maps. The cage
 * variant needs the disk-to-cage and disk-to-device-type maps that its init call filled. The disk
 * variant relies on each disk count already holding its device type as its only map key. Counts
 * are created as ChunkletCountViewWrapperV1 and cast back when updated, so the maps must hold only
 * such instances.
 */
package com.hp.tpd.system.utils;

import com.hp.tpd.system.uiview.v1.model.chunklets.ChunkletCountViewV1;
import com.hp.tpd.system.uiview.v1.wrappers.chunklets.ChunkletCountViewWrapperV1;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.cage.TPDDriveCage;
import com.tpd.inform.data.cage.TPDPhysicalDisk;
import com.tpd.inform.data.layout.TPDVolumeChMap;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts where chunklets lie: by drive cage (with the device types of their disks) or by disk of
 * one cage.
 */
public final class ChunkletsUtil {

    private ChunkletsUtil() {
    }

    /** One empty count per cage of the array, and the cage and device type of each of its disks. */
    public static void initChunkletsMaps(TPDStorageArray array,
            LinkedHashMap<String, ChunkletCountViewV1> cageUIDtoChunkletCount, Map<Long, String> diskIDtoCageUID,
            Map<Long, TPDDevType> diskIDtoDevType) {
        for (TPDDriveCage cage : array.getCages()) {
            // Every cage goes in first with zero chunklets, so cages holding none of the object's
            // chunklets still appear. Because the map is a LinkedHashMap, they keep the array's
            // cage order.
            cageUIDtoChunkletCount.put(cage.getUID(), new ChunkletCountViewWrapperV1(cage.getUID(), cage.getName()));
        }
        // Reads every physical disk of the array from the data store, keyed by disk ID, which is
        // the key the volume chunklet maps are looked up with.
        for (TPDPhysicalDisk disk : TPDDataStore.getInstance().get(TPDPhysicalDisk.class, array.getArrayUID())) {
            diskIDtoCageUID.put(disk.getID(), disk.getCageUID());
            diskIDtoDevType.put(disk.getID(), disk.getDevType());
        }
    }

    /** One empty count per disk of the named cage. */
    public static void initChunkletsMaps(TPDStorageArray array, String cageName,
            LinkedHashMap<Long, ChunkletCountViewV1> diskIDtoChunkletCount) {
        TPDDriveCage cage = TPDDataStore.getInstance().getByName(TPDDriveCage.class, array.getArrayUID(), cageName);
        // An unknown cage name leaves the map empty, so the later processing finds no disk counts
        // to add to.
        if (cage == null) {
            return;
        }
        for (TPDPhysicalDisk disk : TPDDataStore.getInstance().get(TPDPhysicalDisk.class, array.getArrayUID())) {
            if (cage.getUID().equals(disk.getCageUID())) {
                ChunkletCountViewWrapperV1 count = new ChunkletCountViewWrapperV1(disk.getUID(), disk.getName());
                // Adding zero under the disk's device type stores that type as the map's only key,
                // which the disk variant of processChunkletMaps reads back. A disk with no device
                // type gets an empty map.
                count.addChunklets(disk.getDevType() == null ? null : disk.getDevType().name(), 0);
                diskIDtoChunkletCount.put(disk.getID(), count);
            }
        }
    }

    /** Adds the chunklets of the maps to the count of the cage that holds each disk. */
    public static void processChunkletMaps(List<TPDVolumeChMap> vvChMaps,
            LinkedHashMap<String, ChunkletCountViewV1> cageUIDtoChunkletCount, Map<Long, String> diskIDtoCageUID,
            Map<Long, TPDDevType> diskIDtoDevType) {
        for (TPDVolumeChMap map : vvChMaps) {
            if (map == null) {
                continue;
            }
            for (Map.Entry<Long, Integer> entry : map.getChunkletsByDiskID().entrySet()) {
                // A disk missing from the disk-to-cage map gives a null cage UID, and a cage
                // missing from the count map gives a null count. Both cases are skipped, so those
                // chunklets are not counted.
                ChunkletCountViewV1 count = cageUIDtoChunkletCount.get(diskIDtoCageUID.get(entry.getKey()));
                if (count != null) {
                    TPDDevType devType = diskIDtoDevType.get(entry.getKey());
                    ((ChunkletCountViewWrapperV1) count).addChunklets(devType == null ? null : devType.name(),
                            entry.getValue());
                }
            }
        }
    }

    /** Adds the chunklets of the maps to the count of each disk. */
    public static void processChunkletMaps(List<TPDVolumeChMap> vvChMaps,
            LinkedHashMap<Long, ChunkletCountViewV1> diskIDtoChunkletCount) {
        for (TPDVolumeChMap map : vvChMaps) {
            if (map == null) {
                continue;
            }
            for (Map.Entry<Long, Integer> entry : map.getChunkletsByDiskID().entrySet()) {
                ChunkletCountViewV1 count = diskIDtoChunkletCount.get(entry.getKey());
                if (count != null) {
                    ChunkletCountViewWrapperV1 disk = (ChunkletCountViewWrapperV1) count;
                    // Recovers the device type recorded at init as the map's single key. For
                    // example, a disk created with type A and then fed 5 and 3 ends with 8 in all
                    // and {A=8}. An empty map means the type was unknown, so only the total grows.
                    String devType = disk.getChunkletsByDeviceType().isEmpty() ? null
                            : disk.getChunkletsByDeviceType().keySet().iterator().next();
                    disk.addChunklets(devType, entry.getValue());
                }
            }
        }
    }
}
