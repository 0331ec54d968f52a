/*
 * Holds quota summary counts and identity fields for one virtual file server in a view. The counts
 * are plain ints, so unset values read as 0. Equality and ordering both rest on hashCode, which
 * uses only vfsUid, vfsName and numQuotas. Objects that differ only in the other counts,
 * systemName or fpgName compare as equal.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.QuotaDetailsViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

public class QuotaDetailsViewWrapperV1 extends BaseGetWrapper<QuotaDetailsViewWrapperV1>
    implements QuotaDetailsViewV1
{
  int numQuotas;
  int numQuotaWarning;
  int numQuotaCritical;
  int numQuotaNormal;
  int numQuotaUnknown;
  String vfsName = null;
  String vfsUid = null;
  String systemName = null;
  String fpgName = null;

  @Override
  public String getVfsName() {
      return vfsName;
  }

  public void setVfsName(String vfsName) {
      this.vfsName = vfsName;
  }

  @Override
  public String getVfsUid() {
      return vfsUid;
  }

  public void setVfsUid(String vfsUid) {
      this.vfsUid = vfsUid;
  }


  @Override
  public String getSystemName() {
      return systemName;
  }

  public void setSystemName(String systemName) {
      this.systemName = systemName;
  }


  @Override
  public String getFpgName() {
      return fpgName;
  }

  public void setFpgName(String fpgName) {
      this.fpgName = fpgName;
  }


  @Override
  public int getNumQuotas()
  {
    return numQuotas;
  }

  public void setNumQuotas(int numQuotas)
  {
    this.numQuotas = numQuotas;
  }

  @Override
  public int getNumQuotaWarning()
  {
      return numQuotaWarning;
  }

  @Override
  public int getNumQuotaCritical()
  {
      return numQuotaCritical;
  }

  @Override
  public int getNumQuotaNormal()
  {
      return numQuotaNormal;
  }

  @Override
  public int getNumQuotaUnknown()
  {
      return numQuotaUnknown;
  }

  public void setNumQuotaCritical(int numQuotaCritical)
  {
    this.numQuotaCritical = numQuotaCritical;
  }

  public void setNumQuotaWarning(int numQuotaWarning) {
      this.numQuotaWarning = numQuotaWarning;
  }

  public void setNumQuotaNormal(int numQuotaNormal) {
      this.numQuotaNormal = numQuotaNormal;
  }

  public void setNumQuotaUnknown(int numQuotaUnknown) {
      this.numQuotaUnknown = numQuotaUnknown;
  }

  @Override
  public boolean equals(Object obj)
  {
      if (obj == null) {
          return false;
      }
      if (obj == this) {
          return true;
      }
      if (obj.getClass() != getClass())
      {
        return false;
      }
      // Equal hash codes are taken as equality, so equals agrees with compareTo returning 0.
      if (this.hashCode() == ((QuotaDetailsViewWrapperV1) obj).hashCode())
          return true;
      else
          return false;
  }

  @Override
  public int hashCode()
  {
      // String concatenation turns a null vfsUid into "null" but a null vfsName into ""; for
      // example vfsUid "u1", vfsName null and numQuotas 3 hash the text "u13".
      final String hashCodeUid = vfsUid + ((vfsName == null) ? "" : vfsName) + numQuotas;
      return hashCodeUid.hashCode();
  }

  @Override
  public int compareTo(QuotaDetailsViewWrapperV1 o)
  {
     // Orders by hash value alone, so the order carries no meaning beyond consistency with equals.
     return new Integer(this.hashCode()).compareTo(o.hashCode());
  }
}
