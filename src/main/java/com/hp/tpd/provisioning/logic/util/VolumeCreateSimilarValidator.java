/*
 * Checks that a volume can serve as the template for creating a similar volume. The volume must
 * exist, its array must be reachable through SystemUtil.getAccessibleSystem for this session, and
 * it must be a base volume that is not a system volume. The first failing check throws, and the
 * catch records it with whatever array name and volume identity were known by then.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeType;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

public class VolumeCreateSimilarValidator extends InternalValidator {

    /**
     * Null whenever the volume did not resolve, but that case fails on the volume check before
     * this field is used.
     */
    String systemWWN;
    TPDVolume volume;


    public VolumeCreateSimilarValidator(URI reqBaseURI, String sessionToken, String volumeUID) {
        super(reqBaseURI, sessionToken);
        if (volumeUID != null && !volumeUID.isEmpty()) {
            TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
            if (volObj != null && volObj instanceof TPDVolume) {
                this.volume = (TPDVolume) volObj;
                systemWWN = volume.getArrayUID();
            }
        }
    }

    @Override
    protected void doValidation() {
        // Declared outside the try so the catch can report it; it stays null if the failure
        // happens before the array lookup.
        String systemName = null;
        try {
            if (volume == null) {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012")
                        .setHttpStatusCode(404);
            }

            TPDStorageArray storageArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
            systemName = storageArray.getName();

            // Either condition alone is enough to reject the template, e.g. a snapshot fails on
            // the type check even if it is not a system volume.
            if (volume.isPolicySystem() || volume.getType() != TPDVolumeType.BASE) {
                throw new BaseException("A system volume or a non-base volume cannot be used as a template")
                        .setExtendedErrorMessage("Provisioning.0035").setHttpStatusCode(403);
            }

        } catch (BaseException e) {
            String volumeName = volume == null ? null : volume.getName();
            String volumeUid = volume == null ? null : volume.getUID();
            addFailureMessage(e, systemName, volumeName, volumeUid);
        }
    }


}
