/*
 * Extends the volume wrapper with display text and export data. Each getter reads the inherited
 * apiObject. Some getters pass its provisioning, type, device type or RAID value through
 * WrapperUtil to get friendly text. Others return its export host lists and remote copy fields
 * directly.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.FederationVolumeV1;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.List;

public class FederationVolumeWrapperV1 extends VolumeWrapperV1 implements FederationVolumeV1 {

    /**
     * Leaves apiObject as the superclass no-argument constructor sets it. Most getters here call
     * methods on apiObject, so it must hold a volume before they are used.
     */
    public FederationVolumeWrapperV1(){

    }

    public FederationVolumeWrapperV1(TPDVolume apiObject){
        super(apiObject);
    }

    public String getProvisioningName(){
        // Passes the whole volume rather than one field, because this WrapperUtil helper takes the
        // TPDVolume itself.
        return WrapperUtil.getFriendlyProvisioningTypeText(super.apiObject);
    }

    public String getVolumeTypeName(){
        return WrapperUtil.getFriendlyVolumeTypeText(super.apiObject.getType());
    }

    public String getDeviceTypeName(){
        return WrapperUtil.getFriendlyDeviceTypeText(super.apiObject.getDeviceType());
    }

    public String getRaidTypeName(){
        return WrapperUtil.getFriendlyRaidText(super.apiObject.getRaid());
    }

    public List<String> getExportHostNames(){
        return super.apiObject.getExportHostNames();
    }
    public List<String> getExportHostSetNames(){
        return super.apiObject.getExportHostSetNames();
    }

    //Whether the volume is part of a remote copy, and its remote copy group
    public Boolean isRemoteCopy(){
        // Returns the boxed Boolean as the volume gives it, without converting it to a primitive.
        return super.apiObject.isRemoteCopy();
    }
    public String getRemoteCopyGroup(){
      return super.apiObject.getRemoteCopyGroup();
    }

}
