/*
 * Holds a system name and an NFSv4 domain for the NFSv4 domain dialog; both are set by the
 * constructor, and no setters exist. equals, hashCode and compareTo all build on the two strings,
 * treating null as a value equal only to null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureNfsV4DomainDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

/**
 * wrapper for the configure nfs v4 domain dialog
 * {@link com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureNfsV4DomainDialogDataViewV1}
 * 
 */
public class ConfigureNfsV4DomainDialogDataViewWrapperV1 extends
      BaseGetWrapper<ConfigureNfsV4DomainDialogDataViewWrapperV1> implements
      ConfigureNfsV4DomainDialogDataViewV1
{

   private String system;
   private String nfsV4Domain;

   public ConfigureNfsV4DomainDialogDataViewWrapperV1(String system, String domain)
   {
      super();
      this.system = system;
      this.nfsV4Domain = domain;
   }

   @Override
   public String getSystemName()
   {
      return system;
   }

   @Override
   public String getNfsV4Domain()
   {
      return nfsV4Domain;
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o)
      {
         return true;
      }
      if ((o == null) || (getClass() != o.getClass()))
      {
         return false;
      }

      ConfigureNfsV4DomainDialogDataViewWrapperV1 that = (ConfigureNfsV4DomainDialogDataViewWrapperV1) o;

      if (system != null ? !system.equals(that.system) : that.system != null)
      {
         return false;
      }
      // Reached only when the system names already match, so both strings must agree for equality.
      if (nfsV4Domain != null ? !nfsV4Domain.equals(that.nfsV4Domain) :
            that.nfsV4Domain != null)
      {
         return false;
      }

      return true;
   }

   @Override
   public int hashCode()
   {
      int hc = system != null ? system.hashCode() : 0;
      // Sums the two string hashes with null counting as 0, so system a with domain b gives 97 +
      // 98 = 195, and swapping the two values gives the same hash.
      hc += nfsV4Domain != null ? nfsV4Domain.hashCode() : 0;
      return hc;
   }

   @Override
   public int compareTo(ConfigureNfsV4DomainDialogDataViewWrapperV1 o)
   {
      // Equal objects return 0 before any hash is computed; otherwise the smaller hash sum sorts
      // first, and a null argument throws NullPointerException at o.hashCode().
      if (this.equals(o))
      {
         return 0;
      }

      return (new Integer(this.hashCode())).compareTo(new Integer(o.hashCode()));
   }
}
