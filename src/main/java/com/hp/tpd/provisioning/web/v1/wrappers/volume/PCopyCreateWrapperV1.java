/*
 * Holds a PCopy creation request. It carries the parent and destination volume UIDs, a task
 * priority, a comment, whether to save a snapshot, and optional parameters for creating the target
 * volume. Values pass through the PCopyCreateV1 setters and getters unchanged.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.PCopyCreateV1;

public class PCopyCreateWrapperV1 implements PCopyCreateV1 {

    private String parentVolumeUID;
    private String destinationVolumeUID;
    // defaulted to false
    private boolean snapshot=false;
    private String priority;
    private String comment;
    /**
     * Null unless setCreateTarget is called. It then holds the same VolumeCreateWrapperV1 object
     * that was given, not a copy.
     */
    private VolumeCreateWrapperV1 targetCreateParms=null;

    @Override
    public String getParentVolumeUID(){
        return this.parentVolumeUID;
    }
    @Override
    public String getDestinationVolumeUID(){
        return this.destinationVolumeUID;
    }
    @Override
    public String getTaskPriority(){
        return this.priority;
    }
    /**
     * The getter and setter use the name SaveSnapshot, while the field is named snapshot.
     */
    @Override
    public boolean getSaveSnapshot(){
        return this.snapshot;
    }
    @Override
    public String getComment(){
        return this.comment;
    }


    @Override
    public void setParentVolumeUID(String parentUID){
        this.parentVolumeUID = parentUID;
    }
    @Override
    public void setDestinationVolumeUID(String destUID){
        this.destinationVolumeUID = destUID;
    }
    @Override
    public void setTaskPriority(String priority){
        this.priority = priority;
    }
    @Override
    public void setSaveSnapshot(boolean snapshot){
        this.snapshot = snapshot;
    }
    @Override
    public void setComment(String comment){
        this.comment = comment;
    }

    @Override
    public void setCreateTarget(VolumeCreateWrapperV1 create){
        this.targetCreateParms = create;
    }
    /**
     * Returns null when no target parameters were set, so callers must handle that case.
     */
    @Override
    public VolumeCreateWrapperV1 getCreateTarget(){
        return targetCreateParms;
    }



    }
