package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Serves both the create and edit volume set dialogs. The annotation fixes the key for
 * isOnlyCommentEditable as "onlyCommentEditable". Being a Boolean, it may be written as null,
 * which in the JSON is distinct from false. The current* strings and member lists may likewise
 * serialize as null.
 */
public interface VolumeSetCreateEditDialogDataViewV1 extends BaseGet
{
    //
    // Returns the capacity unit.
    //
    @JsonProperty("capacityUnit")
    public CapacityUnit getCapacityUnit();


    //
    // Returns the systems.
    //
    @JsonProperty("systems")
    public List<StorageSystemViewV1> getSystems();


    //
    // Returns the comment.
    //
    @JsonProperty("comment")
    public String getComment();


    //
    // Returns the current set name.
    //
    @JsonProperty("currentSetName")
    public String getCurrentSetName();


    //
    // Returns the current set UID.
    //
    @JsonProperty("currentSetUID")
    public String getCurrentSetUID();


    //
    // Returns the current system name.
    //
    @JsonProperty("currentSystemName")
    public String getCurrentSystemName();


    //
    // Returns the current system WWN.
    //
    @JsonProperty("currentSystemWWN")
    public String getCurrentSystemWWN();


    //
    // Returns the current domain.
    //
    @JsonProperty("currentDomain")
    public String getCurrentDomain();


    //
    // Returns the current member names.
    //
    @JsonProperty("currentMemberNames")
    public List<String> getCurrentMemberNames();


    //
    // Returns the member information.
    //
    @JsonProperty("memberInfo")
    public List<DialogSetInfoV1> getMemberInfo();


    //
    // Returns if only comment is editable
    //
    @JsonProperty("onlyCommentEditable")
    public Boolean isOnlyCommentEditable();
}
