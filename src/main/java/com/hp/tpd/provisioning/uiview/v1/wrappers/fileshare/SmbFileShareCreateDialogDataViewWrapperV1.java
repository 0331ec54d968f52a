/*
 * Supplies fixed defaults for the SMB share create dialog: access-based enumeration off,
 * continuous availability on, and the manual cache setting as a string, added to the inherited
 * create-dialog data.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.SmbFileShareCreateDialogDataViewV1;
import com.tpd.inform.data.file.TPDSmbCache;

public class SmbFileShareCreateDialogDataViewWrapperV1
        extends
            FileShareCreateDialogDataViewWrapperV1
        implements
            SmbFileShareCreateDialogDataViewV1 {

    @Override
    public boolean getAccessBasedEnumeration() {
        return false;
    }

    @Override
    public boolean getContinuousAvailability() {
        return true;
    }

    @Override
    public String getCache() {
        return TPDSmbCache.MANUAL.toString();
    }

}
