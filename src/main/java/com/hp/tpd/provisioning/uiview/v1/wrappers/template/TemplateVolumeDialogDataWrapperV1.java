/*
 * Collects the values a template volume dialog shows and pre-fills, taken from an existing
 * template, from an existing volume, or left empty for a new template. Each constructor copies the
 * source's names, comments, allocation limits, size, policies and dedup state into fields, and the
 * volume constructor also resolves adaptive-optimization names through its CPGs and derives the
 * default allocation type. Callers then enrich the object: addCommonData builds the per-system
 * data, ranges, domains and menus, while addCpgData and addAllocationTypeDefault re-read the
 * template or volume by UID. Getters expose the collected state, and setters return this so calls
 * can be chained.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.template;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.CompressionUtils;
import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateSystemDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateVolumeDialogDataV1;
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
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDConstant;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.data.provisioning.TPDTpType;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * The inherited availableSystems list and updateSystems call are what addCommonData fills and
 * sorts; equality, hashing and ordering look only at that list, the two menus and the inherited
 * state.
 */
public class TemplateVolumeDialogDataWrapperV1 extends PanelMenuWrapperV1<TemplateVolumeDialogDataWrapperV1>
        implements TemplateVolumeDialogDataV1, PanelMenuV1
{
    /**
     * Index into allocationTypes of the pre-selected provisioning type; it is 0 until
     * addAllocationTypeDefault runs, which sets -1 whenever no type can be resolved.
     */
    private int allocationTypeDefault;
    private Collection<AllocationTypeMenuItemV1> allocationTypes = null;
    /**
     * Index into the name-sorted availableSystems list; stays 0 unless addCommonData finds the
     * requested array among the authorized systems.
     */
    private int availableSystemsDefault = 0;
    /**
     * Menu item for preferredUnits, set by every constructor; getCapacityUnitsDefault reports the
     * ordinal of its key.
     */
    private CapacityUnitMenuItemV1 capacityMenuDefault;
    private Collection<CapacityUnitMenuItemV1> capacityUnitMenu = null;
    /**
     * Null until setFailureMessages is called; nothing else in this class writes it.
     */
    private List<ValidationFailure> failureMessages;
    private Long currentAllocationLimit;
    private Long currentAllocationWarning;
    private String currentAOName;
    private String currentAODescription;
    private String currentComments;
    private Long currentCopyAllocationLimit;
    private Long currentCopyAllocationWarning;
    private String currentCopyAOName;
    private String currentCopyCPGName;
    private String currentCPGName;
    /**
     * Size scaled into preferredUnits for display, while currentSizeInBytes holds the unscaled
     * value; the constructors set both together or leave both null.
     */
    private Long currentSize;
    private Long currentSizeInBytes;
    private String currentTemplateName;
    private String domain;
    private String parentName;
    private String parentUID;
    private Boolean policyAllowStaleSnapshots;
    private Boolean policyRestrictExportToOneHost;
    private final int preferredCapacityDecimals;
    private final CapacityUnit preferredUnits;
    /**
     * One entry per authorized system, appended by addCommonData in the same order as the sorted
     * availableSystems, so an index names the same system in both lists.
     */
    private List<TemplateSystemDataV1> systemData = new ArrayList<>();
    /**
     * Replaced only when addCommonData receives an arrayUID equal to an authorized system's WWN;
     * otherwise it keeps this initial text.
     */
    private String systemWWN = "{systemWWN}";
    /**
     * Set only by the template constructor or setTemplateUID; when non-null,
     * addAllocationTypeDefault and addCpgData read the template instead of the volume.
     */
    private String templateUID;
    /**
     * Both show flags are switched on by addCommonData when any authorized system supports the
     * feature; nothing in this class switches them back off.
     */
    private Boolean showCompressionFields = false;
    private Boolean showDedupFields = false;
    private Boolean compressionPolicy;
    /**
     * Three states: true for a dedup volume or template, false for a thin one on a dedup-capable
     * array, and null when neither applies or the array is not found.
     */
    private Boolean dedup = null;
    private String volumeUID;

    /**
     * Empty dialog for a new template: only the unit preferences and the default capacity item are
     * set, so templateUID and volumeUID stay null, addCpgData returns at once and
     * addAllocationTypeDefault yields -1.
     */
    public TemplateVolumeDialogDataWrapperV1(final CapacityUnit preferredUnits,
            final int preferredCapacityDecimals)
    {
        super();
        this.preferredUnits = preferredUnits;
        this.preferredCapacityDecimals = preferredCapacityDecimals;

        final CapacityUnitMenuItemV1 menuItemOf = CapacityUnitMenuItemV1.menuItemOf(preferredUnits);
        this.capacityMenuDefault = menuItemOf;
    }

    /**
     * Fills the dialog from an existing template. Every template property is optional, so a field
     * is copied only when its property object exists and otherwise stays null. This path does not
     * call addAllocationTypeDefault or addCpgData, so the default type and AO names come only when
     * the caller runs those afterwards.
     */
    public TemplateVolumeDialogDataWrapperV1(final CapacityUnit preferredUnits,
            final int preferredCapacityDecimals, final TPDTemplateVolume template)
    {
        super();
        this.preferredUnits = preferredUnits;
        this.preferredCapacityDecimals = preferredCapacityDecimals;

        this.capacityMenuDefault = CapacityUnitMenuItemV1.menuItemOf(preferredUnits);

        // A null template leaves the same state as the two-argument constructor.
        if (template == null)
        {
            return;
        }

        this.templateUID = template.getUID();

        this.currentTemplateName = template.getName();

        this.currentComments = template.getDescription();

        if (template.getUserAllocLimitProp() != null)
        {
            this.currentAllocationLimit = template.getUserAllocLimitProp().getValue();
        }

        if (template.getUserAllocWarnProp() != null)
        {
            this.currentAllocationWarning = template.getUserAllocWarnProp().getValue();
        }

        if (template.getCopyAllocLimitProp() != null)
        {
            this.currentCopyAllocationLimit = template.getCopyAllocLimitProp().getValue();
        }

        if (template.getCopyAllocWarnProp() != null)
        {
            this.currentCopyAllocationWarning = template.getCopyAllocWarnProp().getValue();
        }

        if (template.getCopyCpgProp() != null)
        {
            this.currentCopyCPGName = template.getCopyCpgProp().getValue();
        }

        if (template.getUserCpgProp() != null)
        {
            this.currentCPGName = template.getUserCpgProp().getValue();
        }

        // The template stores size in bytes; the scaled copy is derived here so the two size
        // fields always come from the same value.
        if (template.getUserSizeProp() != null)
        {
            this.currentSizeInBytes = template.getUserSizeProp().getValue();
            this.currentSize = WrapperUtil.getValueScaled(this.currentSizeInBytes, preferredUnits);
        }

        if (template.getPolStaleSnapshotProp() != null)
        {
            this.policyAllowStaleSnapshots = template.getPolStaleSnapshotProp().getValue();
        }

        if (template.getPolOneHostProp() != null)
        {
            this.policyRestrictExportToOneHost = template.getPolOneHostProp().getValue();
        }

        if (template.getCompressionPolicy() != null)
        {
            this.compressionPolicy = template.getCompressionPolicy().getValue();
        }

        // The provisioning type property is cast to TPDTpType; setDedup also needs the template's
        // array UID, because whether false can be recorded depends on that array's dedup support.
        if (template.getTpTypeProp() != null)
        {
            setDedup((TPDTpType) template.getTpTypeProp().getValue(), template.getArrayUID());
        }
    }

    /**
     * Fills the dialog from an existing volume. Unlike the template path, limits arrive as
     * primitives and size as a space total, so sentinel values (0 or less, and -1) stand for
     * "unset" and leave the fields null.
     */
    public TemplateVolumeDialogDataWrapperV1(final CapacityUnit preferredUnits,
            final int preferredCapacityDecimals, final TPDVolume volume)
    {
        super();

        // Fetched before the null check because both CPG branches below use it to read
        // adaptive-optimization configurations.
        TPDProvisioningManagerIfc provisioningManager = TPDApi.getInstance().getProvisioningManager();

        this.preferredUnits = preferredUnits;
        this.preferredCapacityDecimals = preferredCapacityDecimals;

        this.capacityMenuDefault = CapacityUnitMenuItemV1.menuItemOf(preferredUnits);

        if (volume == null)
        {
            return;
        }

        // volumeUID must be assigned before the addAllocationTypeDefault call below, which
        // re-fetches this volume by UID; with templateUID still null that method takes the volume
        // branch.
        this.volumeUID = volume.getUID();

        this.compressionPolicy = volume.getIsPolCompress();

        this.currentComments = volume.getComments();

        this.policyAllowStaleSnapshots = volume.isPolicyStaleSnapshot();

        this.policyRestrictExportToOneHost = volume.isPolicyOneHost();

        // Set domain
        this.domain = volume.getDomain();

        // Set dedup
        setDedup(volume.getTpType(), volume.getArrayUID());

        // Derive the default allocation type from the volume's provisioning type
        addAllocationTypeDefault();

        // A limit or warning of 0 means none is set, so the field stays null rather than showing
        // 0; the same rule applies to the three checks that follow.
        if (volume.getUserAllocLimit() > 0L)
        {
            this.currentAllocationLimit = volume.getUserAllocLimit();
        }

        if (volume.getUserAllocWarning() > 0L)
        {
            this.currentAllocationWarning = volume.getUserAllocWarning();
        }

        if (volume.getCopyAllocLimit() > 0L)
        {
            this.currentCopyAllocationLimit = volume.getCopyAllocLimit();
        }

        if (volume.getCopyAllocWarning() > 0L)
        {
            this.currentCopyAllocationWarning = volume.getCopyAllocWarning();
        }

        // The volume gives the copy CPG's name and ID; the AO lookup needs the CPG object, fetched
        // from the data store by array UID and ID. If the CPG or its AO configuration is missing,
        // only the name is kept.
        if (volume.getCopyCpgName() != null)
        {
            this.currentCopyCPGName = volume.getCopyCpgName();

            TPDBaseObject copyCpg = TPDDataStore.getInstance().getById(TPDCpg.class,
                    volume.getArrayUID(), volume.getCopyCpgID());

            if (copyCpg != null)
            {
                TPDCpg cpg = (TPDCpg) copyCpg;

                TPDAOConfiguration aoCopyConfig = provisioningManager
                        .getAdaptiveOptimizationConfig(cpg);

                if (aoCopyConfig != null)
                {
                    setCurrentCopyAOName(aoCopyConfig.getName());
                }
            }
        }

        // Same lookup for the user CPG, but here both the AO name and its description are
        // recorded, through setters chained on their returned this.
        if (volume.getUserCpgName() != null)
        {
            this.currentCPGName = volume.getUserCpgName();

            TPDBaseObject userCpg = TPDDataStore.getInstance().getById(TPDCpg.class,
                    volume.getArrayUID(), volume.getUserCpgID());

            if (userCpg != null)
            {
                TPDCpg cpg = (TPDCpg) userCpg;

                TPDAOConfiguration aoUserConfig = provisioningManager
                        .getAdaptiveOptimizationConfig(cpg);

                if (aoUserConfig != null)
                {
                    setCurrentAOName(aoUserConfig.getName()).setCurrentAODescription(
                            ViewUtils.getAoDescription(aoUserConfig));
                }
            }
        }

        // A total of -1 marks an unknown virtual size; both size fields then stay null.
        if (volume.getVirtualSpace().getTotal() != -1L)
        {
            this.currentSizeInBytes = volume.getVirtualSpace().getTotal();
            this.currentSize = WrapperUtil.getValueScaled(this.currentSizeInBytes, preferredUnits);
        }
    }

    /**
     * Sets dedup only when the array is found: DEDUP gives true, and TPVV gives false only if the
     * array supports dedup. Any other type, or TPVV on an array without dedup support, leaves the
     * field as it was, null by default. For example a thin volume on a dedup-capable array gets
     * false, so the dedup option shows unchecked.
     */
    private void setDedup(TPDTpType tpType, String arrayUid)
    {
        TPDStorageArray stArray = SystemUtil.getStorageArray(arrayUid);

        if (stArray != null)
        {
            if (tpType == TPDTpType.DEDUP)
            {
                this.dedup = true;
            }
            else if (tpType == TPDTpType.TPVV
                    && ValidationUtils.dedupSupportedOnArray(stArray))
            {
                this.dedup = false;
            }
        }
    }

    /**
     * Works out the pre-selected allocation type by re-reading the template, when templateUID is
     * set, or else the volume from the provisioning manager. It stores -1 first so every early
     * return for a missing UID, object or type leaves that marker. The result is an
     * AllocationTypeMenuEnum ordinal, which equals the item's position in allocationTypes because
     * addCommonData builds that list from values() in order.
     */
    public void addAllocationTypeDefault()
    {
        this.allocationTypeDefault = -1;

        TPDTpType type;
        if (this.templateUID == null)
        {
            if (volumeUID == null)
            {
                return;
            }

            TPDVolume volume = (TPDVolume) TPDApi.getInstance().getProvisioningManager().getObject(
                    volumeUID);

            if (volume == null || volume.getTpType() == null)
            {
                return;
            }

            type = volume.getTpType();
        }
        else
        {
            TPDTemplateVolume template = (TPDTemplateVolume) TPDApi.getInstance()
                    .getProvisioningManager().getObject(this.templateUID);

            if (template == null || template.getTpTypeProp() == null)
            {
                return;
            }

            type = (TPDTpType) template.getTpTypeProp().getValue();
        }

        if (type == null)
        {
            return;
        }

        AllocationTypeMenuEnum allocEnum;
        // Thin and dedup types both map to the thin menu entry; every other type, such as a fully
        // provisioned one, maps to full.
        switch (type)
        {
            case TPVV:
            case DEDUP:
                allocEnum = AllocationTypeMenuEnum.PROVTYPE_THIN;
                break;
            default:
                allocEnum = AllocationTypeMenuEnum.PROVTYPE_FULL;
                break;

        }

        this.allocationTypeDefault = allocEnum.ordinal();
    }

    /**
     * For an existing template only, resolves its domain and the AO configuration names of its
     * user and copy CPGs. The CPGs are looked up by name on the template's array, so templateUID
     * must be set and the template must carry an array UID, or nothing changes. Unlike the volume
     * constructor, no AO description is set here.
     */
    public void addCpgData()
    {
        TPDProvisioningManagerIfc provManager = TPDApi.getInstance().getProvisioningManager();
        if (this.templateUID == null)
        {
            return;
        }

        TPDTemplateVolume template = (TPDTemplateVolume) provManager.getObject(this.templateUID);

        if (template == null || template.getArrayUID() == null)
        {
            return;
        }

        this.domain = provManager.getVolumeTemplateDomain(template);

        TPDStorageArray stArray = (TPDStorageArray) provManager.getObject(template.getArrayUID());

        if (template.getUserCpgProp() != null)
        {
            TPDCpg cpg = provManager.getCpgByName(stArray, template.getUserCpgProp().getValue());

            if (cpg != null)
            {
                TPDAOConfiguration aoConfig = provManager.getAdaptiveOptimizationConfig(cpg);
                if (aoConfig != null)
                {
                    this.currentAOName = aoConfig.getName();
                }
            }
        }

        // Without a copy CPG there is nothing more to resolve, and the copy AO name keeps its
        // previous value.
        if (template.getCopyCpgProp() == null)
        {
            return;
        }

        TPDCpg cpg = provManager.getCpgByName(stArray, template.getCopyCpgProp().getValue());
        if (cpg != null)
        {
            TPDAOConfiguration aoConfig = provManager.getAdaptiveOptimizationConfig(cpg);
            if (aoConfig != null)
            {
                this.currentCopyAOName = aoConfig.getName();
            }
        }
    }

    /**
     * Builds everything that depends on which systems the session may use for TEMPLATE_SET: the
     * sorted system list, one TemplateSystemDataWrapperV1 per system with size ranges, name
     * length, allocation types and domains, the default system index, the show flags, and the
     * allocation and capacity menus. Each call appends to systemData. Errors from the session
     * lookups propagate as BaseException.
     */
    public void addCommonData(URI baseUri, String sessionToken, String arrayUID)
            throws BaseException
    {
        Collection<String> availSystems = SessionCommunicator.getAuthorizedSystems(baseUri,
                sessionToken, TPDOperation.TEMPLATE_SET);

        // The same collection is passed as both arguments; the inherited updateSystems fills
        // availableSystems from it.
        updateSystems(availSystems, availSystems);

        // Sorting by name, ignoring case, must precede the loop, because the loop stores indexes
        // in this order as availableSystemsDefault and appends systemData in the same order.
        Collections.sort(this.availableSystems, new Comparator<SystemV1>()
        {
            @Override
            public int compare(SystemV1 o1, SystemV1 o2)
            {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });

        for (int i = 0; i < this.availableSystems.size(); i++)
        {
            // The WWN keys everything fetched for this system: the storage array, the name length
            // constant, the domain query and the system data entry.
            final String sysWWN = ((SystemWrapperV1) this.availableSystems.get(i)).getWWN();
            final TPDStorageArray stArray = SystemUtil.getStorageArray(sysWWN);
            stArray.getLicense();

            // Computed once and reused both to choose the offered allocation types and for the
            // supportsDedup flag below.
            boolean supportsDedupe = ValidationUtils.dedupSupportedOnArray(stArray);
            ArrayList<AllocationTypeMenuItemV1> supportedAllocationTypes = ValidationUtils
                    .getSupportedAllocationTypes(stArray, supportsDedupe);

            final TemplateSystemDataWrapperV1 sysData = new TemplateSystemDataWrapperV1();

            // Each range maximum is converted from MiB to TiB through CapacityUnit.valueOf before
            // being stored, while each minimum is passed on unconverted.
            ValidationUtils.MinMaxRangesSystem minMaxRangesSystem = ValidationUtils.getMinMaxRangeForSystem(stArray);

            sysData
                    .setKey(sysWWN)
                    .setLocalizedDisplayName(stArray.getDisplayName())
                    .setSystemWWN(sysWWN)
                    .setMaxBaseVolSizeTiB(
                            CapacityUnit.valueOf(minMaxRangesSystem.getRangeFullBase().getMax(),
                                    CapacityUnit.MiB, CapacityUnit.TiB))
                    .setMinBaseVolSizeMiB(minMaxRangesSystem.getRangeFullBase().getMin())
                    .setMaxTPVVSizeTiB(
                            CapacityUnit.valueOf(minMaxRangesSystem.getRangeThin().getMax(),
                                    CapacityUnit.MiB, CapacityUnit.TiB))
                    .setMinTPVVSizeMiB(minMaxRangesSystem.getRangeThin().getMin())
                    .setMaxTDVVSizeTiB(
                            CapacityUnit
                                    .valueOf(minMaxRangesSystem.getRangeDedup().getMax(),
                                            CapacityUnit.MiB, CapacityUnit.TiB))
                    .setMinTDVVSizeMiB(minMaxRangesSystem.getRangeDedup().getMin())
                    .setMaxComprVolSizeTiB(
                            CapacityUnit.valueOf(minMaxRangesSystem.getRangeCompr().getMax(),
                                    CapacityUnit.MiB, CapacityUnit.TiB))
                    .setMinComprVolSizeMiB(minMaxRangesSystem.getRangeCompr().getMin())
                    .setMaxTemplateNameLength(
                            TPDConstant.MAX_TEMPLATE_NAME.getValue(sysWWN).longValue())
                    .setSupportedAllocationTypes(supportedAllocationTypes)
                    .setSupportsCompression(stArray.getSupportsCompression())
                    .setSupportsDedup(supportsDedupe);

            // Domains are fetched per system for TEMPLATE_SET, then sorted so the
            // "DOMAIN_###_NONE" entry comes first and the rest follow case-insensitively; for
            // example beta, DOMAIN_###_NONE, Alpha becomes DOMAIN_###_NONE, Alpha, beta.
            final Collection<String> accessibleDomains = SessionCommunicator
                    .getAllAccessibleDomainsList(baseUri, sessionToken, sysWWN,
                            TPDOperation.TEMPLATE_SET);
            for (String accessibleDomain : accessibleDomains)
            {
                sysData.addDomain(accessibleDomain);
            }

            Collections.sort(sysData.getDomains(), new Comparator<String>()
            {
                @Override
                public int compare(String o1, String o2)
                {
                    if (o1.equals("DOMAIN_###_NONE"))
                    {
                        return -1;
                    }
                    if (o2.equals("DOMAIN_###_NONE"))
                    {
                        return 1;
                    }
                    return o1.compareToIgnoreCase(o2);
                }
            });

            this.systemData.add(sysData);

            // The index recorded is the position in the sorted list; if no system matches
            // arrayUID, both the default index and systemWWN keep their earlier values.
            if (arrayUID != null
                    && arrayUID.equals(((SystemWrapperV1) this.availableSystems.get(i)).getWWN()))
            {
                this.availableSystemsDefault = i;
                this.systemWWN = arrayUID;
            }

            // Check if compression policy needs to be displayed
            if (stArray.getSupportsCompression())
            {
                this.showCompressionFields = true;
            }

            // Check if deduplication needs to be displayed
            if (ValidationUtils.dedupSupportedOnArray(stArray))
            {
                this.showDedupFields = true;
            }
        }

        // Rebuilt on every call from the enum in declaration order, so an enum ordinal equals the
        // item's index, which allocationTypeDefault relies on.
        this.allocationTypes = new ArrayList<AllocationTypeMenuItemV1>();
        for (final AllocationTypeMenuEnum allocTypeEnum : AllocationTypeMenuEnum.values())
        {
            this.allocationTypes.add(new AllocationTypeMenuItemV1(allocTypeEnum));
        }

        // Units of capacity
        if (this.capacityUnitMenu == null)
        {
            this.capacityUnitMenu = new ArrayList<CapacityUnitMenuItemV1>();
            for (final CapacityUnitMenuEnum item : CapacityUnitMenuEnum.values())
            {
                this.capacityUnitMenu.add(new CapacityUnitMenuItemV1(item));
            }
        }
    }

    /**
     * @return the preferredCapacityDecimals
     */
    public int getPreferredCapacityDecimals()
    {
        return this.preferredCapacityDecimals;
    }

    /**
     * @return the preferredUnits
     */
    public CapacityUnit getPreferredUnits()
    {
        return this.preferredUnits;
    }

    /**
     * @return the systemWWN
     */
    public String getSystemWWN()
    {
        // Returns the initial text until addCommonData matches an arrayUID to an authorized
        // system.
        return this.systemWWN;
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // JAVABEAN
    // ///////////////////////////////////////////////////////////////////////////////

    /**
     * List of validation failures.
     */
    @Override
    public List<ValidationFailure> getFailureMessages()
    {
        return this.failureMessages;
    }

    /**
     * @param failureMessages
     *            the failureMessages to set
     */
    public TemplateVolumeDialogDataWrapperV1 setFailureMessages(
            final List<ValidationFailure> failureMessages)
    {
        this.failureMessages = failureMessages;
        return this;
    }

    /**
     * @return the templateUID - EDIT: Return null on ADD
     */
    @Override
    public String getTemplateUID()
    {
        return this.templateUID;
    }

    /**
     * @param templateUID
     *            the templateUID to set
     */
    public TemplateVolumeDialogDataWrapperV1 setTemplateUID(final String templateUID)
    {
        this.templateUID = templateUID;
        return this;
    }

    /**
     * @return the domain
     */
    @Override
    public String getDomain()
    {
        return this.domain;
    }

    /**
     * @param domain
     *            the domain to set
     */
    public TemplateVolumeDialogDataWrapperV1 setDomain(final String domain)
    {
        this.domain = domain;
        return this;
    }

    /**
     * @return the allocationTypeMenu
     */
    @Override
    public Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu()
    {
        return this.allocationTypes;
    }

    /**
     * @param allocationTypes
     *            the allocationTypeMenu to set
     */
    public TemplateVolumeDialogDataWrapperV1 setAllocationTypeMenu(
            final Collection<AllocationTypeMenuItemV1> allocationTypes)
    {
        this.allocationTypes = allocationTypes;
        return this;
    }

    /**
     * @return the allocationTypeDefault
     */
    @Override
    public int getAllocationTypeDefault()
    {
        return this.allocationTypeDefault;
    }

    /**
     * @param allocationTypeDefault
     *            the allocationTypeDefault to set
     */
    public TemplateVolumeDialogDataWrapperV1 setAllocationTypeDefault(
            final int allocationTypeDefault)
    {
        this.allocationTypeDefault = allocationTypeDefault;
        return this;
    }

    /**
     * @return the capacityUnitMenu
     */
    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu()
    {
        return this.capacityUnitMenu;
    }

    /**
     * @return the index of the default capacity unit menu item
     */
    @Override
    public int getCapacityUnitsDefault()
    {
        // Reports the ordinal of the default item's key rather than searching capacityUnitMenu; it
        // lines up with that menu's order when addCommonData built it from the enum values.
        return this.capacityMenuDefault.getKey().ordinal();
    }

    /**
     * @return the systemData
     */
    @Override
    public List<TemplateSystemDataV1> getSystemData()
    {
        return this.systemData;
    }

    /**
     * @return the availableSystemsDefault :
     * 
     *         On editing a template, this will be as per the systemWWN returned from the referenced volume object.
     * 
     *         On creating a new template, this will be as per the current system of the hosting array, defaults to zero
     *         of an array is unreachable
     */
    @Override
    public int getAvailableSystemsDefault()
    {
        return this.availableSystemsDefault;
    }

    /**
     * @param availableSystemsDefault
     *            the availableSystemsDefault to set, as an index into availableSystems
     */
    public TemplateVolumeDialogDataWrapperV1 setAvailableSystemsDefault(
            final int availableSystemsDefault)
    {
        this.availableSystemsDefault = availableSystemsDefault;
        return this;
    }

    /**
     * @return the name of the template
     */
    @Override
    public String getCurrentTemplateName()
    {
        return this.currentTemplateName;
    }

    /**
     * @param currentTemplateName
     *            the currentTemplateName to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentTemplateName(
            final String currentTemplateName)
    {
        this.currentTemplateName = currentTemplateName;
        return this;
    }

    /**
     * @return the parentUID
     */
    @Override
    public String getParentUID()
    {
        return this.parentUID;
    }

    /**
     * @param parentUID
     *            the parentUID
     */
    public TemplateVolumeDialogDataWrapperV1 setParentUID(final String parentUID)
    {
        this.parentUID = parentUID;
        return this;
    }

    /**
     * @return the parentName
     */
    @Override
    public String getParentName()
    {
        return this.parentName;
    }

    /**
     * @param parentName
     *            the parentName
     */
    public TemplateVolumeDialogDataWrapperV1 setParentName(final String parentName)
    {
        this.parentName = parentName;
        return this;
    }

    /**
     * @return the currentSize
     */
    @Override
    public Long getCurrentSize()
    {
        return this.currentSize;
    }

    /**
     * @param currentSize
     *            the currentSize to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentSize(final long currentSize)
    {
        // Takes a primitive, so this cannot reset the field to null, and it does not touch
        // currentSizeInBytes; callers changing the size update both through their own setters.
        this.currentSize = currentSize;
        return this;
    }

    /**
     * @return the currentSizeInBytes
     */
    @Override
    public Long getCurrentSizeInBytes()
    {
        return this.currentSizeInBytes;
    }

    /**
     * @param currentSizeInBytes
     *            the currentSizeInBytes to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentSizeInBytes(final long currentSizeInBytes)
    {
        this.currentSizeInBytes = currentSizeInBytes;
        return this;
    }

    /**
     * @return the currentComments
     */
    @Override
    public String getCurrentComments()
    {
        return this.currentComments;
    }

    /**
     * @param currentComments
     *            the currentComments to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentComments(final String currentComments)
    {
        this.currentComments = currentComments;
        return this;
    }

    /**
     * @return the currentCPGName
     */
    @Override
    public String getCurrentCPGName()
    {
        return this.currentCPGName;
    }

    /**
     * @param currentCPGName
     *            the currentCPGName to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentCPGName(final String currentCPGName)
    {
        this.currentCPGName = currentCPGName;
        return this;
    }

    /**
     * @return the currentAllocationWarning
     */
    @Override
    public Long getCurrentAllocationWarning()
    {
        return this.currentAllocationWarning;
    }

    /**
     * @param currentAllocationWarning
     *            the currentAllocationWarning to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentAllocationWarning(
            final Long currentAllocationWarning)
    {
        this.currentAllocationWarning = currentAllocationWarning;
        return this;
    }

    /**
     * @return the currentAllocationLimit
     */
    @Override
    public Long getCurrentAllocationLimit()
    {
        return this.currentAllocationLimit;
    }

    /**
     * @param currentAllocationLimit
     *            the currentAllocationLimit to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentAllocationLimit(
            final Long currentAllocationLimit)
    {
        this.currentAllocationLimit = currentAllocationLimit;
        return this;
    }

    /**
     * @return the currentAOName
     */
    @Override
    public String getCurrentAOName()
    {
        return this.currentAOName;
    }

    /**
     * @param currentAOName
     *            the currentAOName to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentAOName(final String currentAOName)
    {
        this.currentAOName = currentAOName;
        return this;
    }

    /**
     * @return the currentAODescription
     */
    @Override
    public String getCurrentAODescription()
    {
        return this.currentAODescription;
    }

    /**
     * @param currentAODescription
     *            the currentAODescription to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentAODescription(
            final String currentAODescription)
    {
        this.currentAODescription = currentAODescription;
        return this;
    }

    /**
     * @return the currentCopyCPGName
     */
    @Override
    public String getCurrentCopyCPGName()
    {
        return this.currentCopyCPGName;
    }

    /**
     * @param currentCopyCPGName
     *            the currentCopyCPGName to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentCopyCPGName(
            final String currentCopyCPGName)
    {
        this.currentCopyCPGName = currentCopyCPGName;
        return this;
    }

    /**
     * @return the currentCopyAOName
     */
    @Override
    public String getCurrentCopyAOName()
    {
        return this.currentCopyAOName;
    }

    /**
     * @param currentCopyAOName
     *            the currentCopyAOName to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentCopyAOName(
            final String currentCopyAOName)
    {
        this.currentCopyAOName = currentCopyAOName;
        return this;
    }

    /**
     * @return the currentCopyAllocationWarning
     */
    @Override
    public Long getCurrentCopyAllocationWarning()
    {
        return this.currentCopyAllocationWarning;
    }

    /**
     * @param currentCopyAllocationWarning
     *            the currentCopyAllocationWarning to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentCopyAllocationWarning(
            final Long currentCopyAllocationWarning)
    {
        this.currentCopyAllocationWarning = currentCopyAllocationWarning;
        return this;
    }

    /**
     * @return the currentCopyAllocationLimit
     */
    @Override
    public Long getCurrentCopyAllocationLimit()
    {
        return this.currentCopyAllocationLimit;
    }

    /**
     * @param currentCopyAllocationLimit
     *            the currentCopyAllocationLimit to set
     */
    public TemplateVolumeDialogDataWrapperV1 setCurrentCopyAllocationLimit(
            final Long currentCopyAllocationLimit)
    {
        this.currentCopyAllocationLimit = currentCopyAllocationLimit;
        return this;
    }

    /**
     * @return the policyAllowStaleSnapshots
     */
    @Override
    public Boolean getPolicyAllowStaleSnapshots()
    {
        return this.policyAllowStaleSnapshots;
    }

    /**
     * @param policyAllowStaleSnapshots
     *            the policyAllowStaleSnapshots to set
     */
    public TemplateVolumeDialogDataWrapperV1 setPolicyAllowStaleSnapshots(
            final Boolean policyAllowStaleSnapshots)
    {
        this.policyAllowStaleSnapshots = policyAllowStaleSnapshots;
        return this;
    }

    /**
     * @return the policyRestrictExportToOneHost
     */
    @Override
    public Boolean getPolicyRestrictExportToOneHost()
    {
        return this.policyRestrictExportToOneHost;
    }

    /**
     * @param policyRestrictExportToOneHost
     *            the policyRestrictExportToOneHost to set
     */
    public TemplateVolumeDialogDataWrapperV1 setPolicyRestrictExportToOneHost(
            final Boolean policyRestrictExportToOneHost)
    {
        this.policyRestrictExportToOneHost = policyRestrictExportToOneHost;
        return this;
    }

    @Override
    public Boolean getShowCompressionFields()
    {
        return this.showCompressionFields;
    }

    /**
     * The stored Boolean is handed to CompressionUtils for display text; it is null when the
     * template had no compression property.
     */
    @Override
    public String getCompressionPolicy()
    {
        return CompressionUtils.formatCompressionPolicy(compressionPolicy);
    }

    /**
     * @return the showDedupFields
     */
    @Override
    public Boolean getShowDedupFields()
    {
        return this.showDedupFields;
    }

    /**
     * @return the dedup
     */
    @Override
    public Boolean getDedup()
    {
        return this.dedup;
    }

    /**
     * Orders by hash code, so the order depends only on the fields hashCode uses; two different
     * objects with equal hash codes compare as 0.
     */
    @Override
    public int compareTo(final TemplateVolumeDialogDataWrapperV1 o)
    {
        return Integer.valueOf(hashCode()).compareTo(o.hashCode());
    }

    /**
     * Only the inherited state and the three lists take part; names, sizes, policies and
     * per-system data do not, matching what equals compares.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(super.hashCode(), this.allocationTypes, this.availableSystems,
                this.capacityUnitMenu);
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals this one, then compares
     * the inherited state and the same three lists that hashCode uses.
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }
        if (obj.getClass() != getClass())
        {
            return false;
        }

        final TemplateVolumeDialogDataWrapperV1 rhs = (TemplateVolumeDialogDataWrapperV1) obj;
        return new EqualsBuilder().appendSuper(super.equals(obj))
                .append(this.allocationTypes, rhs.allocationTypes)
                .append(this.availableSystems, rhs.availableSystems)
                .append(this.capacityUnitMenu, rhs.capacityUnitMenu).isEquals();
    }
}

// EOF
