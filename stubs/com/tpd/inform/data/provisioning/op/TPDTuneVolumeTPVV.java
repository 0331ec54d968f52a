// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/** Request to tune a thinly provisioned volume. */
public class TPDTuneVolumeTPVV extends TPDTuneVolume {

    public TPDTuneVolumeTPVV(int count, String userCpg, String copyCpg) {
        super(count, userCpg, copyCpg);
    }
}
