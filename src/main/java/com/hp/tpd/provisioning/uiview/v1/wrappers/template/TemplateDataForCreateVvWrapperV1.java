/*
 * Captures the values of a volume template at construction so the create-volume dialog can prefill
 * its fields. The constructor reads each optional template property once and maps the template's
 * provisioning type to an allocation menu key and a dedup flag. It also resolves the adaptive
 * optimization configuration name for the user CPG and the copy CPG through the data store and
 * provisioning manager. The getters then return these stored snapshots; only the size is rescaled
 * on read, to the wrapper's capacity unit.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.template;

import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateDataForCreateVvV1;
import com.hp.tpd.share.view.menu.AllocationTypeMenuEnum;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.data.provisioning.TPDTpType;
import com.tpd.inform.datastore.TPDDataStore;

public class TemplateDataForCreateVvWrapperV1 extends DeviceGetWrapper implements TemplateDataForCreateVvV1 {

    /**
     * Each field stays null when the template lacks the matching property, so a null getter result
     * means the template does not set that value.
     */
    private Long currentSize = null;
    private String currentCPGName = null;
    private Long currentAllocationLimit = null;
    private Long currentAllocationWarning = null;
    private String currentCopyCPGName = null;
    private Long currentCopyAllocationWarning = null;
    private Long currentCopyAllocationLimit = null;
    private Boolean policyAllowStaleSnapshots = null;
    private Boolean policyRestrictExportToOneHost = null;
    private String allocationTypeKey = null;
    private String currentAOName;
    private String currentCopyAOName;
    private Boolean dedup = null;

    public TemplateDataForCreateVvWrapperV1(final TPDTemplateVolume template,
                                    boolean systemSupportsCompression, boolean systemSupportsDedup) {
        super(template);
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        // UNKNOWN maps to full provisioning, while TPVV and DEDUP both map to thin and are told
        // apart by the dedup flag. Any other type leaves item null, so allocationTypeKey stays
        // null.
        if (template.getTpTypeProp() != null) {
            AllocationTypeMenuItemV1 item = null;
            if (template.getTpTypeProp().getValue() == TPDTpType.UNKNOWN) {
                item = new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_FULL, systemSupportsCompression, systemSupportsDedup);
            } else if (template.getTpTypeProp().getValue() == TPDTpType.TPVV) {
                item = new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_THIN, systemSupportsCompression, systemSupportsDedup);
                // For a plain thin template, dedup is reported as false only on systems that
                // support dedup; elsewhere it stays null, so no dedup choice is implied.
                if (systemSupportsDedup) {
                    dedup = false;
                }
            } else if (template.getTpTypeProp().getValue() == TPDTpType.DEDUP) {
                item = new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_THIN, systemSupportsCompression, systemSupportsDedup);
                // Set even when the system reports no dedup support, because the template itself
                // is a dedup type.
                dedup = true;
            }
            if (item != null) {
                allocationTypeKey = item.getKeyText();
            }
        }
        if (template.getUserSizeProp() != null) {
            currentSize = template.getUserSizeProp().getValue();
        }
        if (template.getUserCpgProp() != null) {
            currentCPGName = template.getUserCpgProp().getValue();
            // The CPG is found by name on the template's own array. If no CPG of that name exists,
            // or it has no adaptive optimization configuration, currentAOName stays null while the
            // CPG name is still kept.
            TPDCpg cpgObj = (TPDCpg) TPDDataStore.getInstance().getByName(TPDCpg.class, template.getArrayUID(), currentCPGName);
            if (cpgObj != null) {
                TPDAOConfiguration aoConfig = provMgr.getAdaptiveOptimizationConfig(cpgObj);
                if (aoConfig != null) {
                    currentAOName = aoConfig.getName();
                }
            }
        }
        if (template.getUserAllocLimitProp() != null) {
            currentAllocationLimit = template.getUserAllocLimitProp().getValue();
        }
        if (template.getUserAllocWarnProp() != null) {
            currentAllocationWarning = template.getUserAllocWarnProp().getValue();
        }
        if (template.getCopyCpgProp() != null) {
            currentCopyCPGName = template.getCopyCpgProp().getValue();
            // Same lookup as for the user CPG, applied to the copy CPG and filling
            // currentCopyAOName.
            TPDCpg cpgObj = (TPDCpg) TPDDataStore.getInstance().getByName(TPDCpg.class, template.getArrayUID(), currentCopyCPGName);
            if (cpgObj != null) {
                TPDAOConfiguration aoConfig = provMgr.getAdaptiveOptimizationConfig(cpgObj);
                if (aoConfig != null) {
                    currentCopyAOName = aoConfig.getName();
                }
            }
        }
        if (template.getCopyAllocLimitProp() != null) {
            currentCopyAllocationLimit = template.getCopyAllocLimitProp().getValue();
        }
        if (template.getCopyAllocWarnProp() != null) {
            currentCopyAllocationWarning = template.getCopyAllocWarnProp().getValue();
        }
        if (template.getPolStaleSnapshotProp() != null) {
            policyAllowStaleSnapshots = template.getPolStaleSnapshotProp().getValue();
        }
        if (template.getPolOneHostProp() != null) {
            policyRestrictExportToOneHost = template.getPolOneHostProp().getValue();
        }
    }

    @Override
    public Double getCurrentSize() {
        // Size is stored unscaled and converted to the capacity unit on every read, whereas the
        // allocation limits and warnings below are returned as stored.
        return WrapperUtil.getValueScaledAsDouble(currentSize, getCapacityUnit());
    }

    @Override
    public String getCurrentCPGName() {
        return currentCPGName;
    }

    @Override
    public Long getCurrentAllocationLimit() {
        return currentAllocationLimit;
    }

    @Override
    public Long getCurrentAllocationWarning() {
        return currentAllocationWarning;
    }

    @Override
    public String getCurrentCopyCPGName() {
        return currentCopyCPGName;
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
    public Boolean getPolicyAllowStaleSnapshots() {
        return policyAllowStaleSnapshots;
    }

    @Override
    public Boolean getPolicyRestrictExportToOneHost() {
        return policyRestrictExportToOneHost;
    }

    @Override
    public String getAllocationTypeKey() {
        return allocationTypeKey;
    }

    @Override
    public String getCurrentAOName() {
        return currentAOName;
    }

    @Override
    public String getCurrentCopyAOName() {
        return currentCopyAOName;
    }

    @Override
    public Boolean getDedup() {
        return dedup;
    }
}
