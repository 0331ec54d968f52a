/*
 * Holds the single volume UID of a PCopy stop request, stored and returned unchanged through
 * PCopyStopV1.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.PCopyStopV1;

public class PCopyStopWrapperV1 implements PCopyStopV1 {

    private String volumeUID;

    @Override
    public String getVolumeUID(){
        return this.volumeUID;
    }

    @Override
    public void setVolumeUID(String volumeUID){
        this.volumeUID = volumeUID;
    }

}
