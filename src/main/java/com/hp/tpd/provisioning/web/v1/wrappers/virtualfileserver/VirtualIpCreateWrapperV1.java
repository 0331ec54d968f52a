/*
 * Holds the fields of one virtual IP for a create request. The vfs name, VLAN tag, subnet mask and
 * address are kept in this class's own fields rather than in the TPDCreateVirtualIp held as
 * apiObject. Both the copying constructor and setAddress pass the address through getIpAddress,
 * which strips leading zeros from dotted four-part addresses.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualIpCreateV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDCreateVirtualIp;

import java.util.StringJoiner;

public class VirtualIpCreateWrapperV1 extends BaseSetWrapper implements VirtualIpCreateV1 {

  private String vfsName = null;

  /**
   * -1 is the default when no tag is set, the same value the modify wrapper passes to its default
   * object.
   */
  private Integer vlanTag = -1;

  private String subnetMask = null;

  private String address = null;

  public VirtualIpCreateWrapperV1() {
    super.apiObject = new TPDCreateVirtualIp();
  }

  public VirtualIpCreateWrapperV1(TPDCreateVirtualIp object) {
    super.apiObject = object;
    this.vfsName = object.getVfsName();
    this.subnetMask = object.getSubnetMask();
    this.vlanTag = object.getVlanTag();
    // The copied address is normalised the same way as one given to setAddress.
    this.address = this.getIpAddress(object.getIpAddress());
  }

  public TPDCreateVirtualIp getCreateObject() {
    return (TPDCreateVirtualIp) super.apiObject;
  }

  @Override
  public void setVfsName(String vfsName) {
    this.vfsName = vfsName;
  }

  @Override
  public void setVlanTag(Integer vlanTag) {
    this.vlanTag = vlanTag;
  }

  @Override
  public void setSubnetMask(String subnetMask) {
    this.subnetMask = subnetMask;
  }

  @Override
  public void setAddress(String address) {
    // The stored value is the normalised form, not the text passed in.
    this.address = this.getIpAddress(address);
  }

  public String getVfsName() {
    return this.vfsName;
  }

  public Integer getVlanTag() {
    return this.vlanTag;
  }

  public String getSubnetMask() {
    return this.subnetMask;
  }

  public String getAddress() {
    return this.address;
  }

  private String getIpAddress(String address) {
    if (address != null) {
      String[] ipAddress = address.split("\\.");
      StringJoiner ipAddressString = new StringJoiner(".");
      // only addresses with four dot-separated parts are normalized
      if (ipAddress.length == 4) {
        for (String ipStr : ipAddress) {
          // whether contain digits only
          if (ipStr != null && ipStr.matches("\\d+")) {
            // Removing leading zeros
            ipAddressString.add(String.valueOf(Integer.parseInt(ipStr)));
          }
        }
        address = ipAddressString.toString();
      }
    }
    return address;
  }

}
