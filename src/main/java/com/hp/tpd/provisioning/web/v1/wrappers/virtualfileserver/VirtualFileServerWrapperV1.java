/*
 * Presents a TPDVirtualFileServer read from the device as the V1 virtual file server resource.
 * Each getter reads from the wrapped object on demand rather than caching. Nested VIPs and
 * certificates are wrapped afresh on each call into VirtualIpWrapperV1 and
 * VirtualFileServerCertificateWrapperV1 lists, which are empty when the device object has none.
 * Grace periods stored in seconds are exposed in whole minutes.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerCertificateV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDCertificate;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class VirtualFileServerWrapperV1 extends DeviceGetWrapper implements VirtualFileServerV1 {

  public VirtualFileServerWrapperV1() {
  }

  public VirtualFileServerWrapperV1(TPDVirtualFileServer apiObject) {
    super(apiObject);
  }

  @Override
  public String getUuid() {
    return ((TPDVirtualFileServer) super.apiObject).getUuid();
  }

  @Override
  public String getFsPoolName() {
    return ((TPDVirtualFileServer) super.apiObject).getFspName();
  }

  @Override
  public String getCertificate() {
    // Builds the certificate list twice, returning the first certificate's contents, or null when
    // there are none.
    if (!this.vfsCertificates().isEmpty()) {
      return this.vfsCertificates().get(0).getContents();
    }
    return null;
  }

  @Override
  public String getComment() {
    return ((TPDVirtualFileServer) super.apiObject).getComment();
  }

  @Override
  public List<VirtualFileServerCertificateV1> getCerts() {
    return vfsCertificates();
  }

  @Override
  public String getHealthState() {
    // Reports the toString value of the overall state.
    return ((TPDVirtualFileServer) super.apiObject).getOverallState().toString();
  }

  @Override
  public String getVfsName() {
    return ((TPDVirtualFileServer) super.apiObject).getVfsName();
  }

  @Override
  public Long getFilesGraceTimeMinutes() {
    Long graceTimeSeconds = ((TPDVirtualFileServer) super.apiObject).getInodeGrace();
    // Integer division drops the remainder: 150 seconds gives 2 minutes, and 59 gives 0.
    Long graceTimeMinutes = graceTimeSeconds / 60;
    return graceTimeMinutes;
  }

  @Override
  public Long getCapacityGraceTimeMinutes() {
    Long graceTimeSeconds = ((TPDVirtualFileServer) super.apiObject).getBlockGrace();
    Long graceTimeMinutes = graceTimeSeconds / 60;
    return graceTimeMinutes;
  }

  @Override
  public List<VirtualIpWrapperV1> getVips() {
    List<VirtualIpWrapperV1> result = new ArrayList<VirtualIpWrapperV1>();
    List<TPDVirtualIp> vips = null;
    vips = ((TPDVirtualFileServer) super.apiObject).getVips();
    if (vips != null) {
      // Each element is wrapped in a new VirtualIpWrapperV1; a null list from the device gives an
      // empty result.
      for (TPDBaseObject vip : vips) {
        result.add(new VirtualIpWrapperV1((TPDVirtualIp) vip));
      }
    }
    return result;
  }

  /**
   * Shared by getCertificate and getCerts; each call returns a new list.
   */
  public List<VirtualFileServerCertificateV1> vfsCertificates() {
    List<VirtualFileServerCertificateV1> result = new ArrayList<VirtualFileServerCertificateV1>();
    List<TPDCertificate> certs = null;
    certs = ((TPDVirtualFileServer) super.apiObject).getCerts();
    if (certs != null) {
      for (TPDCertificate cert : certs) {
        result.add(new VirtualFileServerCertificateWrapperV1(cert));
      }
    }
    return result;
  }

  @Override
  public String getFpgName() {
    // Reads the same field as getFsPoolName, so both report the same pool.
    return ((TPDVirtualFileServer) super.apiObject).getFspName();
  }
}
