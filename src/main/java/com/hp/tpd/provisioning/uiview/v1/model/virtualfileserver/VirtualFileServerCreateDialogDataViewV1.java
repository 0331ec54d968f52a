/*
 * Data for the create virtual file server dialog, listing the choices it offers. These are
 * systems, antivirus policy, capacity unit, nodes per system, allocation types with a default,
 * per-system storage data, scan settings and antivirus policies. Unlike the getter-only views, it
 * declares setters for system, antivirus policy, capacity unit and nodes, so an implementation can
 * be filled in after it is built.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FspSystemDataV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VirtualFileServerCreateDialogDataViewV1 extends BaseGet, CapacityUnitV1 {

    @JsonProperty("system")
    List<FileservicesSystemWrapperV1> getSystem();

    @JsonProperty("antivirusPolicy")
    AntivirusPolicyV1 getAntivirusPolicy();

    @JsonProperty("capacityUnit")
    CapacityUnit getCapacityUnit();

    void setCapacityUnit(CapacityUnit capacityUnit);

    void setSystem(List<FileservicesSystemWrapperV1> system);

    void setAntivirusPolicy(AntivirusPolicyV1 antivirusPolicy);

    /**
     * Only the getter below carries the fsNodes key; the setter has no annotation.
     */
    void setFsNodes(List<FsNodesSystemMap> fsNodes);

    @JsonProperty("fsNodes")
    List<FsNodesSystemMap> getFsNodes();

    /**
     * Serialized as allocationType even though the getter is named for a menu.
     */
    @JsonProperty("allocationType")
    Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu();

    /**
     * Primitive int, so this key always holds a number and never null.
     */
    @JsonProperty("allocationTypeDefault")
    int getAllocationTypeDefault();

    @JsonProperty("systemData")
    Collection<FspSystemDataV1> getSystemData();

    @JsonProperty("scanSettings")
    List<KeyValueV1> getScanSettings();

    @JsonProperty("avPolicies")
    List<KeyValueV1> getAVPolicies();


    /**
     * Groups a list of node IDs with the WWN of the system they belong to. Each fsNodes entry is
     * one such pair.
     */
    public interface FsNodesSystemMap {

        @JsonProperty("fsNodeIds")
        List<Integer> getFsNodeIds();

        @JsonProperty("systemWwn")
        String getSystemWwn();

    }


}
