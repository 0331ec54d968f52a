/*
 * Supplies the share-type-independent parts of creating a file share for the FTP, NFS, object and
 * SMB create executors that extend it. Subclasses call setBasicProperties while building their
 * local shadow share, so the name and location fields come from the create request. The two
 * post-create and pre-remove hooks are left empty. buildShadowObjectURI fixes the provisioning
 * plugin, file share view service and link name, and passes them on with the array and object
 * UIDs.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileshare;

import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.op.TPDSetFileShare;
import com.tpd.inform.data.notification.TPDNotificationSubType;

import java.net.URI;

abstract class CreateFileShareExec extends CreateOperationExecutor {
    public CreateFileShareExec(URI reqBaseURI, String sessionToken, String systemWWN, TPDNotificationSubType notificationSubType) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, notificationSubType);
    }

    /**
     * The request's share name is written to both name and shareName, so the shadow object can be
     * found under either field before the array reports the real share.
     */
    protected void setBasicProperties(TPDSetFileShare createObj, TPDFileShare shadowShare) {
        super.initShadowObject(createObj, null, shadowShare);
        shadowShare.setName(createObj.getShareName());
        shadowShare.setShareName(createObj.getShareName());
        shadowShare.setFstoreName(createObj.getFstoreName());
        shadowShare.setFspName(createObj.getFspName());
        shadowShare.setVfsName(createObj.getVfsName());
        shadowShare.setComment(createObj.getComment());
    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {
    }

    /**
     * Only the array UID and UID are read from the shadow object; the three fixed strings make
     * every file share link point at the same service and relation.
     */
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        String pluginName = "provisioning";
        String serviceName = "fileshareviewservice";
        String relLinkName = "sysfileshare";

        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName, shadowObject.getArrayUID(), shadowObject.getUID());
    }
}
