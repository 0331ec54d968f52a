/*
 * Holds the optional settings of a file-services configure request in nullable fields, which are
 * filled through the FileServiceConfigureV1 setters in any order. Callers read them back through
 * the get...ConfigWrapper methods. Each of these builds the request object for one area only when
 * its source fields are set, and returns null otherwise, so a null result means that area was not
 * part of the request. isConfigDataEmpty reports whether any setting was supplied at all. The
 * class only copies values and has no other logic.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteCreateWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteModifyWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsRouteDeleteWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceConfigureV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AddVirusScanEngineWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.ConfigureVirusScanEnginesWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDSetFsAd;
import com.tpd.inform.data.file.op.TPDSetFsLdap;

import java.util.Collections;
import java.util.List;

public class FileServiceConfigureWrapperV1 extends BaseSetWrapper
		implements
			FileServiceConfigureV1 {
	private Integer systemIndex;
	private List<FileservicesSystemV1> systems;
	private List<Object> nodePairs;
	private String cpg;
	private String defaultCpg;
	private Integer mtuSize;
	private Integer bondMode;
	private String gatewayAddress;
	List<ConfigureFsNodeIpWrapperV1> nodeIpConfigurations;
	private List<String> dnsAddresses;
	private List<String> dnsSuffixes;
	private List<String> ntpAddresses;
	/**
	 * A tri-state flag where null means the caller gave no NTP enable value, which is different
	 * from an explicit false.
	 */
	private Boolean isNtpEnabled;
	private List<String> configuredProviders;
	private List<LocalUserWrapperV1> localUsers;
	private List<LocalGroupWrapperV1> localGroups;
	private ActiveDirectoryAuthSetWrapperV1 adSettings;
	private LdapAuthSetWrapperV1 ldapSettings;
	private List<AddVirusScanEngineWrapperV1> virusScanEngines;
	private Boolean isAVEnableService;
	private List<FsRouteCreateWrapperV1> createFsRoutes;
	private List<FsRouteModifyWrapperV1> modifyFsRoutes;
	private List<FsRouteDeleteWrapperV1> deleteFsRoutes;
	private Rfc2307SettingWrapperV1 rfc2307Settings;
	private Boolean isRfc2307Enabled;
	private String nfsV4Domain;
	private Boolean isUserMappingEnabled;
	private List<AddDeleteFsPortWrapperV1> fsPorts;

	public Integer getMtuSize() {
		return mtuSize;
	}

	@Override
	public void setMtuSize(Integer mtuSize) {
		this.mtuSize = mtuSize;
	}

	/**
	 * Returns null when no MTU was given. Otherwise it returns a new wrapper that carries only the
	 * size.
	 */
	public ConfigureMTUSettingsWrapperV1 getMtuConfigWrapper() {
		ConfigureMTUSettingsWrapperV1 configWrapper = null;
		if (this.getMtuSize() != null) {
			configWrapper = new ConfigureMTUSettingsWrapperV1();
			configWrapper.setMtuSize(this.getMtuSize());
		}
		return configWrapper;

	}

	public Integer getBondMode() {
		return bondMode;
	}

	@Override
	public void setBondMode(Integer bondMode) {
		this.bondMode = bondMode;
	}

	/**
	 * Follows the same rule as the MTU builder: null when no bond mode was set, otherwise a
	 * wrapper holding just that value.
	 */
	public ConfigureFsBondModeWrapperV1 getBondModeConfigWrapper() {
		ConfigureFsBondModeWrapperV1 configWrapper = null;
		if (this.getBondMode() != null) {
			configWrapper = new ConfigureFsBondModeWrapperV1();
			configWrapper.setBondMode(this.getBondMode());
		}
		return configWrapper;

	}

	public String getGatewayAddress() {
		return gatewayAddress;
	}

	@Override
	public void setGatewayAddress(String gatewayAddress) {
		this.gatewayAddress = gatewayAddress;
	}

	/**
	 * Returns null when no gateway address was supplied. An empty string still counts as supplied
	 * and produces a wrapper.
	 */
	public FileServicesGatewayConfigureWrapperV1 getGatwayConfigWrapper() {
		FileServicesGatewayConfigureWrapperV1 configWrapper = null;
		if (this.getGatewayAddress() != null) {
			configWrapper = new FileServicesGatewayConfigureWrapperV1();
			configWrapper.setGatewayAddress(this.getGatewayAddress());
		}
		return configWrapper;

	}

	public List<ConfigureFsNodeIpWrapperV1> getFsNodeIps() {
		return nodeIpConfigurations;
	}

	@Override
	public void setFsNodeIps(List<ConfigureFsNodeIpWrapperV1> nodeIpConfigs) {
		nodeIpConfigurations = nodeIpConfigs;
	}

	/**
	 * Copies the IP address, node, subnet mask and VLAN tag of the entry at nodeIndex into a new
	 * wrapper. nodeIndex must lie between 0 and the list size minus one, or List.get throws
	 * IndexOutOfBoundsException. With two entries, for example, index 1 copies the second entry's
	 * four values. The result is null only when no node list was set.
	 */
	public ConfigureFsNodeIpWrapperV1 getNodeIpSettingsConfigWrapper(
			int nodeIndex) {
		ConfigureFsNodeIpWrapperV1 configWrapper = null;
		if (this.getFsNodeIps() != null) {
			configWrapper = new ConfigureFsNodeIpWrapperV1();
			configWrapper.setIpAddress(getFsNodeIps().get(nodeIndex)
					.getIpAddress());
			configWrapper.setNode(getFsNodeIps().get(nodeIndex).getNode());
			configWrapper.setSubnetMask(getFsNodeIps().get(nodeIndex)
					.getSubnetMask());
			configWrapper.setVlanTag(getFsNodeIps().get(nodeIndex).getVlanTag());
		}
		return configWrapper;

	}

	/**
	 * Substitutes an immutable empty list for null so callers can iterate without a check. Adding
	 * to that returned list throws UnsupportedOperationException. Because this getter never yields
	 * null, it cannot tell whether DNS addresses were supplied.
	 */
	public List<String> getDnsAddresses() {
		if (dnsAddresses == null) {
			return Collections.EMPTY_LIST;
		}
		return dnsAddresses;
	}

	@Override
	public void setDnsAddresses(List<String> dnsAddresses) {
		this.dnsAddresses = dnsAddresses;
	}

	/**
	 * getDnsAddresses never returns null, so in practice the wrapper is built whenever suffixes
	 * are set. If only suffixes were given, the addresses passed on are the empty list.
	 */
	public SetFsDnsWrapperV1 getDnsSettingsConfigWrapper() {
		SetFsDnsWrapperV1 configWrapper = null;
		if (this.getDnsAddresses() != null && this.getDnsSuffixes() != null) {
			configWrapper = new SetFsDnsWrapperV1();
			configWrapper.setDnsAddresses(getDnsAddresses());
			configWrapper.setDnsSuffixes(getDnsSuffixes());
		}
		return configWrapper;

	}

	public List<String> getDnsSuffixes() {
		return dnsSuffixes;
	}

	@Override
	public void setDnsSuffixes(List<String> dnsSuffixes) {
		this.dnsSuffixes = dnsSuffixes;
	}

	public List<String> getNtpAddresses() {
		return ntpAddresses;
	}

	public void setNtpAddresses(List<String> ntpAddresses) {
		this.ntpAddresses = ntpAddresses;
	}

	/**
	 * Returns the raw flag, so null means setNtpEnableService was never called.
	 */
	public Boolean isNtpEnabled() {
		return isNtpEnabled;
	}

	public void setNtpEnableService(Boolean ntpEnabled) {
		this.isNtpEnabled = ntpEnabled;
	}

	/**
	 * Built whenever NTP addresses are set. The enable flag is passed through unchanged and may be
	 * null.
	 */
	public ConfigureFsNtpWrapperV1 getNtpSettingsConfigWrapper() {
		ConfigureFsNtpWrapperV1 configWrapper = null;
		if (this.getNtpAddresses() != null) {
			configWrapper = new ConfigureFsNtpWrapperV1();
			configWrapper.setEnableService(isNtpEnabled());
			configWrapper.setNtpAddresses(getNtpAddresses());
		}
		return configWrapper;

	}

	public List<String> getAuthenticationProviders() {
		return configuredProviders;
	}

	@Override
	public void setAuthenticationProviders(List<String> authProviders) {
		configuredProviders = authProviders;
	}

	/**
	 * Returns null when no provider list was given. An empty list still produces a wrapper
	 * carrying that empty list.
	 */
	public ConfigureAuthenticationProvidersWrapperV1 getAuthenticationProvidersSettingsConfigWrapper() {
		ConfigureAuthenticationProvidersWrapperV1 configWrapper = null;
		if (this.getAuthenticationProviders() != null) {
			configWrapper = new ConfigureAuthenticationProvidersWrapperV1();
			configWrapper.setAuthenticationProviders(getAuthenticationProviders());
		}
		return configWrapper;

	}

	public List<LocalUserWrapperV1> getLocalUsers() {
		return localUsers;
	}

	@Override
	public void setLocalUsers(List<LocalUserWrapperV1> localUsers) {
		this.localUsers = localUsers;
	}

	/**
	 * Built whenever a user list was set, including an empty one. The stored list object itself is
	 * handed to the wrapper.
	 */
	public ConfigureLocalUsersWrapperV1 getLocalUsersConfigWrapper() {
		ConfigureLocalUsersWrapperV1 configWrapper = null;
		if (this.getLocalUsers() != null) {
			configWrapper = new ConfigureLocalUsersWrapperV1();
			configWrapper.setLocalUsers(getLocalUsers());
		}
		return configWrapper;

	}

	public List<LocalGroupWrapperV1> getLocalGroups() {
		return localGroups;
	}

	@Override
	public void setLocalGroups(List<LocalGroupWrapperV1> localGroups) {
		this.localGroups = localGroups;
	}

	/**
	 * Built whenever a group list was set, including an empty one. The stored list object itself
	 * is handed to the wrapper.
	 */
	public ConfigureLocalGroupsWrapperV1 getLocalGroupsConfigWrapper() {
		ConfigureLocalGroupsWrapperV1 configWrapper = null;
		if (this.getLocalGroups() != null) {
			configWrapper = new ConfigureLocalGroupsWrapperV1();
			configWrapper.setLocalGroups(getLocalGroups());
		}
		return configWrapper;

	}

	public LdapAuthSetWrapperV1 getLdapSettings() {
		return ldapSettings;
	}

	@Override
	public void setLdapSettings(LdapAuthSetWrapperV1 ldapSettings) {
		this.ldapSettings = ldapSettings;
	}


	/**
	 * Does not build a new wrapper. It returns whatever getApiObject of the stored LDAP settings
	 * gives, or null when no LDAP settings were set.
	 */
	public TPDSetFsLdap getLdapSettingsConfigWrapper() {
		TPDSetFsLdap configWrapper = null;
		if (this.getLdapSettings() != null) {
			configWrapper = this.getLdapSettings().getApiObject();
		}
		return configWrapper;

	}

	public ActiveDirectoryAuthSetWrapperV1 getAdSettings() {
		return adSettings;
	}

	@Override
	public void setAdSettings(ActiveDirectoryAuthSetWrapperV1 adSettings) {
		this.adSettings = adSettings;
	}

	/**
	 * Does the same for Active Directory: it returns getApiObject of the stored settings, or null
	 * when none were set.
	 */
	public TPDSetFsAd getAdSettingsConfigWrapper() {
		TPDSetFsAd configWrapper = null;
		if (this.getAdSettings() != null) {
			configWrapper = this.getAdSettings().getApiObject();
		}
		return configWrapper;

	}

	public List<AddVirusScanEngineWrapperV1> getVirusScanEngines() {
		return virusScanEngines;
	}

	@Override
	public void setVirusScanEngines(List<AddVirusScanEngineWrapperV1> avse) {
		virusScanEngines = avse;
	}

	/**
	 * Returns the raw antivirus enable flag, where null means no value was given.
	 */
	public Boolean isAVEnableService() {
		return isAVEnableService;
	}

	@Override
	public void setAVEnableService(Boolean enabled) {
		isAVEnableService = enabled;
	}

	public List<FsRouteCreateWrapperV1> getCreateFsRoutes() {
		return createFsRoutes;
	}

	@Override
	public void setCreateFsRoutes(List<FsRouteCreateWrapperV1> fsroutes) {
		createFsRoutes = fsroutes;
	}

	public List<FsRouteModifyWrapperV1> getModifyFsRoutes() {
		return modifyFsRoutes;
	}

	@Override
	public void setModifyFsRoutes(List<FsRouteModifyWrapperV1> fsroutes) {
		modifyFsRoutes = fsroutes;
	}

	public List<FsRouteDeleteWrapperV1> getDeleteFsRoutes() {
		return deleteFsRoutes;
	}

	@Override
	public void setDeleteFsRoutes(List<FsRouteDeleteWrapperV1> fsroutes) {
		deleteFsRoutes = fsroutes;
	}


	public Boolean isRfc2307Enabled() {
		return isRfc2307Enabled;
	}

	@Override
	public void setRfc2307(Boolean enabled) {
		isRfc2307Enabled = enabled;
	}

	/**
	 * Built whenever the flag was supplied, so an explicit false is passed on rather than dropped.
	 */
	public ConfigureRfc2307WrapperV1 getRfc2307ConfigWrapper() {
		ConfigureRfc2307WrapperV1 configWrapper = null;
		if (this.isRfc2307Enabled() != null) {
			configWrapper = new ConfigureRfc2307WrapperV1();
			configWrapper.setRfc2307(isRfc2307Enabled());
		}
		return configWrapper;

	}

	public String getNfsV4Domain() {
		return nfsV4Domain;
	}

	@Override
	public void setNfsV4Domain(String nfsV4Domain) {
		this.nfsV4Domain = nfsV4Domain;
	}

	public ConfigureNfsV4DomainWrapperV1 getNfsV4DomainConfigWrapper() {
		ConfigureNfsV4DomainWrapperV1 configWrapper = null;
		if (this.getNfsV4Domain() != null) {
			configWrapper = new ConfigureNfsV4DomainWrapperV1();
			configWrapper.setNfsV4Domain(this.getNfsV4Domain());
		}
		return configWrapper;

	}

	/**
	 * Built when either the engine list or the enable flag was given, and whichever is missing is
	 * passed as null. For example, flag true with no engines gives a wrapper with enableService
	 * true and a null engine list.
	 */
	public ConfigureVirusScanEnginesWrapperV1 getVirusScanEngineConfigWrapper() {
		ConfigureVirusScanEnginesWrapperV1 configSettings = null;
		if (this.getVirusScanEngines() != null || this.isAVEnableService != null) {
			configSettings = new ConfigureVirusScanEnginesWrapperV1();

			configSettings.setEnableService(this.isAVEnableService());
			configSettings.setVirusScanEngineList(this.getVirusScanEngines());
		}
		return configSettings;
	}

	/**
	 * Built when any of the three route lists is set. The unset lists are passed as null, so
	 * create, modify and delete can each be sent on their own.
	 */
	public ConfigureFsRoutesWrapperV1 getFsRoutesConfigWrapper() {
		ConfigureFsRoutesWrapperV1 configSettings = null;
		if (this.getCreateFsRoutes() != null || this.getModifyFsRoutes() != null
				|| this.getDeleteFsRoutes() != null) {
			configSettings = new ConfigureFsRoutesWrapperV1();
			configSettings.setFsRoutesCreateList(this.getCreateFsRoutes());
			configSettings.setFsRoutesModifyList(this.getModifyFsRoutes());
			configSettings.setFsRoutesDeleteList(this.getDeleteFsRoutes());
		}

		return configSettings;
	}

	/**
	 * True only when every optional setting is null. An empty list counts as supplied, because
	 * only null is tested, so such a list makes the request non-empty.
	 */
	public boolean isConfigDataEmpty() {
		// The DNS field is checked directly since its getter never returns null
		boolean isEmpty = this.getMtuSize() == null && this.getBondMode() == null
				&& this.getGatewayAddress() == null
				&& this.getFsNodeIps() == null
				&& this.dnsAddresses == null
				&& this.getDnsSuffixes() == null
				&& this.getNtpAddresses() == null
				&& this.getAuthenticationProviders() == null
				&& this.getLocalUsers() == null
				&& this.getLocalGroups() == null
				&& this.getLdapSettings() == null
				&& this.getAdSettings() == null
				&& this.getVirusScanEngines() == null
				&& this.isAVEnableService() == null
				&& this.getCreateFsRoutes() == null
				&& this.getModifyFsRoutes() == null
				&& this.getDeleteFsRoutes() == null
				&& this.isRfc2307Enabled() == null
				&& this.getNfsV4Domain() == null
				&& this.isUserMappingEnabled() == null
				&& this.getAddDeleteFsPorts() == null;

		return isEmpty;
	}

	/**
	 * Stores the list of file-service ports to add or delete as given. getAddDeleteFsPorts returns
	 * it unchanged, and isConfigDataEmpty tests it for null.
	 */
	@Override
	public void setAddDeleteFsPorts(List<AddDeleteFsPortWrapperV1> fsPorts) {
		this.fsPorts = fsPorts;
	}

	public List<AddDeleteFsPortWrapperV1> getAddDeleteFsPorts() {
		return this.fsPorts;
	}

	public Boolean isUserMappingEnabled() {
		return isUserMappingEnabled;
	}

	/**
	 * The user-mapping flag is tri-state. In this class it is read only by isUserMappingEnabled
	 * and isConfigDataEmpty.
	 */
	@Override
	public void setEnableUserMapping(Boolean enabled) {
		isUserMappingEnabled = enabled;
	}
}
