/*
 * Exposes the data for the dialog that edits a host set: its comment, whether it has active
 * exports, and whether only the comment may be changed. The first two are read from the wrapped
 * ObjectSetV1 on each call. The no-argument constructor leaves objectSet null, so those getters
 * need an object built with a set.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetUpdateHostSetDialogDataViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

public class HostSetUpdateHostSetDialogDataViewWrapperV1 extends DeviceGetClient
        implements HostSetUpdateHostSetDialogDataViewV1 {

    private ObjectSetV1 objectSet;
    /**
     * Defaults to false; passing null to the two-argument constructor makes isOnlyCommentEditable
     * return null.
     */
    private Boolean isOnlyCommentEditable = false;

    public HostSetUpdateHostSetDialogDataViewWrapperV1() {

    }

    public HostSetUpdateHostSetDialogDataViewWrapperV1(final ObjectSetV1 objectSetV1) {
        super(objectSetV1);
        objectSet = objectSetV1;
    }

    public HostSetUpdateHostSetDialogDataViewWrapperV1(final ObjectSetV1 objectSetV1, Boolean isOnlyCommentEditable) {
        super(objectSetV1);
        objectSet = objectSetV1;
        this.isOnlyCommentEditable = isOnlyCommentEditable;
    }

    @Override
    public String getComment() {
        return objectSet.getComment();
    }

    @Override
    public Boolean getHasActiveExports() throws BaseException {
        return objectSet.getHasActiveExports();
    }

    @Override
    public Boolean isOnlyCommentEditable() {
        return isOnlyCommentEditable;
    }
}
