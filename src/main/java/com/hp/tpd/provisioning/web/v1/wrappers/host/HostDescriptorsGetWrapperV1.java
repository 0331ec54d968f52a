/*
 * Read-only view of TPDHostDescriptors that adds IP address, operating system and model getters to
 * DescriptorsGetWrapper. Each getter casts the inherited apiObject and returns its value
 * unchanged.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.host;

import com.hp.tpd.provisioning.web.v1.model.host.HostDescriptorsGetV1;
import com.hp.tpd.share.web.wrappers.base.DescriptorsGetWrapper;
import com.tpd.inform.data.host.TPDHostDescriptors;

public class HostDescriptorsGetWrapperV1 extends DescriptorsGetWrapper  implements HostDescriptorsGetV1 {
     
    public HostDescriptorsGetWrapperV1() {
        
    }

    public HostDescriptorsGetWrapperV1(TPDHostDescriptors apiObject) {
        super(apiObject);
    }

    public String getIpAddress() {
        // Casting assumes the base class holds the TPDHostDescriptors passed to the constructor.
        return ((TPDHostDescriptors)super.apiObject).getIpAddress();
    }

    @Override
    public String getOS() {
        return ((TPDHostDescriptors)super.apiObject).getOS();
    }

    public String getModel() {
        return ((TPDHostDescriptors)super.apiObject).getModel();
    }
}
