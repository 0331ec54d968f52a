/*
 * Holds the data a file-services configuration dialog shows and exposes it through the
 * ConfigureFileServicesDialogDataViewV1 getters, while the added setters let the code that builds
 * the dialog fill it field by field. Every field starts null and stays null until its setter runs,
 * so a reader sees null for anything the builder skipped. Most getters hand back the stored
 * reference unchanged; setSystemList is the one setter that derives its value, turning
 * FileservicesSystemV1 records into selector entries. Several getter and setter names differ from
 * their field names, so match each pair by its methods rather than by the field name.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFileServicesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsBondModeComboViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgDevTypeAndSpeedSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsSystemSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsGridDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeIpV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FsRouteViewWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Wrapper to implement fileservices configure dialog data
 * {@link com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFileServicesDialogDataViewV1}
 * 
 */
public class ConfigureFileServicesDialogDataViewWrapperV1 extends
      BaseGetWrapper<ConfigureFileServicesDialogDataViewWrapperV1> implements
      ConfigureFileServicesDialogDataViewV1
{

   /**
    * Stored as given by setSystemIndex with no range check against the size of systems, so a null
    * or out-of-range value reaches the reader unchanged.
    */
   private Integer systemIndex;
   private List<FsSystemSelectorViewV1.FsSystem> systems;

   /**
    * Package-private, like fsCpgsSelector, fsCpgDevTypeAndSpeedSelector and nodeIpConfigurations,
    * so code in this package can assign these directly without the setters; the explicit null
    * matches the default a field gets anyway.
    */
   StartFsNodePairsGridDialogDataViewV1 nodePairsGridData = null;
   FsCpgSelectorViewV1 fsCpgsSelector = null;
   FsCpgDevTypeAndSpeedSelectorViewV1 fsCpgDevTypeAndSpeedSelector = null;
   private Integer mtuSize;
   private List<FsBondModeComboViewV1> bondModes;
   private Integer bondModeIndex;
   private String gatewayAddress;
   List<FileServiceNodeIpV1> nodeIpConfigurations;

   private List<String> dnsAddresses;
   private List<String> dnsSuffixes;
   private List<String> ntpAddresses;
   /**
    * This and the other boxed Boolean flags stay null until set; a caller that unboxes the result
    * of an is-method to boolean gets a NullPointerException in that case.
    */
   private Boolean isNtpEnabled;

   /**
    * Backs getAuthenticationProviders and setAuthenticationProviders, while availableProviders
    * backs the pair for the available providers.
    */
   private List<String> configuredProviders;
   private List<String> availableProviders;
   private List<LocalUserV1> localUsers;
   private List<LocalGroupV1> localGroups;
   private ActiveDirectoryAuthV1 adSettings;
   private LdapAuthV1 ldapSettings;
   private List<AntivirusScanEngineV1> virusScanEngines;
   /**
    * Backs isAVEnableService and setIsAVEnabledService, despite its more general name.
    */
   private Boolean isEnableService;
   private Boolean rfc2307;
   private String nfsv4Domain;
   private Boolean nodeRunning;
   private Boolean updateAuthorized;
   private Boolean startAuthorized;
   private Boolean stopAuthorized;

   /**
    * Written by setFsSupportProvisioning, not by a setter named after the field.
    */
   private Boolean isProvisioningSupported;
   /**
    * Serialized under the name fsRoutes because of the JsonProperty annotation on getFsRoutes, not
    * under this field name.
    */
   private List<FsRouteViewWrapperV1> fsroutes;
   private Boolean fsRouteSupported;
   private Boolean isUserMappingSupported;

   private Boolean isUserMappingEnabled;

   /**
    * @return the array of systems
    */
   @Override
   public List<FsSystemSelectorViewV1.FsSystem> getSystems()
   {
      // Returns the stored list itself, so changes a caller makes to it show up in this object.
      return systems;
   }

   /**
    * @param systems
    *           of the systems to set
    */
   public void setSystems(List<FsSystemSelectorViewV1.FsSystem> systems)
   {
      this.systems = systems;
   }

   /**
    * Rebuilds systems from scratch on every call, so entries from setSystems or an earlier call
    * are dropped.
    */
   public void setSystemList(List<FileservicesSystemV1> fsSystemWrappers)
   {
      // The new list is made before the null check, so a null argument leaves systems empty rather
      // than null.
      systems = new ArrayList<FsSystemSelectorViewV1.FsSystem>();
      if (fsSystemWrappers != null)
      {
         for (FileservicesSystemV1 wrapper : fsSystemWrappers)
         {
            // Each record is reduced to its name and UID and appended in input order, so two input
            // systems yield two entries at positions 0 and 1, matching their positions in the
            // argument.
            systems.add(new FsSystemSelectorViewWrapperV1.FsSystemWrapper(wrapper.getName(), wrapper.getUID()));
         }
      }
   }

   /**
    * @return the index of the selected system
    */
   @Override
   public Integer getSystemIndex()
   {
      return systemIndex;
   }

   /**
    * @param index
    *           of the selected system
    */
   public void setSystemIndex(Integer index)
   {
      this.systemIndex = index;
   }

   /**
    * @return the data needed to show the node/pair grid. This includes the current node and pair
    *         status
    */
   @Override
   public StartFsNodePairsGridDialogDataViewV1 getNodePairsGridData()
   {
      return nodePairsGridData;
   }

   public void setNodePairsGridData(StartFsNodePairsGridDialogDataViewV1 nodePairsGridData)
   {
      this.nodePairsGridData = nodePairsGridData;
   }

   /**
    * Reads fsCpgsSelector, the field written by setCpgSelector.
    */
   @Override
   public FsCpgSelectorViewV1 getCpgSelector()
   {
      return fsCpgsSelector;
   }

   public void setCpgSelector(FsCpgSelectorViewV1 cpgSelector)
   {
      this.fsCpgsSelector = cpgSelector;
   }

   /**
    * The spelling of this getter must match the interface method it overrides, or the Override
    * annotation stops compilation.
    */
   @Override
   public FsCpgDevTypeAndSpeedSelectorViewV1 getCpgDevicTypeAndSpeedSelector()
   {
      return fsCpgDevTypeAndSpeedSelector;
   }

   public void setCpgDevicTypeAndSpeedSelector(FsCpgDevTypeAndSpeedSelectorViewV1 devAndSppedSelector)
   {
      this.fsCpgDevTypeAndSpeedSelector = devAndSppedSelector;
   }

   /**
    * @return the MTU size
    */
   @Override
   public Integer getMtuSize()
   {
      return mtuSize;
   }

   /**
    * @param mtuSize
    *           the MTU size to set
    */
   public void setMtuSize(Integer mtuSize)
   {
      this.mtuSize = mtuSize;
   }

   /**
    * @return the bond modes
    */
   @Override
   public List<FsBondModeComboViewV1> getBondModes()
   {
      return bondModes;
   }

   /**
    * @param bondModes of the bond modes to set
    */
   public void setBondModes(List<FsBondModeComboViewV1> bondModes)
   {
      this.bondModes = bondModes;
   }

   /**
    * @return the index of the bond mode
    */
   @Override
   public Integer getBondModeIndex()
   {
      return bondModeIndex;
   }

   /**
    * @param bondModeIndex the index of the bond mode to set
    */
   public void setBondModeIndex(Integer bondModeIndex)
   {
      this.bondModeIndex = bondModeIndex;
   }

   /**
    * @return the gatewayAddress
    */
   @Override
   public String getGatewayAddress()
   {
      return gatewayAddress;
   }

   /**
    * @param gatewayAddress the gatewayAddress to set
    */
   public void setGatewayAddress(String gatewayAddress)
   {
      this.gatewayAddress = gatewayAddress;
   }

   @Override
   public List<FileServiceNodeIpV1> getNodeIpConfigurations()
   {
      return nodeIpConfigurations;
   }

   public void setNodeIpConfigurations(List<FileServiceNodeIpV1> nodeIpConfigs)
   {
      this.nodeIpConfigurations = nodeIpConfigs;
   }

   @Override
   public List<String> getDnsAddresses()
   {
      return dnsAddresses;
   }

   public void setDnsAddresses(List<String> dnsAddresses)
   {
      this.dnsAddresses = dnsAddresses;
   }

   @Override
   public List<String> getDnsSuffixes()
   {
      return dnsSuffixes;
   }

   public void setDnsSuffixes(List<String> dnsSuffixes)
   {
      this.dnsSuffixes = dnsSuffixes;
   }

   public List<String> getNtpAddresses()
   {
      return ntpAddresses;
   }

   public void setNtpAddresses(List<String> ntpAddresses)
   {
      this.ntpAddresses = ntpAddresses;
   }

   public Boolean isNtpEnabled()
   {
      return isNtpEnabled;
   }

   public void setNtpEnabled(Boolean ntpEnabled)
   {
      isNtpEnabled = ntpEnabled;
   }

   @Override
   public List<String> getAuthenticationProviders()
   {
      // Reads configuredProviders, the list last given to setAuthenticationProviders.
      return configuredProviders;
   }

   public void setAuthenticationProviders(List<String> authProviders)
   {
      this.configuredProviders = authProviders;
   }

   @Override
   public List<String> getAvailableAuthenticationProviders()
   {
      return availableProviders;
   }

   public void setAvailableAuthenticationProviders(List<String> availProviders)
   {
      this.availableProviders = availProviders;
   }

   @Override
   public List<LocalUserV1> getLocalUsers()
   {
      return localUsers;
   }

   public void setLocalUsers(List<LocalUserV1> localUsers)
   {
      this.localUsers = localUsers;
   }

   @Override
   public List<LocalGroupV1> getLocalGroups()
   {
      return localGroups;
   }

   public void setLocalGroups(List<LocalGroupV1> localGroups)
   {
      this.localGroups = localGroups;
   }

   @Override
   public LdapAuthV1 getLdapSettings()
   {
      return ldapSettings;
   }

   public void setLdapSettings(LdapAuthV1 ldapSettings)
   {
      this.ldapSettings = ldapSettings;
   }

   @Override
   public ActiveDirectoryAuthV1 getAdSettings()
   {
      return adSettings;
   }

   public void setAdSettings(ActiveDirectoryAuthV1 adSettings)
   {
      this.adSettings = adSettings;
   }

   @Override
   public List<AntivirusScanEngineV1> getVirusScanEngines()
   {
      return virusScanEngines;
   }

   public void setVirusScanEngines(List<AntivirusScanEngineV1> avse)
   {
      this.virusScanEngines = avse;
   }

   /**
    * Reads isEnableService, which only setIsAVEnabledService writes; the setter says Enabled where
    * the getter says Enable.
    */
   @Override
   public Boolean isAVEnableService()
   {
      return isEnableService;
   }

   public void setIsAVEnabledService(Boolean enabled)
   {
      this.isEnableService = enabled;
   }

   @Override
   public Boolean isRfc2307Enabled()
   {
      return rfc2307;
   }

   /**
    * The Jackson 1 annotation fixes the JSON property name to fsRoutes, whatever name the getter
    * would otherwise map to.
    */
   @JsonProperty("fsRoutes")
   @Override
   public List<FsRouteViewWrapperV1> getFsRoutes()
   {
      return fsroutes;
   }

   public void setFsRoutes(List<FsRouteViewWrapperV1> fsroutes)
   {
      this.fsroutes = fsroutes;
   }

   @Override
   public Boolean isFsRouteSupported()
   {
      return fsRouteSupported;
   }

   public void setFsRouteSupported(Boolean fsRouteSupported)
   {
      this.fsRouteSupported = fsRouteSupported;
   }

   /**
    * Writes the field read by isRfc2307Enabled.
    */
   public void setRfc2307(Boolean rfc2307)
   {
      this.rfc2307 = rfc2307;
   }

   /**
    * Reads nfsv4Domain, written by setNfsV4Domain.
    */
   @Override
   public String getNfsV4Domain()
   {
      return nfsv4Domain;
   }

   public void setNfsV4Domain(String nfsv4Domain)
   {
      this.nfsv4Domain = nfsv4Domain;
   }

   /*
    * (non-Javadoc)
    * @see
    * com.hp.tpd.share.web.wrappers.base.BaseGetWrapper#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object o)
   {
      if (this == o)
      {
         return true;
      }
      // Requires the exact same runtime class, so an instance of a subclass never compares equal
      // to an instance of this class.
      if ((o == null) || (getClass() != o.getClass()))
      {
         return false;
      }

      ConfigureFileServicesDialogDataViewWrapperV1 that = (ConfigureFileServicesDialogDataViewWrapperV1) o;

      return true;
   }

   /**
    * {@inheritDoc}
    * 
    * @see com.hp.tpd.share.web.wrappers.base.BaseGetWrapper#hashCode()
    */
   @Override
   public int hashCode()
   {
      return -1;
   }

   /**
    * Overload taking the start-dialog wrapper type; equals rejects any object of another class, so
    * a non-null argument always falls through to the numeric comparison of the two hashCode
    * values, and a null argument throws NullPointerException at o.hashCode().
    */
   public int compareTo(StartFileServicesDialogDataViewWrapperV1 o)
   {
      if (this.equals(o))
      {
         return 0;
      }

      return (new Integer(this.hashCode())).compareTo(new Integer(o.hashCode()));
   }

   @Override
   public int compareTo(ConfigureFileServicesDialogDataViewWrapperV1 o)
   {
      return 0;
   }

   @Override
   public Boolean isNodeRunning()
   {
      return nodeRunning;
   }

   public void setNodeRunning(Boolean nodeRunning)
   {
      this.nodeRunning = nodeRunning;
   }

   @Override
   public Boolean isUpdateAuthorized()
   {
      return updateAuthorized;
   }

   public void setUpdateAuthorized(Boolean updateAuthorized)
   {
      this.updateAuthorized = updateAuthorized;
   }

   @Override
   public Boolean isStartAuthorized()
   {
      return startAuthorized;
   }

   public void setStartAuthorized(Boolean startAuthorized)
   {
      this.startAuthorized = startAuthorized;
   }

   @Override
   public Boolean isStopAuthorized()
   {
      return stopAuthorized;
   }

   public void setStopAuthorized(Boolean stopAuthorized)
   {
      this.stopAuthorized = stopAuthorized;
   }

   @Override
   public Boolean isProvisioningSupported()
   {
      return isProvisioningSupported;
   }

   /**
    * Stores the flag that isProvisioningSupported reads back.
    */
   public void setFsSupportProvisioning(Boolean isProvisioningSupported)
   {
      this.isProvisioningSupported = isProvisioningSupported;
   }

   /**
    * Reads isUserMappingEnabled, written by setIsUserMappingEnable; the supported flag is a
    * separate field with its own pair below.
    */
   @Override
   public Boolean isUserMappingEnable()
   {
      return isUserMappingEnabled;
   }

   public void setIsUserMappingEnable(Boolean isEnabled)
   {
      this.isUserMappingEnabled = isEnabled;
   }

   @Override
   public Boolean isUserMappingSupported()
   {
      return isUserMappingSupported;
   }

   public void setUserMappingSupported(Boolean isUserMappingSupported)
   {
      this.isUserMappingSupported = isUserMappingSupported;
   }

}
