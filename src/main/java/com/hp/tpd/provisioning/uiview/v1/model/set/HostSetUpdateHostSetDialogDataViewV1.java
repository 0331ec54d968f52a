package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Both flags are boxed and may serialize as null. getHasActiveExports can throw BaseException,
 * which fails serialization of the whole view.
 */
public interface HostSetUpdateHostSetDialogDataViewV1 extends DeviceGet
{
    //
    // Returns the comment.
    //
    @JsonProperty("comment")
    public String getComment();


    //
    // Returns if only the comment is editable.
    //
    @JsonProperty("onlyCommentEditable")
    public Boolean isOnlyCommentEditable();


    //
    // Returns if has active exports.
    //
    @JsonProperty("hasActiveExports")
    public Boolean getHasActiveExports() throws BaseException;
}
