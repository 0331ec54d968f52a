/*
 * Builds the data model for the create-volume dialog. addCommonData asks the session service which
 * systems the user may create base volumes on and sorts them by name. For each storage array it
 * gathers size ranges, ID and name limits, time limits, allocation types and per-domain volume
 * templates into a VolumeSystemDataWrapperV1, which it appends to systemData. While looping it
 * picks the default system from the caller's array UID and turns on the compression, dedup and
 * host-DIF flags when any array supports them. It then fills the menus and the per-system virtual
 * lock license map, so callers construct with preferred units, call addCommonData, then adjust
 * defaults through the chainable setters.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.CompressionUtils;
import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateDataForCreateVvV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CreateEditVolumeDomainV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeHostDifEnum;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeHostDifMenuItemV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.template.TemplateDataForCreateVvWrapperV1;
import com.hp.tpd.share.BaseException;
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
 * Wrapper to contain data for the layout of the {@code create volume} dialog
 */
public class VolumeDialogDataWrapperV1 extends PanelMenuWrapperV1<VolumeDialogDataWrapperV1> implements VolumeDialogDataV1, PanelMenuV1 {

    private List<ValidationFailure> failureMessages;
    private final CapacityUnit preferredUnits;
    private final int preferredCapacityDecimals;
    private CapacityUnitMenuItemV1 capacityMenuDefault;
    /**
     * Built in addCommonData only while still null, so a menu already present survives later
     * calls.
     */
    private Collection<CapacityUnitMenuItemV1> capacityUnitMenu = null;
    private Collection<AllocationTypeMenuItemV1> allocationTypes = null;
    /**
     * Keyed by system WWN; filled in addCommonData only while null, with false for any system
     * whose license is null.
     */
    private Map<String /*system WWN*/, Boolean> virtualLockLicensedBySystem;
    private int allocationTypeDefault = 0;
    /**
     * Index into the name-sorted availableSystems list, not into the authorized-systems order;
     * stays 0 when no system matches the caller's array UID.
     */
    private int availableSystemsDefault = 0;
    private int numberOfVolumesMax = 999;
    /**
     * Holds the literal "{systemWWN}" until addCommonData finds an available system whose WWN
     * equals the requested array UID.
     */
    private String systemWWN = "{systemWWN}";
    private List<VolumeSystemDataV1> systemData = new ArrayList<>();
    /**
     * Only ever set to true, by addCommonData, when any array supports compression, so the fields
     * show if at least one system can use them.
     */
    private Boolean showCompressionFields = false;
    /**
     * Three-state: null means no policy chosen; formatted for the view by getCompressionPolicy.
     */
    private Boolean compressionPolicy = null;
    private boolean isDedup = false;
    private boolean showDedupFields = false;
    private Collection<VolumeHostDifMenuItemV1> hostDifPolicyMenu = null;
    private boolean showHostIntegrityFieldFields = false;


    /**
     * The default capacity-unit menu item is derived from the preferred units, which is what
     * getCapacityUnitsDefault later reports.
     */
    public VolumeDialogDataWrapperV1(final CapacityUnit preferredUnits, final int preferredCapacityDecimals) {
        this.preferredUnits = preferredUnits;
        this.preferredCapacityDecimals = preferredCapacityDecimals;
        this.capacityMenuDefault = CapacityUnitMenuItemV1.menuItemOf(preferredUnits);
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


    public VolumeDialogDataWrapperV1 setFailureMessages(List<ValidationFailure> failureMessages) {
        this.failureMessages = failureMessages;
        return this;
    }


    @Override
    public int getAllocationTypeDefault() {
        return allocationTypeDefault;
    }


    public VolumeDialogDataWrapperV1 setAllocationTypeDefault(int allocationTypeDefault) {
        this.allocationTypeDefault = allocationTypeDefault;
        return this;
    }


    @Override
    public int getCapacityUnitsDefault() {
        // Because addCommonData builds capacityUnitMenu from CapacityUnitMenuEnum.values() in
        // declaration order, this ordinal is also the index of the preferred unit's item in that
        // menu.
        return this.capacityMenuDefault.getKey().ordinal();
    }


    @Override
    public int getAvailableSystemsDefault() {
        return availableSystemsDefault;
    }


    @Override
    public List<VolumeSystemDataV1> getSystemData() {
        return this.systemData;
    }


    public VolumeDialogDataWrapperV1 setAvailableSystemsDefault(int availableSystemsDefault) {
        this.availableSystemsDefault = availableSystemsDefault;
        return this;
    }


    @Override
    public List<ValidationFailure> getFailureMessages() {
        return this.failureMessages;
    }


    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
        return this.capacityUnitMenu;
    }


    @Override
    public Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu() {
        return this.allocationTypes;
    }


