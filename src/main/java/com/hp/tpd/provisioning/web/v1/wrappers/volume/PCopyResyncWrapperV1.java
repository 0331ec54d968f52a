/*
 * Holds a PCopy resync request: the volume UID and whether to save a snapshot. The snapshot flag
 * stays false unless setSaveSnapshot is called.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.PCopyResyncV1;

public class PCopyResyncWrapperV1 implements PCopyResyncV1 {

    private String volumeUID;
    // defaulted to false
    private boolean snapshot=false;

    @Override
    public String getVolumeUID(){
        return this.volumeUID;
    }
    /**
     * Exposed as SaveSnapshot, though the value is stored in the field snapshot.
     */
    @Override
    public boolean getSaveSnapshot(){
        return this.snapshot;
    }


    @Override
    public void setVolumeUID(String volumeUID){
        this.volumeUID = volumeUID;
    }
    @Override
    public void setSaveSnapshot(boolean saveSnapshot){
        this.snapshot = saveSnapshot;
    }

}
