/*
 * Holds a VCopy creation request. It carries a parent volume or parent set UID, the copy name, an
 * optional schedule, a LUN id, retention and expiration in seconds, comments and a read-only flag.
 * Values are set and read back through VCopyCreateV1 without checks.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.VCopyCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;

public class VCopyCreateWrapperV1  implements VCopyCreateV1 {
    private String parentVolumeUID;
    /**
     * Stored alongside parentVolumeUID, and nothing here requires that only one of them be set.
     */
    private String parentSetUID;
    private String copyName;
    /**
     * This field, retentionSeconds and expirationSeconds all start at -1 and keep that value until
     * their setter runs.
     */
    private long LUNId = -1;
    private long retentionSeconds = -1;
    private long expirationSeconds = -1;
    private String comments;
    // defaulted to false
    private boolean readOnly=false;
    /**
     * Null until setSchedule is called. getSchedule then returns that same object.
     */
    private ScheduleWrapperV1 schedule;

    @Override
    public String getParentVolumeUID(){
        return this.parentVolumeUID;
    }
    @Override
    public String getParentSetUID(){
        return this.parentSetUID;
    }
    @Override
    public String getCopyName(){
        return this.copyName;
    }
    @Override
    public ScheduleWrapperV1 getSchedule(){
        return this.schedule;
    }
    @Override
    public long getLUNId(){
        return this.LUNId;
    }
    @Override
    public long getRetentionSeconds(){
        return this.retentionSeconds;
    }
    @Override
    public long getExpirationSeconds(){
        return this.expirationSeconds;
    }
    @Override
    public String getComments(){
        return this.comments;
    }
    @Override
    public boolean getReadOnly(){
        return this.readOnly;
    }

    @Override
    public void setParentVolumeUID(String parentUID){
        this.parentVolumeUID = parentUID;
    }
    @Override
    public void setParentSetUID(String parentUID){
        this.parentSetUID = parentUID;
    }
    @Override
    public void setCopyName(String copyName){
        this.copyName = copyName;
    }
    @Override
    public void setSchedule(ScheduleWrapperV1 schedule){
        this.schedule = schedule;
    }
    /**
     * Takes a boxed Long and unboxes it on assignment. Passing null therefore throws
     * NullPointerException instead of keeping -1.
     */
    @Override
    public void setLUNId(Long lun){
        this.LUNId = lun;
    }
    /**
     * Unboxes like setLUNId, so a null retention throws instead of leaving -1.
     */
    @Override
    public void setRetentionSeconds(Long retention){
        this.retentionSeconds = retention;
    }
    /**
     * Unboxes like setLUNId, so a null expiration throws instead of leaving -1.
     */
    @Override
    public void setExpirationSeconds(Long expiration){
        this.expirationSeconds = expiration;
    }
    @Override
    public void setComments(String comments){
        this.comments = comments;
    }
    @Override
    public void setReadOnly(boolean readOnly){
        this.readOnly=readOnly;
    }
}
