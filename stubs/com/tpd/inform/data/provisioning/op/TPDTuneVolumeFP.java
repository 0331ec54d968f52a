// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/** Request to tune a fully provisioned volume. */
public class TPDTuneVolumeFP extends TPDTuneVolume {

    public TPDTuneVolumeFP(int count, String userCpg, String copyCpg) {
        super(count, userCpg, copyCpg);
    }
}
