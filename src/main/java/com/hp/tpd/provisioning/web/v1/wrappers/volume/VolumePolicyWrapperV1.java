/*
 * Exposes the flags of a TPDVolumePolicy as Boolean getters, each read from the policy given to
 * the constructor when it is called. The one derived value is caching, which is the inverse of the
 * policy's no-cache flag.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.VolumePolicyV1;
import com.tpd.inform.data.provisioning.TPDVolumePolicy;

/**
 * v1.0 implementation - wrapper (or ViewLayer object) for the API's TPDVolumePolicy.
 * 
 */
public class VolumePolicyWrapperV1 implements VolumePolicyV1 {

    private TPDVolumePolicy apiObject;

    public VolumePolicyWrapperV1() {
        apiObject = null;
    }

    public VolumePolicyWrapperV1(TPDVolumePolicy apiObject) {
        this.apiObject = apiObject;
    }

    public Boolean isStaleSnapshot() {
        return apiObject.isStaleSnapshot();
    }

    public Boolean isOneHost() {
        return apiObject.isOneHost();
    }

    public Boolean isSystem() {
        return apiObject.isSystem();
    }

    public Boolean isZeroDetect() {
        return apiObject.isZeroDetect();
    }

    public Boolean isCaching() {
        // Inverts the no-cache flag, so a policy with no-cache set reports caching as false.
        return !apiObject.isNoCache(); 
    }

}
