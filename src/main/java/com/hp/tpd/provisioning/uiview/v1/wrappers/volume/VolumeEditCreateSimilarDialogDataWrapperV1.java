/*
 * Holds the data for the edit-volume and create-similar-volume dialog as one mutable object with
 * chained setters. Callers fill in the current volume's values through the setters, then call
 * addCommonData with a session to load per-system limits, domains, templates and menus.
 * addCommonData chooses the target systems by flavor and sorts them by name. For each system it
 * builds a VolumeSystemDataWrapperV1 holding domain entries with time limits and name-sorted
 * templates, and appends it to systemData in that same order. The getters expose the result to the
 * dialog; getCompressionPolicy and getHostDifPolicy convert the stored value when read.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.CompressionUtils;
import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.tpd.DeviceVolumeViewLogicV1;
import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateDataForCreateVvV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CreateEditVolumeDomainV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeEditCreateSimilarDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeEditableFieldsV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeHostDifEnum;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeHostDifMenuItemV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.template.TemplateDataForCreateVvWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.view.menu.AllocationTypeMenuEnum;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuEnum;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.view.menu.PanelMenuV1;
import com.hp.tpd.share.view.menu.PanelMenuWrapperV1;
import com.hp.tpd.share.view.menu.SystemV1;
import com.hp.tpd.share.view.menu.SystemWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDConstant;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Wrapper for {@link VolumeEditCreateSimilarDialogDataV1}<br/>
 */
