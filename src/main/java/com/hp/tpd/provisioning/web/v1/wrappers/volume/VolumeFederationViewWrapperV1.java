/*
 * Presents a TPDVolume for federation views, reading every value live from the volume held in the
 * superclass's apiObject. Each getter casts that object to TPDVolume and returns one property. The
 * WWN, provisioning type and virtual size are converted for display through shared utility
 * methods. Sizes are scaled into the capacity unit given at construction.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.VolumeFederationViewV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.util.TPDStringUtil;

import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * v1.0 implementation - wrapper (or ViewLayer object) for the API's TPDVolume.
 *
 */
@URITemplate("/{UID}")
public class VolumeFederationViewWrapperV1 extends DeviceGetWrapper implements VolumeFederationViewV1 {

    /**
     * Set only by the two-argument constructor and used only by getVVSize.
     */
    private CapacityUnit capacityUnit = null;

    public VolumeFederationViewWrapperV1() {
    }

    public VolumeFederationViewWrapperV1( TPDVolume volume, CapacityUnit capUnit)
    {
        // The superclass keeps the volume as apiObject, which every getter below reads back.
        super( volume );
        this.capacityUnit = capUnit;
    }

    public String getVVName() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        return v.getName();
    }

    public String getVVUID() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        return v.getUID();
    }

    @Override
    public String getDomain() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        return v.getDomain();
    }

    public String getWWN() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        // Turns the raw WWN into its string form through the shared string utility.
        return TPDStringUtil.getWWNString(v.getWWN());
    }

    public String getProvisioingType() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        // Derives the display text from the whole volume rather than from a single field.
        return WrapperUtil.getFriendlyProvisioningTypeText(v);
    }

    public double getVVSize() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        // Takes the total of the volume's virtual space and scales it into the unit chosen at
        // construction.
        return WrapperUtil.getValueScaledAsDouble(v.getVirtualSpace().getTotal(), this.capacityUnit);
    }

    public String getCpgName() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        return v.getUserCpgName();
    }

    public String getDriveType() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        // Both drive getters return the toString form of the volume's device type and speed.
        return v.getDeviceType().toString();
    }

    public String getDriveSpeed() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        return v.getDeviceSpeed().toString();
    }

    public List<String> getExportedToHostNames() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        return v.getExportHostNames();
    }

    public List<String> getExportedToHostPaths() {
        final TPDVolume v = (TPDVolume) super.apiObject;
        return v.getExportHostPaths();
    }

}
