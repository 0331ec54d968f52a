/*
 * Edit-form view of a virtual file server that extends the web model and the capacity unit
 * contract. It adds systems, virtual IP wrappers, pool and CPG identity, size in two forms,
 * antivirus and archive policies, allocation types, scan settings and snapshot quota accounting.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerV1;
import com.hp.tpd.provisioning.web.v1.model.worm.ArchivePolicyV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpWrapperV1;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;

import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VirtualFileServerEditViewV1 Provisioning View Model based on
 * {@link VirtualFileServerV1} Provisioning Web Model.
 * <p>
 * This representation contains all data required to display the User Interface.
 * </p>
 *
 *
 */
public interface VirtualFileServerEditViewV1 extends VirtualFileServerV1, CapacityUnitV1 {

    /**
     * No JSON key is declared here, unlike the members below.
     */
    List<FileservicesSystemWrapperV1> getSystem();

    /**
     * Redeclares the inherited getter with return type List<VirtualIpWrapperV1>, so callers of
     * this view get wrappers without a cast.
     */
    @Override
    List<VirtualIpWrapperV1> getVips();

    @JsonProperty("fspUID")
    String getFspUID();

    @JsonProperty("cpgName")
    String getCpgName();

    /**
     * Primitive long with no unit in its key. The GiB figure is exposed separately under sizeGiB.
     */
    @JsonProperty("size")
    long getSize();

    @JsonProperty("antivirusPolicy")
    AntivirusPolicyV1 getAntivirusPolicy();

    @JsonProperty("allocationType")
    Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu();

    /**
     * Boxed Boolean, so null is possible as well as true and false.
     */
    @JsonProperty("snapshotQuotaAccountingEnabled")
    Boolean getSnapshotQuotaAccountingEnabled();

    @JsonProperty("scanSettings")
    List<KeyValueV1> getScanSettings();

    @JsonProperty("avPolicies")
    List<KeyValueV1> getAVPolicies();

    @JsonProperty("archivePolicy")
    ArchivePolicyV1 getArchivePolicy();

    @JsonProperty("sizeGiB")
    long getSizeInGiB();


}
