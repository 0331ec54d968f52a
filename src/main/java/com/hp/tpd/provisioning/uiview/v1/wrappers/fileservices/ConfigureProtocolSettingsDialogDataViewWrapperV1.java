/*
 * Extends the object-profile data that ObjectProfileWrapperV1 builds from a TPDObjectProfile with
 * the NFSv4 domain, system name and SMB global parameters the protocol settings dialog needs. The
 * three extra values are stored as given by the constructor and returned unchanged by their
 * getters, and equals and hashCode are inherited.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureProtocolSettingsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.SmbGlobalParamsViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ObjectProfileWrapperV1;
import com.tpd.inform.data.file.TPDObjectProfile;

/**
 * wrapper for configure protocol settings dialog
 * {@link com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureProtocolSettingsDialogDataViewV1}
 * 
 */
public class ConfigureProtocolSettingsDialogDataViewWrapperV1 extends ObjectProfileWrapperV1
      implements ConfigureProtocolSettingsDialogDataViewV1
{
   private String nfsV4Domain;
   String systemName;
   SmbGlobalParamsViewV1 smbGlobalParams;

   public ConfigureProtocolSettingsDialogDataViewWrapperV1(TPDObjectProfile profile,
         String nfsV4Domain, String systemName, SmbGlobalParamsViewV1 smbGlobalParams)
   {
      // The profile goes to the parent constructor first, as Java requires, before the extra
      // fields are set.
      super(profile);
      this.nfsV4Domain = nfsV4Domain;
      this.systemName = systemName;
      this.smbGlobalParams = smbGlobalParams;
   }

   @Override
   public String getSystemName()
   {
      return systemName;
   }

   /**
    * Spelled getNfsv4Domain, unlike getNfsV4Domain in the other wrappers, because it must match
    * the interface method it overrides.
    */
   @Override
   public String getNfsv4Domain()
   {
      return nfsV4Domain;
   }

   @Override
   public SmbGlobalParamsViewV1 getSmbGlobals()
   {
      return smbGlobalParams;
   }

}
