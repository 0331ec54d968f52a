/*
 * JSON model of a virtual volume, combining ProvisioningV1 and GroupableDeviceGet. The array
 * object, capacity unit and field filter are hidden from JSON. Copy lineage, CPG allocation
 * limits, policies and retention are exposed. Callers can set the field filter, alert UIDs,
 * descendants and their count before the model is serialized.
 */
package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.provisioning.web.v1.model.base.ProvisioningV1;
import com.hp.tpd.share.web.model.base.GroupableDeviceGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.base.TPDBaseObject;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A virtual volume of a storage system: a base volume, a virtual copy (snapshot) or a physical
 * copy. Descendants are the volume's copies when a caller has filled them in.
 */
public interface VolumeV1 extends ProvisioningV1, GroupableDeviceGet {

    /** The array's volume this model shows. */
    @JsonIgnore
    TPDBaseObject getApiObject();

    /**
     * Hidden from JSON. It is the unit the model's scaled sizes use.
     */
    @JsonIgnore
    CapacityUnit getCapacityUnit();

    /** The names of the properties a response shows of the volume; null when it shows them all. */
    @JsonIgnore
    List<String> getFieldsToInclude();

    /**
     * Callers set this before the volume is written out. Its getter is excluded from JSON.
     */
    void setFieldsToInclude(List<String> fieldsToInclude);

    /**
     * UIDs of the sets the volume belongs to.
     */
    @JsonProperty("setUIDs")
    List<String> getSetUIDs();

    /**
     * This interface declares no getter for alert UIDs, only this setter.
     */
    void setAlertsUIDs(List<String> alertsUIDs);

    /**
     * Copy lineage: the volume this one copies, by ID and name, and the physical parent ID.
     */
    @JsonProperty("copyOfID")
    Long getCopyOfID();

    @JsonProperty("copyOfName")
    String getCopyOfName();

    @JsonProperty("physParentID")
    Long getPhysParentID();

    /**
     * The two copy flags are boxed Booleans, so either may be null.
     */
    @JsonProperty("virtualCopy")
    Boolean isVirtualCopy();

    @JsonProperty("physicalCopy")
    Boolean isPhysicalCopy();

    @JsonProperty("thinProvisioned")
    Boolean isThinProvisioned();

    @JsonProperty("readOnly")
    Boolean isReadOnly();

    /**
     * User space settings: CPG ID with allocation warning and limit as Longs. The copy space
     * fields follow the same pattern and add a CPG name.
     */
    @JsonProperty("userCpgID")
    Long getUserCpgID();

    @JsonProperty("userAllocWarning")
    Long getUserAllocWarning();

    @JsonProperty("userAllocLimit")
    Long getUserAllocLimit();

    @JsonProperty("copyCpgID")
    Long getCopyCpgID();

    @JsonProperty("copyCpgName")
    String getCopyCpgName();

    @JsonProperty("copyAllocWarning")
    Long getCopyAllocWarning();

    @JsonProperty("copyAllocLimit")
    Long getCopyAllocLimit();

    /**
     * The policy flags repeat the VolumePolicyV1 flags as top-level fields with a policy prefix.
     * Host DIF is a string, not a flag.
     */
    @JsonProperty("policySystem")
    Boolean isPolicySystem();

    @JsonProperty("policyStaleSnapshot")
    Boolean isPolicyStaleSnapshot();

    @JsonProperty("policyOneHost")
    Boolean isPolicyOneHost();

    @JsonProperty("policyZeroDetect")
    Boolean isPolicyZeroDetect();

    @JsonProperty("policyHostDif")
    String getPolicyHostDif();

    @JsonProperty("retentionTimeSet")
    Boolean isRetentionTimeSet();

    /**
     * A Long, paired with the retentionTimeSet flag above.
     */
    @JsonProperty("retentionTimeRemainder")
    Long getRetentionTimeRemainder();

    /**
     * Recursive: each descendant is itself a VolumeV1 and may carry its own descendants, so the
     * JSON can nest to any depth.
     */
    @JsonProperty("descendants")
    List<VolumeV1> getDescendants();

    void setDescendants(List<VolumeV1> descendants);

    /**
     * Has its own setter, so nothing in this interface ties the count to the size of the
     * descendants list.
     */
    @JsonProperty("numDescendants")
    Integer getNumDescendants();

    void setNumDescendants(Integer numDescendants);
}
