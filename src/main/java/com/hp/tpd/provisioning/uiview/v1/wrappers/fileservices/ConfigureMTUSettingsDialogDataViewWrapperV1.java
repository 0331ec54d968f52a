/*
 * Adds a system name to the MTU settings data held by FsMTUSettingsWrapperV1, with the MTU size
 * passed straight to that parent constructor. Equality, hashing and ordering here use only the
 * system name.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureMTUSettingsDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FsMTUSettingsWrapperV1;

/**
 * Wrapper to implement fileservices MTU settings dialog data
 * {@link com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureMTUSettingsDialogDataViewV1}
 * 
 */
public class ConfigureMTUSettingsDialogDataViewWrapperV1 extends FsMTUSettingsWrapperV1 implements
      ConfigureMTUSettingsDialogDataViewV1
{
   private String system;

   public ConfigureMTUSettingsDialogDataViewWrapperV1(String system, int mtuSize)
   {
      super(mtuSize);
      this.system = system;
   }

   @Override
   public String getSystemName()
   {
      return system;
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

      ConfigureMTUSettingsDialogDataViewWrapperV1 that = (ConfigureMTUSettingsDialogDataViewWrapperV1) o;

      // Two instances with the same system but different MTU sizes are equal, since only system is
      // compared.
      if (system != null ? !system.equals(that.system) : that.system != null)
      {
         return false;
      }

      return true;
   }

   @Override
   public int hashCode()
   {
      // Agrees with equals: equal system names give equal hashes, and null gives 0.
      return system != null ? system.hashCode() : 0;
   }

   /**
    * Equal objects give 0; others are ordered by numeric hashCode, so system a (hash 97) sorts
    * before system b (hash 98), and a null argument throws NullPointerException at o.hashCode().
    */
   public int compareTo(ConfigureMTUSettingsDialogDataViewWrapperV1 o)
   {
      if (this.equals(o))
      {
         return 0;
      }

      return (new Integer(this.hashCode())).compareTo(new Integer(o.hashCode()));
   }
}