    /**
     * addCommonData replaces this collection with one item per AllocationTypeMenuEnum value, so a
     * value set before that call does not survive it.
     */
    public VolumeDialogDataWrapperV1 setAllocationTypeMenu(final Collection<AllocationTypeMenuItemV1> allocationTypes) {
        this.allocationTypes = allocationTypes;
        return this;
    }


    @Override
    public Map<String, Boolean> getVirtualLockLicensedBySystem() {
        return this.virtualLockLicensedBySystem;
    }


    /**
     * Throws BaseException when the template lookup for any domain fails with TPDException;
     * systems processed before the failure remain in systemData.
     */
    public void addCommonData(final URI baseUri, final String sessionToken, final String arrayUID) throws BaseException {

        final TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

        // Only systems where the session is authorized for base-volume creation are offered.
        final Collection<String> availsystems = SessionCommunicator.getAuthorizedSystems(baseUri, sessionToken, TPDOperation.BASE_VOLUME_CREATE);

        this.updateSystems(availsystems, availsystems);
        // sort the systems by name
        Collections.sort(this.availableSystems, new Comparator<SystemV1>() {
            @Override
            public int compare(SystemV1 o1, SystemV1 o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });


        // Runs over the already sorted list, so the index i can be stored directly as
        // availableSystemsDefault.
        for (int i = 0; i < this.availableSystems.size(); i++) {
            final String sysWWN = ((SystemWrapperV1) this.availableSystems.get(i)).getWWN();
            // Each array supplies the licensing, feature support and size limits gathered below.
            final TPDStorageArray stArray = SystemUtil.getStorageArray(sysWWN);
            final TPDLicense license = stArray.getLicense();
            final boolean supportsCompression = stArray.getSupportsCompression();
            final boolean supportsDedup = ValidationUtils.dedupSupportedOnArray(stArray);
            final ArrayList<AllocationTypeMenuItemV1> supportedAllocationTypes = ValidationUtils.getSupportedAllocationTypes(stArray,
                supportsDedup);
            // A null license means retention times cannot be set on this system.
            final boolean canSetRetentions = (license != null) ? license.isVirtLockEnabled() : false;
            // A null domain gives system-wide limits; domain-specific limits are computed per
            // domain below.
            final ViewUtils.VolumeTimeLimits limits = ViewUtils.getVolumeTimeLimits(stArray, null);
            final VolumeSystemDataWrapperV1 sysData = new VolumeSystemDataWrapperV1();

            final ValidationUtils.MinMaxRangesSystem minMaxRangesSystem = ValidationUtils.getMinMaxRangeForSystem(stArray);

            // Range limits are in MiB; maxima are converted to TiB while minima stay in MiB, e.g.
            // 16,777,216 MiB becomes 16 TiB at 1,048,576 MiB per TiB. The maximum volume ID is the
            // system constant minus one, so a constant of 100 allows IDs up to 99.
            sysData.setKey(sysWWN)
                .setLocalizedDisplayName(stArray.getDisplayName())
                .setSystemWWN(sysWWN)
                .setCanSetRetentions(canSetRetentions)
                .setMinExpirationSeconds(limits.minExpirationSeconds)
                .setMaxExpirationSeconds(limits.maxExpirationSeconds)
                .setMinRetentionSeconds(limits.minRetentionSeconds)
                .setMaxBaseVolSizeTiB(CapacityUnit
                    .valueOf(minMaxRangesSystem.getRangeFullBase().getMax(), CapacityUnit.MiB, CapacityUnit.TiB))
                .setMinBaseVolSizeMiB(minMaxRangesSystem.getRangeFullBase().getMin())
                .setMaxTPVVSizeTiB(
                    CapacityUnit.valueOf(minMaxRangesSystem.getRangeThin().getMax(), CapacityUnit.MiB, CapacityUnit.TiB))
                .setMinTPVVSizeMiB(minMaxRangesSystem.getRangeThin().getMin())
                .setMaxTDVVSizeTiB(
                    CapacityUnit.valueOf(minMaxRangesSystem.getRangeDedup().getMax(), CapacityUnit.MiB, CapacityUnit.TiB))
                .setMinTDVVSizeMiB(minMaxRangesSystem.getRangeDedup().getMin())
                .setMaxComprVolSizeTiB(CapacityUnit
                    .valueOf(minMaxRangesSystem.getRangeCompr().getMax(), CapacityUnit.MiB, CapacityUnit.TiB))
                .setMinComprVolSizeMiB(minMaxRangesSystem.getRangeCompr().getMin())
                .setMaxVolID(TPDConstant.MAX_VOLUME_ID.getValue(sysWWN).longValue() - 1L)
                .setMaxVolNameLength(TPDConstant.MAX_VV_NAME_LEN.getValue(sysWWN).longValue())
                .setMaxTemplateNameLength(TPDConstant.MAX_TEMPLATE_NAME.getValue(sysWWN).longValue())
                .setMaxRetentionSeconds(limits.maxRetentionSeconds)
                .setSupportedAllocationTypes(supportedAllocationTypes)
                .setSupportsCompression(supportsCompression)
                .setSupportsDedup(supportsDedup)
                .setSupportsHostDif(stArray.getSupportsEditHostDataIntegrityField())
                .setDefaultHostDif(stArray.getParameters().getHostDIFTemplate());


            // Each domain the user may create volumes in on this system becomes one entry, with
            // its own time limits and templates.
            final Collection<String> accessibleDomains = SessionCommunicator.getAllAccessibleDomainsList(baseUri, sessionToken, sysWWN,
                TPDOperation.BASE_VOLUME_CREATE);

            for (final String accessibleDomain : accessibleDomains) {
                final CreateEditVolumeDomainWrapperV1 domainWrapper = new CreateEditVolumeDomainWrapperV1(accessibleDomain);

                final ViewUtils.VolumeTimeLimits limitsDomains = ViewUtils.getDomainsVolumeTimeLimits(stArray, accessibleDomain);
                domainWrapper.setMinExpirationSeconds(limitsDomains.minExpirationSeconds)
                    .setMinRetentionSeconds(limitsDomains.minRetentionSeconds)
                    .setMaxExpirationSeconds(limitsDomains.maxExpirationSeconds)
                    .setMaxRetentionSeconds(limitsDomains.maxRetentionSeconds);

                try {
                    List<TPDTemplateVolume> templates = null;
                    // Get templates if aval
                    if (TPDStringUtil.nonNullEquals(accessibleDomain, "DOMAIN_###_NONE")) {
                        // For the DOMAIN_###_NONE entry templates are read from the array itself;
                        // other domains are resolved to a TPDDomain first, and a domain that
                        // resolves to null yields no templates.
                        templates = provMgr.getVolumeTemplates(stArray, true);

                    } else {
                        final TPDDomain domainObj = TPDApi.getInstance().getUserManager().getDomain(stArray, accessibleDomain);
                        if (domainObj != null) {
                            templates = provMgr.getVolumeTemplates(domainObj);
                        }
                    }

                    if (templates != null && templates.size() != 0) {
                        for (final TPDTemplateVolume template : templates) {
                            // Each template is wrapped with this array's compression and dedup
                            // support, then given the dialog's preferred capacity unit.
                            final TemplateDataForCreateVvV1 templateWrapper = new TemplateDataForCreateVvWrapperV1(template,
                                supportsCompression, supportsDedup);


                            // set template capacityunits
                            templateWrapper.setCapacityUnit(this.getPreferredUnits());
                            domainWrapper.addTemplate(templateWrapper);
                        }
                    }
                } catch (TPDException ex) {
                    // Any TPDException aborts the whole call rather than skipping the domain.
                    throw new BaseException(ex);
                }

                // Domains without templates are still added, just with nothing to sort.
                if (domainWrapper.getTemplates() != null && !domainWrapper.getTemplates().isEmpty()) {
                    // sort the templates for each domain by template name
                    Collections.sort(domainWrapper.getTemplates(), new Comparator<TemplateDataForCreateVvV1>() {
                        @Override
                        public int compare(TemplateDataForCreateVvV1 o1, TemplateDataForCreateVvV1 o2) {
                            return o1.getName().compareToIgnoreCase(o2.getName());
                        }
                    });
                }
                sysData.addDomain(domainWrapper);
            }


            // sort the domains by domain name
            Collections.sort(sysData.getDomains(), new Comparator<CreateEditVolumeDomainV1>() {
                @Override
                public int compare(CreateEditVolumeDomainV1 o1, CreateEditVolumeDomainV1 o2) {

                    // Handling for NONE - to show at the start of the Domains
                    if (o1.getDomain().equals("DOMAIN_###_NONE")) {
                        // The DOMAIN_###_NONE entry sorts ahead of the others; remaining domains
                        // sort by name, ignoring case.
                        return -1;
                    }
                    if (o2.getDomain().equals("DOMAIN_###_NONE")) {
                        return 1;
                    }
                    return o1.getDomain().compareToIgnoreCase(o2.getDomain());
                }
            });

            systemData.add(sysData);
            // set default system
            if (arrayUID != null && arrayUID.equals(((SystemWrapperV1) this.availableSystems.get(i)).getWWN())) {
                // Records the sorted index and WWN of the requested array; a null or unmatched
                // arrayUID leaves the default at index 0 and the literal WWN.
                this.availableSystemsDefault = i;
                this.systemWWN = arrayUID;
            }
            // These flags are combined over all systems: one supporting array is enough to show
            // the fields.
            if (stArray.getSupportsCompression()) {
                this.showCompressionFields = true;
            }
            if (ValidationUtils.dedupSupportedOnArray(stArray)) {
                this.showDedupFields = true;
            }

            if (stArray.getSupportsEditHostDataIntegrityField()) {
                this.showHostIntegrityFieldFields = true;
            }

        }



        // Rebuilt on every call with one item per AllocationTypeMenuEnum value, whatever each
        // system supports; per-system support travels in systemData instead.
        this.allocationTypes = new ArrayList<AllocationTypeMenuItemV1>();
        for (AllocationTypeMenuEnum allocTypeEnum : AllocationTypeMenuEnum.values()) {
            allocationTypes.add(new AllocationTypeMenuItemV1(allocTypeEnum));
        }

        if (this.capacityUnitMenu == null) {
            this.capacityUnitMenu = new ArrayList<CapacityUnitMenuItemV1>();
            for (CapacityUnitMenuEnum item : CapacityUnitMenuEnum.values()) {
                this.capacityUnitMenu.add(new CapacityUnitMenuItemV1(item));
            }
        }

        // virtual lock licensed for array
        if (this.virtualLockLicensedBySystem == null) {
            this.virtualLockLicensedBySystem = new HashMap<String, Boolean>();
            for (int i = 0; i < availableSystems.size(); i++) {
                final String availableSystemWWN = ((SystemWrapperV1) availableSystems.get(i)).getWWN();
                // Licenses are re-read through getAccessibleSystem for this session, not taken
                // from the arrays fetched in the loop; a null license counts as unlicensed.
                TPDLicense license = SystemUtil.getAccessibleSystem(baseUri, sessionToken, availableSystemWWN).getLicense();
                Boolean isLicensed = (license != null) ? license.isVirtLockEnabled() : false;
                virtualLockLicensedBySystem.put(availableSystemWWN, isLicensed);
            }
        }

        // Rebuilt on every call, one item per VolumeHostDifEnum value.
        this.hostDifPolicyMenu = new ArrayList<VolumeHostDifMenuItemV1>();
        for (final VolumeHostDifEnum hostDifEnum : VolumeHostDifEnum.values()) {
            hostDifPolicyMenu.add(new VolumeHostDifMenuItemV1(hostDifEnum));
        }

    }

    /**
     * Writes the same field as setAvailableSystemsDefault; the value is an index into the sorted
     * system list.
     */
    public VolumeDialogDataWrapperV1 setDefaultStorageSystem(int defaultStorageSystem) {
        this.availableSystemsDefault = defaultStorageSystem;
        return this;
    }


    @Override
    public Boolean getShowCompressionFields() {
        return this.showCompressionFields;
    }


    /**
     * @param compressionPolicy the compression policy (on, off, null)
     * @return this wrapper
     */
    public VolumeDialogDataWrapperV1 setCompressionPolicy(Boolean compressionPolicy) {
        this.compressionPolicy = compressionPolicy;
        return this;
    }

    @Override
    public String getCompressionPolicy() {
        // Delegates formatting of the three-state value, including null, to CompressionUtils.
        return CompressionUtils.formatCompressionPolicy(this.compressionPolicy);
    }


    /**
     * @param isDedup true if the new volume is TDVV
     * @return this wrapper
     */
    public VolumeDialogDataWrapperV1 setIsDedup(Boolean isDedup) {
        // The Boolean is unboxed into a primitive field, so passing null throws
        // NullPointerException.
        this.isDedup = isDedup;
        return this;
    }

    @Override
    public Boolean getIsDedup() {
        return this.isDedup;
    }

    @Override
    public boolean getShowDedupFields() {
        return this.showDedupFields;
    }


    @Override
    public boolean getShowDataIntegrityFieldFields() {
        return this.showHostIntegrityFieldFields;
    }


    @Override
    public Collection<VolumeHostDifMenuItemV1> getHostDifPolicyMenu() {
        return this.hostDifPolicyMenu;
    }

    @Override
    public int compareTo(VolumeDialogDataWrapperV1 o) {
        // Orders by hash code, so wrappers that are equal by equals compare as 0.
        return new Integer(hashCode()).compareTo(o.hashCode());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals: allocation menu, available systems, capacity menu and
        // dedup flag; systemData, defaults and display flags affect neither.
        return Objects.hash(super.hashCode(), allocationTypes, this.availableSystems, capacityUnitMenu, isDedup);
    }


    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }

        final VolumeDialogDataWrapperV1 rhs = (VolumeDialogDataWrapperV1) obj;

        // Requires the exact same class, then compares superclass state and the same four fields
        // that hashCode uses.
        return new EqualsBuilder()
            .appendSuper(super.equals(obj))
            .append(allocationTypes, rhs.allocationTypes)
            .append(availableSystems, rhs.availableSystems)
            .append(capacityUnitMenu, rhs.capacityUnitMenu)
            .append(isDedup, rhs.isDedup).isEquals();
    }
}
