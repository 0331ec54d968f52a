package com.hp.tpd.provisioning.uiview.v1.wrappers.vlun;

import com.hp.tpd.provisioning.uiview.v1.model.vlun.VlunViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.vlun.VlunWrapperV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;

/**
 * Provisioning domain entity capturing data for view model. Note: Using the pattern "getUID" to
 * correspond to the TPD API.
 */
public class VlunViewWrapperV1 extends VlunWrapperV1 implements VlunViewV1 {

    /*
     * Private Data
     */
    boolean isVolume = true;
    
    /**
     * The no-argument form leaves isVolume true, so the set-specific getters return null.
     */
    public VlunViewWrapperV1() {
        super();
    }

    public VlunViewWrapperV1(TPDVlun apiObject) {
        super(apiObject);
        // A volume name starting with "set:" marks an export of a volume set. Every getter below
        // branches on isVolume. The name must not be null here.
        if (apiObject.getVolumeName().startsWith("set:")) {
            isVolume = false;
        }
    }

    @Override
    public String getUID() {
        String uid = apiObject.getUID();
        // A null or empty UID is replaced with a fixed placeholder, so callers always get a
        // non-empty string.
        if (uid == null || uid.length() == 0) {
            uid = "NO_UID_RETURNED_FROM_API_OBJECT";
        }
        return uid;
    }

    /**
     * Gets the UID for the volume being exported by this VLUN
     *
     * @return The volume's UID if the export names a volume (not a volume set); null if
     * it is not for an explicitly defined volume, or if an error occurred.
     */
    @Override
    public String getVolumeUid() {
        if (!isVolume) {
            return null;
        }

        TPDVolume volume = null;
        try {
            // Lookup failures and missing volumes are both reported as null rather than thrown.
            volume = (TPDVolume) TPDApi.getInstance().getProvisioningManager().getVolume((TPDVlun) super.getApiObject());
            if (volume == null) {
                return null;
            }
        } catch (TPDException ex) {
            return null;
        }
        return volume.getUID();

    }

    /**
     * @return ID of this vLUN, or null if a volume set is exported
     */
    @Override
    public Long getLunId() {
        if (!isVolume) {
            return null;
        }

        return ((TPDVlun) super.getApiObject()).getID();

    }

    /**
     * Gets the set name for the volume set being exported or null if a volume is the target for the
     * export
     *
     * @return String representing the volume set being exported or null if the export is for a
     * volume
     */
    @Override
    public String getVolumeSetName() {
        if (isVolume) {
            return null;
        }

        // Drops the four-character "set:" prefix, so "set:vvset1" becomes "vvset1". This is
        // reached only when the constructor saw that prefix.
        return ((TPDVlun) apiObject).getVolumeName().substring(4);

    }

    /**
     * Gets the set uid for the volume set being exported or null if a volume is the target for the
     * export
     *
     * @return String representing the volume set being exported or null if the export is for a
     * volume
     */
    @Override
    public String getVolumeSetUid() {
        if (isVolume) {
            return null;
        }

        TPDVlun vlun = (TPDVlun) super.getApiObject();
        String setName = getVolumeSetName();
        TPDStorageArray array;
        try {
            // An array lookup failure yields null. The set is then looked up by name on the array
            // that owns this VLUN.
            array = TPDApi.getStorageArrayByUID(vlun.getArrayUID());
        } catch (TPDException e) {
            return null;
        }

        TPDBaseObject set = null;
        set = TPDApi.getInstance().getObjectSetManager()
                .getObjectSet(array, setName, TPDObjectSetType.VOLUME);
        if (set == null) {
            return null;
        }
        return set.getUID();
    }

    /**
     * Gets the member count for the volume set being exported or null if a volume is the object of
     * the export
     *
     * @return Member count for the set or null if exporting a volume
     */
    @Override
    public Long getVolumeSetMemberCount() {
        if (isVolume) {
            return null;
        }

        TPDStorageArray array = null;
        try {
            array = TPDApi.getStorageArrayByUID(apiObject.getArrayUID());
        } catch (TPDException e) {
            return null;
        }

        String setName = getVolumeSetName();

        TPDBaseObject setObject = null;
        setObject = TPDApi.getInstance().getObjectSetManager()
                .getObjectSet(array, setName, TPDObjectSetType.VOLUME);
        if (setObject == null) {
            return null;
        }

        TPDObjectSet set = (TPDObjectSet) setObject;
        // Widened to long to fit the Long return type.
        return (long) set.getMemberCount();

    }

    /**
     * Gets a properly formatted answer to the question "What is this being exported to?"
     *
     * @return Proper target for this export
     */
    @Override
    public String getExportedTo() {
        // portId stays null when the VLUN has no LPID.
        TPDVlun vlun = (TPDVlun) super.apiObject;
        String host = vlun.getHostName();
        String portId = null;
        TPDLpid lpid = vlun.getLpid();
        if (lpid != null) {
            portId = lpid.toString();
        }

        // Type 1 returns only the port, so it returns null when there is no LPID. Type 3 joins
        // host and port with a hyphen. Every other type returns the host name.
        switch (vlun.getType().getID().intValue()) {
            case 1:
                return portId;
            case 2:
                return host;
            case 3:
                return host + "-" + portId;
            case 4:
                return host;
            default:
                return host;
        }
    }
}