public class VolumeEditCreateSimilarDialogDataWrapperV1 
	       extends PanelMenuWrapperV1<VolumeEditCreateSimilarDialogDataWrapperV1> 
		   implements VolumeEditCreateSimilarDialogDataV1, PanelMenuV1 {
	/**
	 * Decides the branch taken in addCommonData and getOperation: EDIT_VOLUME restricts the dialog
	 * to the given array, and every other flavor uses all systems authorized for base volume
	 * creation.
	 */
	private DeviceVolumeViewLogicV1.VolumeDialogFlavor flavor; // internal method use only - not in the V1 interface
	private String domain;
	private List<ValidationFailure> failureMessages;
	/**
	 * Fixed at construction; it sets capacityMenuDefault and is pushed onto every template wrapper
	 * that addCommonData builds.
	 */
	private final CapacityUnit preferredUnits;
	private final int preferredCapacityDecimals;
	private CapacityUnitMenuItemV1 capacityMenuDefault;
	/**
	 * Stays null until addCommonData fills it with one item per CapacityUnitMenuEnum value; after
	 * that it is never rebuilt.
	 */
	private Collection<CapacityUnitMenuItemV1> capacityUnitMenu = null;
	/**
	 * addCommonData replaces this with one item per AllocationTypeMenuEnum value on every call, so
	 * a list given earlier through setAllocationTypeMenu does not survive that call.
	 */
	private Collection<AllocationTypeMenuItemV1> allocationTypes = null;
	/**
	 * Keyed by system WWN, holding whether that system's license has VirtLock enabled; a system
	 * without a license maps to false.
	 */
	private Map<String, Boolean> virtualLockLicensedBySystem;

	private int allocationTypeDefault = 0;
	/**
	 * This is an index into availableSystems after addCommonData has sorted it by name, not into
	 * the order in which the systems were fetched.
	 */
	private int availableSystemsDefault = 0; // 0 by default based on the order
												// of the accessible systems
	private int numberOfVolumesMax = 999;
	private String volumeUID;
	/**
	 * Keeps this literal initial value unless addCommonData finds arrayUID among the available
	 * systems, in which case it becomes arrayUID.
	 */
	private String systemWWN = "{systemWWN}"; // internal method use only - not in the V1 interface
	private String currentVolumeName;
	private String currentComments;
	private String currentCPGName;
	private String currentAOName;
	private String currentAODescription;
	private String currentCopyCPGName;
	private String currentCopyAOName;
	private Long currentSize;
	private Long currentSizeInBytes;
	private Long currentAllocationWarning;
	private Long currentAllocationLimit;
	private Long currentCopyAllocationLimit;
	private Long currentCopyAllocationWarning;
	private List<String> groupMembership;
	private Boolean policyAllowStaleSnapshots;
	private Boolean policyRestrictExportToOneHost;
	private Boolean policyZeroDetect;
	private Long retentionSecondsRemaining;
	private Long expirationSecondsRemaining;
	private LocalizedCalendar retainedUntilDate;
	private LocalizedCalendar expirationDate;
	private long minRetentionSeconds = 0L;
	private long minExpirationSeconds = 0L;
	private long maxRetentionSeconds;
	private long maxExpirationSeconds;
	/**
	 * Appended to by addCommonData and never cleared, so entry i matches availableSystems entry i
	 * only when addCommonData has run once.
	 */
	private List<VolumeSystemDataV1> systemData = new ArrayList<>();
	private VolumeEditableFieldsV1 editableFields;
	private String parentUID;
	private Boolean readOnly;
	private String parentName;

	/**
	 * This flag and the dedup and host-integrity flags below start false and are only ever set to
	 * true, by addCommonData, when at least one available system supports the feature.
	 */
	private Boolean showCompressionFields = false;
	/**
	 * Null means no policy has been set; getCompressionPolicy passes it to CompressionUtils
	 * unchanged, null included.
	 */
	private Boolean compressionPolicy = null;
	private boolean isDedup = false;
	private boolean showDedupFields = false;
	private Collection<VolumeHostDifMenuItemV1> hostDifPolicyMenu = null;
	private boolean showHostIntegrityFieldFields = false;
	private VolumeHostDifEnum hostDifPolicy = null;


	public VolumeEditCreateSimilarDialogDataWrapperV1(DeviceVolumeViewLogicV1.VolumeDialogFlavor flavor, CapacityUnit preferredUnits, int preferredCapacityDecimals) {
		this.flavor = flavor;
		this.preferredUnits = preferredUnits;
		this.preferredCapacityDecimals = preferredCapacityDecimals;
		// getCapacityUnitsDefault reports this item's enum ordinal, so the preferred unit becomes
		// the default menu index.
		this.capacityMenuDefault = CapacityUnitMenuItemV1.menuItemOf(preferredUnits);
		
		// five years of 365 days, in seconds
		long maxPossible = 157680000L;
		// Retention and expiration maximums both start at the five-year cap (5 × 365 × 86,400 =
		// 157,680,000 seconds) until a caller lowers them through the setters.
		this.maxRetentionSeconds = maxPossible;
		this.maxExpirationSeconds = maxPossible;
	}
  
	public CapacityUnit getPreferredUnits() {
		return preferredUnits;
	}
	
	public int getPreferredCapacityDecimals() {
		return preferredCapacityDecimals;
	}

	public String getSystemWWN() {
   	   return systemWWN;
      }
	
	@Override
	public String getDomain(){
		return this.domain;
	}
	
	@Override
	public long getMinRetentionSeconds(){
		return this.minRetentionSeconds;
	}
	
	@Override
	public long getMaxRetentionSeconds(){
		return this.maxRetentionSeconds;
	}
	
	@Override
	public long getMinExpirationSeconds(){
		return this.minExpirationSeconds;
	}
	
	@Override
	public long getMaxExpirationSeconds(){
		return this.maxExpirationSeconds;
	}
	
	public VolumeEditCreateSimilarDialogDataWrapperV1 setFailureMessages(List<ValidationFailure> failureMessages){
		this.failureMessages = failureMessages;
		return this;
	}

	@Override
	public int getAllocationTypeDefault() {
		return allocationTypeDefault;
	}
	
	public VolumeEditCreateSimilarDialogDataWrapperV1 setAllocationTypeDefault(int allocationTypeDefault) {
		this.allocationTypeDefault = allocationTypeDefault;
		return this;
	}

	@Override
	public int getCapacityUnitsDefault() {
		// Returns the position of the default unit within CapacityUnitMenuEnum, which matches its
		// index in capacityUnitMenu because that menu is built from values() in declaration order.
		return this.capacityMenuDefault.getKey().ordinal();
	}

	@Override
	public int getAvailableSystemsDefault() {
		return availableSystemsDefault;
	}
	
	@Override
	public List<VolumeSystemDataV1> getSystemData() {
		return systemData;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setAvailableSystemsDefault(int availableSystemsDefault) {
		this.availableSystemsDefault = availableSystemsDefault;
		return this;
	}
	
	@Override
	public List<ValidationFailure> getFailureMessages(){
		return this.failureMessages;
	}

	@Override
	public String getVolumeUID() {
		return volumeUID;
	}

	@Override
	public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
		return capacityUnitMenu;
	}

	@Override
	public Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu() {
		return allocationTypes;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setAllocationTypeMenu(Collection<AllocationTypeMenuItemV1> allocationTypes) {
		this.allocationTypes = allocationTypes;
		return this;
	}
	
	/**
	 * Maps the flavor to the operation type: EDIT_VOLUME gives VOLUME_MODIFY, and every other
	 * flavor gives BASE_VOLUME_CREATE.
	 */
	private TPDOperation getOperation() {
		TPDOperation operation ;
		if (this.flavor.equals(DeviceVolumeViewLogicV1.VolumeDialogFlavor.EDIT_VOLUME)){
			operation = TPDOperation.VOLUME_MODIFY;
		} else{
			operation = TPDOperation.BASE_VOLUME_CREATE; //same operation for base/ space efficient volume creation in tpd
		}
		return operation;
	}
	
	
	@Override
	public Map<String, Boolean> getVirtualLockLicensedBySystem() {
		return virtualLockLicensedBySystem;
	}


	/**
    * This method is called at a point where I have session, ie. create volume dialog or getVolume
    * @param baseUri
    * @param sessionToken
    * @param arrayUID - the web service array id
    * @throws BaseException
    */
	public void addCommonData( URI baseUri, String sessionToken, String arrayUID) throws BaseException {
		TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
		// Editing only ever concerns the volume's own array, so only arrayUID is offered; creation
		// offers every system the session may create base volumes on.
		if (this.flavor.equals(DeviceVolumeViewLogicV1.VolumeDialogFlavor.EDIT_VOLUME)){
			List<String> selectedSystem = new ArrayList<String>();
			selectedSystem.add(arrayUID);
			updateSystems(selectedSystem, selectedSystem);
		
		} else{
			final Collection<String> availsystems = SessionCommunicator.getAuthorizedSystems(baseUri, sessionToken, TPDOperation.BASE_VOLUME_CREATE);
			updateSystems(availsystems, availsystems); 
		}
		 // Sorting must happen before the loop, because the loop index i is used both to append
		 // systemData and to set availableSystemsDefault. For example, systems named "b1" and "A2"
		 // end up as A2, b1, with A2 at index 0.
		 Collections.sort(this.availableSystems, new Comparator<SystemV1>() {

	         @Override
	         public int compare(SystemV1 o1, SystemV1 o2) {
	            return o1.getName().compareToIgnoreCase(o2.getName());
	         }
	      });
		
      for(int i = 0; i < availableSystems.size(); i++){
      	String sysWWN = ((SystemWrapperV1)availableSystems.get(i)).getWWN();
			TPDStorageArray stArray = SystemUtil.getStorageArray(sysWWN);
			TPDLicense license = stArray.getLicense();
        	boolean supportsCompression = stArray.getSupportsCompression();
        	boolean supportsDedupe = ValidationUtils.dedupSupportedOnArray(stArray);
        	ArrayList<AllocationTypeMenuItemV1> supportedAllocationTypes = ValidationUtils.getSupportedAllocationTypes(stArray, supportsDedupe);

			// A missing license counts as not licensed, so such a system reports false for
			// retentions.
			boolean canSetRetentions = (license != null) ? license.isVirtLockEnabled() : false;
			// These system-wide limits are copied into sysData by the chain below; the variable is
			// reused for the per-domain limits later, after the copy.
			ViewUtils.VolumeTimeLimits limits = ViewUtils.getVolumeTimeLimits(stArray, null);  // All domains are the same
			VolumeSystemDataWrapperV1 sysData = new VolumeSystemDataWrapperV1();

			// get min and max vv ranges

			ValidationUtils.MinMaxRangesSystem minMaxRangesSystem = ValidationUtils.getMinMaxRangeForSystem(stArray);

			// Maximum sizes are converted from MiB to TiB, while minimum sizes stay in MiB. The
			// maximum volume ID is one less than the MAX_VOLUME_ID constant for this system.
			sysData.setKey(sysWWN).setLocalizedDisplayName(stArray.getDisplayName())
			       .setSystemWWN(sysWWN).setCanSetRetentions(canSetRetentions)
			       .setMinExpirationSeconds(limits.minExpirationSeconds)
			       .setMaxExpirationSeconds(limits.maxExpirationSeconds)
			       .setMinRetentionSeconds(limits.minRetentionSeconds)
			       .setMaxBaseVolSizeTiB(CapacityUnit.valueOf(minMaxRangesSystem.getRangeFullBase().getMax(), CapacityUnit.MiB, CapacityUnit.TiB))
			       .setMinBaseVolSizeMiB(minMaxRangesSystem.getRangeFullBase().getMin())
					.setMaxTPVVSizeTiB(CapacityUnit.valueOf(minMaxRangesSystem.getRangeThin().getMax(), CapacityUnit.MiB, CapacityUnit.TiB))
					.setMinTPVVSizeMiB(minMaxRangesSystem.getRangeThin().getMin())
					.setMaxTDVVSizeTiB(CapacityUnit.valueOf(minMaxRangesSystem.getRangeDedup().getMax(), CapacityUnit.MiB, CapacityUnit.TiB))
            .setMinTDVVSizeMiB(minMaxRangesSystem.getRangeDedup().getMin())
			       .setMaxComprVolSizeTiB(CapacityUnit.valueOf(minMaxRangesSystem.getRangeCompr().getMax(), CapacityUnit.MiB, CapacityUnit.TiB))

			       .setMinComprVolSizeMiB(minMaxRangesSystem.getRangeCompr().getMin())
			       .setMaxVolID(TPDConstant.MAX_VOLUME_ID.getValue(sysWWN).longValue()-1)
			       .setMaxVolNameLength(TPDConstant.MAX_VV_NAME_LEN.getValue(sysWWN).longValue())
			       .setMaxTemplateNameLength(TPDConstant.MAX_TEMPLATE_NAME.getValue(sysWWN).longValue())
			       .setMaxRetentionSeconds(limits.maxRetentionSeconds)
			       .setSupportedAllocationTypes(supportedAllocationTypes)
			       .setSupportsCompression(supportsCompression)
			   	   .setSupportsDedup(supportsDedupe)
			       .setSupportsHostDif(stArray.getSupportsEditHostDataIntegrityField())
			       .setDefaultHostDif(stArray.getParameters().getHostDIFTemplate());


			// Domains come from the session's access for BASE_VOLUME_CREATE on this one system;
			// each domain gets its own wrapper with domain-specific time limits.
			Collection<String> accessibleDomains = SessionCommunicator.getAllAccessibleDomainsList(baseUri, sessionToken, sysWWN, TPDOperation.BASE_VOLUME_CREATE);
			
			for (String accessibleDomain : accessibleDomains){
			   CreateEditVolumeDomainWrapperV1 domainWrapper = new CreateEditVolumeDomainWrapperV1(accessibleDomain);
			   // Overwrites limits for this domain only; sysData already holds the system-level
			   // values from the chain above.
			   limits = ViewUtils.getDomainsVolumeTimeLimits(stArray, accessibleDomain);
			   domainWrapper.setMinExpirationSeconds(limits.minExpirationSeconds)
			                .setMinRetentionSeconds(limits.minRetentionSeconds)
			                .setMaxExpirationSeconds(limits.maxExpirationSeconds)
			                .setMaxRetentionSeconds(limits.maxRetentionSeconds);
	        try {
	           //fill up templates data
	           List<TPDTemplateVolume> templates = null;
	           // For the DOMAIN_###_NONE entry, templates are fetched at array level. For other
	           // entries they are fetched through the domain object, and a domain that cannot be
	           // found simply gets no templates.
	           if(TPDStringUtil.nonNullEquals(accessibleDomain, "DOMAIN_###_NONE")){
	              templates = provMgr.getVolumeTemplates(stArray, true);
	           } else {
	              TPDDomain domainObj = TPDApi.getInstance().getUserManager().getDomain(stArray, accessibleDomain);
	              if(domainObj != null)
	                 templates = provMgr.getVolumeTemplates(domainObj);
	           }
	           // Each template wrapper is told whether the array supports compression and dedup,
	           // and is given the preferred capacity unit, so templates show in the same units as
	           // the dialog.
	           if(templates != null && templates.size() != 0){
	             for(TPDTemplateVolume template : templates)  {
	            	 TemplateDataForCreateVvV1 templateWrapper = new TemplateDataForCreateVvWrapperV1(template,supportsCompression,supportsDedupe);
		              templateWrapper.setCapacityUnit(this.getPreferredUnits());
		              domainWrapper.addTemplate(templateWrapper);
	             }
	           }
	        } catch (TPDException ex) {
	           // Wrapping stops the whole method, including the remaining domains and systems.
	           throw new BaseException(ex);
	        }
			   //sort template by name
			   if(domainWrapper.getTemplates() != null && !domainWrapper.getTemplates().isEmpty())
			      Collections.sort(domainWrapper.getTemplates(), new Comparator<TemplateDataForCreateVvV1>() {
				         @Override
				         public int compare(TemplateDataForCreateVvV1 o1, TemplateDataForCreateVvV1 o2) {
					            return o1.getName().compareToIgnoreCase(o2.getName());
					         }
				      });
			   // Templates are sorted by name, ignoring case, before the domain is added, so the
			   // dialog receives them already ordered.
			   sysData.addDomain(domainWrapper);
			}
			//sort the domains
			Collections.sort(sysData.getDomains(), new Comparator<CreateEditVolumeDomainV1>() {
			   @Override
                public int compare(CreateEditVolumeDomainV1 o1, CreateEditVolumeDomainV1 o2) {
			      if(o1.getDomain().equals("DOMAIN_###_NONE"))
			         return -1;
			      if(o2.getDomain().equals("DOMAIN_###_NONE"))
			         return 1;
                return o1.getDomain().compareToIgnoreCase(o2.getDomain());
               }
			});
			// Appending in loop order keeps systemData aligned with the sorted availableSystems.
			this.systemData.add(sysData);

			// Only a matching WWN moves the default away from its current value; if arrayUID is
			// null or not found, availableSystemsDefault and systemWWN are left as they were.
			if ((arrayUID != null) && arrayUID.equals(((SystemWrapperV1)availableSystems.get(i)).getWWN())) {
				this.availableSystemsDefault = i;
				systemWWN = arrayUID;
			}
			
			// Any single supporting system turns the related fields on for the whole dialog,
			// whatever system is selected.
			if (stArray.getSupportsCompression()){
				showCompressionFields = true;
			}
			if(ValidationUtils.dedupSupportedOnArray(stArray)){
        		showDedupFields = true;
        	}		
			if (stArray.getSupportsEditHostDataIntegrityField()){
				showHostIntegrityFieldFields = true;
			}
		}
      // Rebuilt on every call with all AllocationTypeMenuEnum values; the per-system supported
      // types already went into each sysData above.
      allocationTypes = new ArrayList<>();
      for (AllocationTypeMenuEnum allocTypeEnum : AllocationTypeMenuEnum.values()){
         allocationTypes.add(new AllocationTypeMenuItemV1(allocTypeEnum));
      }

		if (capacityUnitMenu == null){
			capacityUnitMenu = new ArrayList<>();
			for (CapacityUnitMenuEnum item: CapacityUnitMenuEnum.values()){
				capacityUnitMenu.add(new CapacityUnitMenuItemV1(item));
			}
		}
		// Built only on the first call. It reads each license through getAccessibleSystem with the
		// session, separately from the stArray license used for canSetRetentions above.
		if (virtualLockLicensedBySystem == null){
			virtualLockLicensedBySystem = new HashMap<>();
			for(int i = 0; i < availableSystems.size(); i++){
		      	String availableSystemWWN = ((SystemWrapperV1)availableSystems.get(i)).getWWN();
				TPDLicense license = SystemUtil.getAccessibleSystem(baseUri, sessionToken, availableSystemWWN).getLicense();
				Boolean isLicensed = (license != null) ? license.isVirtLockEnabled() : false;
				virtualLockLicensedBySystem.put(availableSystemWWN, isLicensed);
			}
		}	
		// Rebuilt on every call, with one item per VolumeHostDifEnum value in declaration order,
		// matching the ordinal that getHostDifPolicy returns.
		hostDifPolicyMenu = new ArrayList<>();
		for (VolumeHostDifEnum hostDifEnum: VolumeHostDifEnum.values()){
			hostDifPolicyMenu.add(new VolumeHostDifMenuItemV1(hostDifEnum));
		}

	}
	
	@Override
	public String getCurrentVolumeName() {
		return currentVolumeName;
	}
	
	@Override
	public String getCurrentParentUID() {
		return parentUID;
	}

	@Override
	public String getCurrentParentName(){
		return parentName;
	}
	
	@Override
	public Boolean getCurrentReadOnly(){
		return readOnly;
	}
	
	
	@Override
	public String getCurrentComments() {
		return currentComments;
	}


	@Override
	public String getCurrentCPGName() {
		return currentCPGName;
	}


	@Override
	public String getCurrentAOName() {
		return currentAOName;
	}


	@Override
	public String getCurrentAODescription() {
		return currentAODescription;
	}


	@Override
	public String getCurrentCopyCPGName() {
		return currentCopyCPGName;
	}


	@Override
	public String getCurrentCopyAOName() {
		return currentCopyAOName;
	}


	@Override
	public Long getCurrentSize() {
		return currentSize;
	}
	
	@Override
	public Long getCurrentSizeInBytes() {
		return currentSizeInBytes;
	}


	@Override
	public Long getCurrentAllocationWarning() {
		return currentAllocationWarning;
	}


	@Override
	public Long getCurrentAllocationLimit() {
		return currentAllocationLimit;
	}


	@Override
	public Long getCurrentCopyAllocationWarning() {
		return currentCopyAllocationWarning;
	}


	@Override
	public Long getCurrentCopyAllocationLimit() {
		return currentCopyAllocationLimit;
	}

	@Override
	public List<String> getCurrentGroupMembership() {
		return groupMembership;
	}


	@Override
	public Boolean getPolicyAllowStaleSnapshots() {
		return policyAllowStaleSnapshots;
	}


	@Override
	public Boolean getPolicyRestrictExportToOneHost() {
		return policyRestrictExportToOneHost;
	}


	@Override
	public Boolean getPolicyZeroDetect() {
		return policyZeroDetect;
	}


	@Override
	public Long getRetentionSecondsRemaining() {
		return retentionSecondsRemaining;
	}


	@Override
	public Long getExpirationSecondsRemaining() {
		return expirationSecondsRemaining;
	}


	@Override
	public LocalizedCalendar getRetainedUntilDate() {
		return retainedUntilDate;
	}


	@Override
	public LocalizedCalendar getExpirationDate() {
		return expirationDate;
	}


	@Override
	public VolumeEditableFieldsV1 getEditableFields() {
		return editableFields;
	}
	
	
	public VolumeEditCreateSimilarDialogDataWrapperV1 setDomain(String domain) {
	   this.domain = domain; return this;
	}
	
	public VolumeEditCreateSimilarDialogDataWrapperV1 setVolumeUID(String volumeUID) {
		this.volumeUID = volumeUID; return this;
	}
	

	/**
	 * The primitive argument is boxed, so once this is set, getCurrentSize never returns null.
	 */
	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentSize(long currentSize) {
		this.currentSize = currentSize; return this;
	}
	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentSizeInBytes(long currentSizeInBytes) {
		this.currentSizeInBytes = currentSizeInBytes; return this;
	}


	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentCPGName(String currentCPGName) {
		this.currentCPGName = currentCPGName; return this;
	}



	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentAOName(String currentAOName) {
		this.currentAOName = currentAOName; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentAODescription(String currentAODescription) {
		this.currentAODescription = currentAODescription; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentCopyCPGName(String currentCopyCPGName) {
		this.currentCopyCPGName = currentCopyCPGName; return this;
	}


	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentCopyAOName(String currentCopyAOName) {
		this.currentCopyAOName = currentCopyAOName; return this;
	}

	/**
	 * Writes the same field as setAvailableSystemsDefault; a later addCommonData call can
	 * overwrite it when arrayUID matches a system.
	 */
	public VolumeEditCreateSimilarDialogDataWrapperV1 setDefaultStorageSystem(int defaultStorageSystem) {
		this.availableSystemsDefault = defaultStorageSystem; return this;
	}


	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentVolumeName(String currentVolumeName) {
		this.currentVolumeName = currentVolumeName; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setParentName(String parentName) {
		this.parentName = parentName; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setParentUID(String parentUID) {
		this.parentUID = parentUID; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly; return this;
	}
	
	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentComments(String currentComments) {
		this.currentComments = currentComments; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentAllocationWarning(Long currentAllocationWarning) {
		this.currentAllocationWarning = currentAllocationWarning; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentAllocationLimit(Long currentAllocationLimit) {
		this.currentAllocationLimit = currentAllocationLimit; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentCopyAllocationWarning(Long currentCopyAllocationWarning) {
		this.currentCopyAllocationWarning = currentCopyAllocationWarning; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setCurrentCopyAllocationLimit(Long currentCopyAllocationLimit) {
		this.currentCopyAllocationLimit = currentCopyAllocationLimit; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setGroupMembership(List<String> groupMembership) {
		this.groupMembership = groupMembership; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setPolicyAllowStaleSnapshots(Boolean policyAllowStaleSnapshots) {
		this.policyAllowStaleSnapshots = policyAllowStaleSnapshots; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setPolicyRestrictExportToOneHost(Boolean policyRestrictExportToOneHost) {
		this.policyRestrictExportToOneHost = policyRestrictExportToOneHost; return this;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setPolicyZeroDetect(Boolean policyZeroDetect) {
		this.policyZeroDetect = policyZeroDetect; return this;
	}

	/**
	 * Stores values only when a date is given or the seconds are positive; zero or negative
	 * seconds with a date are stored as 0. For example, (-5, date) stores 0 and the date, while
	 * (0, null) leaves both fields as they were, null by default.
	 */
	public VolumeEditCreateSimilarDialogDataWrapperV1 setRetentionTime(long retentionSecondsRemaining, LocalizedCalendar retainedUntilDate) {
		if ((retainedUntilDate != null) || (retentionSecondsRemaining > 0)) {
			this.retainedUntilDate = retainedUntilDate;
			this.retentionSecondsRemaining = (retentionSecondsRemaining > 0) ? retentionSecondsRemaining : 0L;
		}
		return this;
	}

	/**
	 * Follows the same rule as setRetentionTime: (120, null) stores 120 seconds and a null date,
	 * and (0, null) changes nothing.
	 */
	public VolumeEditCreateSimilarDialogDataWrapperV1 setExpirationTime(long expirationSecondsRemaining, LocalizedCalendar expirationDate) {
		if ((expirationDate != null) || (expirationSecondsRemaining > 0)) {
			this.expirationDate = expirationDate;
			this.expirationSecondsRemaining = (expirationSecondsRemaining > 0) ? expirationSecondsRemaining : 0L;
		}
		return this;
	}
	
	public VolumeEditCreateSimilarDialogDataWrapperV1 setMinRetentionSeconds(long minRetentionSeconds){
		this.minRetentionSeconds = minRetentionSeconds;
		return this;
	}
	
	public VolumeEditCreateSimilarDialogDataWrapperV1 setMaxRetentionSeconds(long maxRetentionSeconds){
		this.maxRetentionSeconds = maxRetentionSeconds;
		return this;
	}
	
	public VolumeEditCreateSimilarDialogDataWrapperV1 setMinExpirationSeconds(long minExpirationSeconds){
		this.minExpirationSeconds = minExpirationSeconds;
		return this;
	}
	
	public VolumeEditCreateSimilarDialogDataWrapperV1 setMaxExpirationSeconds(long maxExpirationSeconds){
		this.maxExpirationSeconds = maxExpirationSeconds;
		return this;
	}
	
	public VolumeEditCreateSimilarDialogDataWrapperV1 setEditableFields(VolumeEditableFieldsV1 editableFields){
		this.editableFields = editableFields;
		return this;
	}

	//Compression fields
	@Override
	public Boolean getShowCompressionFields() {
		return showCompressionFields;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setCompressionPolicy(Boolean compressionPolicy) {
		this.compressionPolicy = compressionPolicy;
		return this;
	}

	@Override
	public String getCompressionPolicy() {
		// The stored Boolean, which may be null, is formatted by CompressionUtils, so the dialog
		// receives a string rather than the raw flag.
		return CompressionUtils.formatCompressionPolicy(compressionPolicy);
	}

	/**
	 * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
	 */
	public VolumeEditCreateSimilarDialogDataWrapperV1 setIsDedup(Boolean isDedup) {
		this.isDedup = isDedup;
		return this;
	}

	@Override
	public Boolean getIsDedup() {
		return isDedup;
	}

	@Override
	public boolean getShowDedupFields() { return showDedupFields; }

	//Host Data Integrity Fields

	@Override
	public boolean getShowDataIntegrityFieldFields() { return showHostIntegrityFieldFields; }

	@Override
	public Collection<VolumeHostDifMenuItemV1> getHostDifPolicyMenu(){
		return hostDifPolicyMenu;
	}

	public VolumeEditCreateSimilarDialogDataWrapperV1 setHostDifPolicy(VolumeHostDifEnum hostDifPolicy) {
		this.hostDifPolicy = hostDifPolicy;
		return this;
	}

	@Override
	public Integer getHostDifPolicy() {
		// Returns the enum's ordinal, which lines up with the index in hostDifPolicyMenu, or null
		// when no policy has been set.
		if(hostDifPolicy != null){
			return hostDifPolicy.ordinal();
		}
		return null;
	}



	@Override
	public int compareTo(VolumeEditCreateSimilarDialogDataWrapperV1 o) {
		// Orders instances by their hash codes, so two instances with equal hash codes compare as
		// 0.
		return new Integer(hashCode()).compareTo(o.hashCode());
	}
	
	@Override
	public int hashCode() {
		// Uses only the superclass hash, the two menus, availableSystems and isDedup. The
		// current-volume values, systemData and limits do not take part, which keeps hashCode
		// consistent with equals.
		return Objects.hash(
				super.hashCode(),
				this.allocationTypes,
				this.availableSystems,
				this.capacityUnitMenu,
				this.isDedup);
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null)
			return false;
		if(obj == this)
			return true; 
		// The exact-class check means an instance of a subclass is never equal to an instance of
		// this class.
		if(obj.getClass() != this.getClass())
			return false;
		
		VolumeEditCreateSimilarDialogDataWrapperV1 rhs = (VolumeEditCreateSimilarDialogDataWrapperV1)obj;
		return new EqualsBuilder().appendSuper(super.equals(obj))
				.append(this.allocationTypes, rhs.allocationTypes)
				.append(this.availableSystems, rhs.availableSystems)
				.append(this.capacityUnitMenu, rhs.capacityUnitMenu)
				.append(this.isDedup, rhs.isDedup)
				.isEquals();
	}
}
