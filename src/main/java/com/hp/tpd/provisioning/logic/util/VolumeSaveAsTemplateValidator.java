/*
 * Checks whether a volume may be saved as a template, recording problems as failure messages
 * instead of throwing. The constructor resolves the volume and its array UID from the data store.
 * doValidation then requires that the volume exists, that its array resolves through SystemUtil,
 * and that the volume is a base volume that is not a system volume.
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

/**
 * Validator for saving a volume as a reusable template.
 *
 */
public class VolumeSaveAsTemplateValidator extends InternalValidator
{

    /**
     * Array UID read from the resolved volume; stays null when the volume lookup fails.
     */
    String systemWWN;

    /**
     * Null when the UID is missing or blank, unknown to the data store, or names an object that is
     * not a volume; doValidation reports that as a 404.
     */
    TPDVolume volume;

    /**
     *
     * Constructor
     *
     * @param reqBaseURI
     * @param sessionToken
     * @param volumeUID
     */
    public VolumeSaveAsTemplateValidator(URI reqBaseURI, String sessionToken, String volumeUID)
    {
        super(reqBaseURI,sessionToken);

        if (volumeUID != null && !volumeUID.isEmpty())
        {

            TPDBaseObject volObj =
                TPDDataStore.getInstance().get(
                        volumeUID);

            if (volObj != null && volObj instanceof TPDVolume)
            {
                volume = (TPDVolume) volObj;
                systemWWN = volume.getArrayUID();
            }
        }
    }

    @Override
    protected void doValidation()
    {
        String systemName = null;
        try
        {
            if (volume == null)
            {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(404);
            }

            TPDStorageArray storageArray =
                SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken,
                        systemWWN);

            // Recorded before the type rule so a 403 failure carries the system name; if the array
            // lookup throws, the name stays null in the failure.
            systemName = storageArray.getName();

            // Either condition alone rejects the volume, for example a BASE volume that is also a
            // policy system volume.
            if (volume.isPolicySystem() || volume.getType() != TPDVolumeType.BASE)
            {
                throw new BaseException("A system volume or a non-base volume cannot be used as a template").setExtendedErrorMessage("Provisioning.0035").setHttpStatusCode(403);
            }

        }
        catch (BaseException e)
        {
            String volumeName = volume == null ? null : volume.getName();
            String volumeUid = volume == null ? null : volume.getUID();

            addFailureMessage(e, systemName, volumeName, volumeUid);
        }
    }
}
