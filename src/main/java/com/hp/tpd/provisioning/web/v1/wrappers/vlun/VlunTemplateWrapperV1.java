/*
 * Presents a TPDVlun held in the inherited apiObject as the VlunTemplateV1 view. Each getter casts
 * apiObject and reads one value; the volume WWN is formatted by WrapperUtil.makeWWN and the type
 * is reduced to its description text.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.vlun;

import com.hp.tpd.provisioning.web.v1.model.vlun.VlunTemplateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ProvisioningWrapperV1;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDVlun;

/**
 * non-LPID fields only
 * 
 *
 */
public class VlunTemplateWrapperV1 extends ProvisioningWrapperV1 implements VlunTemplateV1 {

    /**
     * A vlun template secondary constructor.
     */
    public VlunTemplateWrapperV1() {
        super();
    }

    /**
     * A vlun template secondary constructor.
     * 
     * @param apiObject
     *            to be wrapped.
     */
    public VlunTemplateWrapperV1(TPDVlun apiObject) {
        super(apiObject);
    }

    public String getVolumeName() {
        return ((TPDVlun) apiObject).getVolumeName();
    }

    public String getVolumeWWN() {
        return WrapperUtil.makeWWN((((TPDVlun) apiObject).getVolumeWwn()));
    }

    public String getHostName() {
        return ((TPDVlun) apiObject).getHostName();
    }

    public String getType() {
        // Returns the type's plain description string, whereas VlunWrapperV1.getType returns an
        // XlatGet built by WrapperUtil.makeXlat.
        return ((TPDVlun) apiObject).getType().getDescription();
    }

    public Boolean isHostSees() {
        return ((TPDVlun) apiObject).isHostSees();
    }

}
