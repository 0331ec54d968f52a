/*
 * Holds the data a start-file-services dialog needs, as plain fields filled through setters after
 * the no-argument constructor. These cover the system list and chosen index, the node-pair grid
 * and CPG selectors, and network settings such as MTU, bond modes, gateway, node IPs, DNS and NTP.
 * They also cover authentication providers with LDAP and Active Directory settings, local users
 * and groups, antivirus scan engines and NFS options. Only setSystemList does any work, turning
 * FileservicesSystemV1 items into FsSystemWrapper entries; every other setter stores the given
 * value as is and every getter returns it.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsBondModeComboViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgDevTypeAndSpeedSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsSystemSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFileServicesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsGridDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeIpV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for
 * <code>StartFileServicesDialogDataViewV1</code>
 */
public class StartFileServicesDialogDataViewWrapperV1 extends
		BaseGetWrapper<StartFileServicesDialogDataViewWrapperV1> implements
		StartFileServicesDialogDataViewV1 {

	/**
	 * Boxed, so null stands for no index set; nothing here checks it against the size of systems.
	 */
	private Integer systemIndex;
	StartFsNodePairsGridDialogDataViewV1 nodePairsGridData = null;
	FsCpgSelectorViewV1 fsCpgsSelector = null;
	FsCpgDevTypeAndSpeedSelectorViewV1 fsCpgDevTypeAndSpeedSelector = null;
	/**
	 * Either set directly by setSystems or rebuilt by setSystemList; whichever runs last decides
	 * the contents.
	 */
	private List<FsSystemSelectorViewV1.FsSystem> systems;

	public List<FsSystemSelectorViewV1.FsSystem> getSystems() {
		return this.systems;
	}

	public void setSystems(List<FsSystemSelectorViewV1.FsSystem> systems) {
		this.systems = systems;
	}

	/**
	 * Always starts a new list, so a null argument yields an empty list rather than null, and the
	 * previous list is dropped.
	 */
	public void setSystemList(List<FileservicesSystemV1> fsSystemWrappers) {
		systems = new ArrayList<FsSystemSelectorViewV1.FsSystem>();
		if (fsSystemWrappers != null) {
			for (FileservicesSystemV1 wrapper : fsSystemWrappers) {
				// The system UID fills the wwn slot, so a system named "fs1" with UID "u7" later
				// prints as "fs1-u7".
				systems.add(new FsSystemSelectorViewWrapperV1.FsSystemWrapper(wrapper
						.getName(), wrapper.getUID()));
			}
		}
	}

	public Integer getSystemIndex() {
		return this.systemIndex;
	}

	public void setSystemIndex(Integer index) {
		this.systemIndex = index;
	}

	@Override
	public StartFsNodePairsGridDialogDataViewV1 getNodePairsGridData() {
		return nodePairsGridData;

	}

	/**
	 * The given grid view object is kept, not a copy, so changes made to it elsewhere show through
	 * the getter.
	 */
	public void setNodePairsGridData(
			StartFsNodePairsGridDialogDataViewV1 nodePairsGridData) {
		this.nodePairsGridData = nodePairsGridData;
	}

	@Override
	public FsCpgSelectorViewV1 getCpgSelector() {

		return fsCpgsSelector;
	}

	public void setCpgSelector(FsCpgSelectorViewV1 cpgSelector) {
		this.fsCpgsSelector = cpgSelector;
	}

	@Override
	public FsCpgDevTypeAndSpeedSelectorViewV1 getCpgDevicTypeAndSpeedSelector() {
		return fsCpgDevTypeAndSpeedSelector;
	}

	public void setCpgDevicTypeAndSpeedSelector(
			FsCpgDevTypeAndSpeedSelectorViewV1 devAndSppedSelector) {
		this.fsCpgDevTypeAndSpeedSelector = devAndSppedSelector;
	}

	private Integer mtuSize;

	public Integer getMtuSize() {
		return mtuSize;
	}

	public void setMtuSize(Integer mtuSize) {
		this.mtuSize = mtuSize;
	}

	private List<FsBondModeComboViewV1> bondModes;

	public List<FsBondModeComboViewV1> getBondModes() {
		return bondModes;
	}

	public void setBondModes(List<FsBondModeComboViewV1> bondModes) {
		this.bondModes = bondModes;
	}

	/**
	 * Kept apart from bondModes; this class does nothing to keep the index within that list.
	 */
	private Integer bondModeIndex;

	public Integer getBondModeIndex() {
		return bondModeIndex;
	}

	public void setBondModeIndex(Integer bondModeIndex) {
		this.bondModeIndex = bondModeIndex;
	}

	private String gatewayAddress;

	public String getGatewayAddress() {
		return gatewayAddress;
	}

	public void setGatewayAddress(String gatewayAddress) {
		this.gatewayAddress = gatewayAddress;
	}

	/**
	 * Like the other list fields, stored by reference: the setter does not copy, so later changes
	 * to the passed list show through the getter.
	 */
	List<FileServiceNodeIpV1> nodeIpConfigurations;

	public List<FileServiceNodeIpV1> getNodeIpConfigurations() {
		return nodeIpConfigurations;
	}

	public void setNodeIpConfigurations(
			List<FileServiceNodeIpV1> nodeIpConfigs) {
		this.nodeIpConfigurations = nodeIpConfigs;
	}

	private List<String> dnsAddresses;

	public List<String> getDnsAddresses() {
		return dnsAddresses;
	}

	public void setDnsAddresses(List<String> dnsAddresses) {
		this.dnsAddresses = dnsAddresses;
	}

	private List<String> dnsSuffixes;

	public List<String> getDnsSuffixes() {
		return dnsSuffixes;
	}

	public void setDnsSuffixes(List<String> dnsSuffixes) {
		this.dnsSuffixes = dnsSuffixes;
	}

	private List<String> ntpAddresses;

	public List<String> getNtpAddresses() {
		return ntpAddresses;
	}

	public void setNtpAddresses(List<String> ntpAddresses) {
		this.ntpAddresses = ntpAddresses;
	}

	/**
	 * A Boolean, so null (never set) stays distinct from false; callers unboxing it into a boolean
	 * must handle null.
	 */
	private Boolean isNtpEnabled;

	public Boolean isNtpEnabled() {
		return isNtpEnabled;
	}

	public void setNtpEnabled(Boolean ntpEnabled) {
		isNtpEnabled = ntpEnabled;
	}

	/**
	 * Exposed as getAuthenticationProviders and setAuthenticationProviders, while
	 * availableProviders holds the separate list behind the "available" accessors.
	 */
	private List<String> configuredProviders;

	public List<String> getAuthenticationProviders() {
		return configuredProviders;
	}

	public void setAuthenticationProviders(List<String> authProviders) {
		this.configuredProviders = authProviders;
	}

	private List<String> availableProviders;

	public List<String> getAvailableAuthenticationProviders() {
		return availableProviders;
	}

	public void setAvailableAuthenticationProviders(List<String> availProviders) {
		this.availableProviders = availProviders;
	}

	/**
	 * Leaves every field null, so each getter returns null until its setter runs; no list starts
	 * empty.
	 */
	public StartFileServicesDialogDataViewWrapperV1() {

	}

	private List<LocalUserV1> localUsers;

	public List<LocalUserV1> getLocalUsers() {
		return this.localUsers;
	}

	public void setLocalUsers(List<LocalUserV1> localUsers) {
		this.localUsers = localUsers;
	}

	private List<LocalGroupV1> localGroups;

	public List<LocalGroupV1> getLocalGroups() {
		return this.localGroups;
	}

	public void setLocalGroups(List<LocalGroupV1> localGroups) {
		this.localGroups = localGroups;
	}

	private LdapAuthV1 ldapSettings;

	/**
	 * LDAP and Active Directory settings are held side by side; nothing here requires that only
	 * one is set or that they match the provider lists.
	 */
	public LdapAuthV1 getLdapSettings() {
		return this.ldapSettings;
	}

	public void setLdapSettings(LdapAuthV1 ldapSettings) {
		this.ldapSettings = ldapSettings;
	}

	private ActiveDirectoryAuthV1 adSettings;

	public ActiveDirectoryAuthV1 getAdSettings() {
		return this.adSettings;
	}

	public void setAdSettings(ActiveDirectoryAuthV1 adSettings) {
		this.adSettings = adSettings;
	}

	private List<AntivirusScanEngineV1> virusScanEngines;

	public List<AntivirusScanEngineV1> getVirusScanEngines() {
		return this.virusScanEngines;
	}

	public void setVirusScanEngines(List<AntivirusScanEngineV1> avse) {
		this.virusScanEngines = avse;
	}

	/**
	 * Read through isAVEnableService and written through setIsAVEnabledService; null means it was
	 * never set.
	 */
	private Boolean isEnableService;

	public Boolean isAVEnableService() {
		return this.isEnableService;
	}

	public void setIsAVEnabledService(Boolean enabled) {
		this.isEnableService = enabled;
	}

	/**
	 * Read through isRfc2307Enabled; as a Boolean it may be null.
	 */
	private Boolean rfc2307;

	public Boolean isRfc2307Enabled() {
		return this.rfc2307;
	}

	public void setRfc2307(Boolean rfc2307) {
		this.rfc2307 = rfc2307;
	}

	/**
	 * The accessor names spell it NfsV4Domain while the field is nfsv4Domain.
	 */
	private String nfsv4Domain;

	public String getNfsV4Domain() {
		return this.nfsv4Domain;
	}

	public void setNfsV4Domain(String nfsv4Domain) {
		this.nfsv4Domain = nfsv4Domain;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		StartFileServicesDialogDataViewWrapperV1 that = (StartFileServicesDialogDataViewWrapperV1) o;
		return true;
	}

	@Override
	public int hashCode() {
		return -1;
	}

	public int compareTo(StartFileServicesDialogDataViewWrapperV1 o) {
		if (equals(o)) {
			return 0;
		}

		return new Integer(hashCode()).compareTo(o.hashCode());
	}
}
