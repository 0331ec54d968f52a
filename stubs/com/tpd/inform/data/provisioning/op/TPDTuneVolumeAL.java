// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/** Request to tune a volume whose user space is not thin (admin/logical-disk based). */
public class TPDTuneVolumeAL extends TPDTuneVolume {

    public TPDTuneVolumeAL(int count, String userCpg, String copyCpg) {
        super(count, userCpg, copyCpg);
    }
}
