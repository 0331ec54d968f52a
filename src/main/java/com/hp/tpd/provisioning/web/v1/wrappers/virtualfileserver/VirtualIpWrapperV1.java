/*
 * Presents a virtual IP record as the VirtualIpV1 view. Each getter casts the inherited apiObject
 * field to TPDVirtualIp and returns one of its values unchanged. The JsonPropertyOrder annotation
 * fixes the order Jackson writes these properties in.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualIpV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDVirtualIp;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * The fspoolName property is filled from the record's getFspName, so its name here differs from
 * the name on the wrapped record.
 */
@JsonPropertyOrder({ "policyId", "fspoolName", "vfsName", "vlanTag", "subnetMask",
        "address", "fqdn", "networkName" })
public class VirtualIpWrapperV1 extends DeviceGetWrapper implements VirtualIpV1 {

    public VirtualIpWrapperV1() {
        super();
    }

    public VirtualIpWrapperV1(TPDVirtualIp object) {
        super(object);
    }

    @Override
    public String getPolicyId() {
        // If apiObject holds anything other than a TPDVirtualIp, this cast throws
        // ClassCastException; the same holds for every getter below.
        return ((TPDVirtualIp) apiObject).getPolicyId();
    }

    @Override
    public Integer getVlanTag() {
        return ((TPDVirtualIp) apiObject).getVlanTag();
    }

    @Override
    public String getSubnetMask() {
        return ((TPDVirtualIp) apiObject).getSubnetMask();
    }

    @Override
    public String getAddress() {
        return ((TPDVirtualIp) apiObject).getAddress();
    }

    @Override
    public String getFQDN() {
        return ((TPDVirtualIp) apiObject).getFQDN();
    }

    @Override
    public String getNetworkName() {
        return ((TPDVirtualIp) apiObject).getNetworkName();
    }

    @Override
    public String getFspoolName() {
        // The value is read from getFspName on the record but exposed under the fspool name.
        return ((TPDVirtualIp) apiObject).getFspName();
    }

    @Override
    public String getVfsName() {
        return ((TPDVirtualIp) apiObject).getVfsName();
    }

}
