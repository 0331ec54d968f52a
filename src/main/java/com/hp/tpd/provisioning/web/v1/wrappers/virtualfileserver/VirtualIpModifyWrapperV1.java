/*
 * Extends the virtual IP create wrapper with a policy id, holding a TPDModifyVirtualIp as
 * apiObject so that getCreateObject returns the modify type.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualIpModifyV1;
import com.tpd.inform.data.file.op.TPDModifyVirtualIp;

public class VirtualIpModifyWrapperV1 extends VirtualIpCreateWrapperV1
    implements VirtualIpModifyV1 {

  private String policyId = null;

  public VirtualIpModifyWrapperV1() {
    // The implicit super() call first stores a TPDCreateVirtualIp, and it is replaced here so the
    // cast in getCreateObject succeeds.
    super.apiObject = new TPDModifyVirtualIp(null, null, null, null, -1);
  }

  public VirtualIpModifyWrapperV1(TPDModifyVirtualIp object) {
    super(object);
    this.policyId = object.getPolicyId();
  }

  @Override
  public TPDModifyVirtualIp getCreateObject() {
    return (TPDModifyVirtualIp) super.apiObject;
  }

  public String getPolicyId() {
    return this.policyId;
  }

  @Override
  public void setPolicyId(String policyId) {
    // Only recorded in this wrapper; apiObject is not updated.
    this.policyId = policyId;
  }

}
