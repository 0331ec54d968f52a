/*
 * JSON view of one vvol for the UI. It exposes its virtual machine, storage container, user and
 * snap CPGs as name plus UID pairs, and also gives type, provisioning, sizes, parent id and remote
 * copy details. Only the associated resource URI can be set. The underlying API object is
 * available to Java callers but is kept out of the JSON.
 */
package com.hp.tpd.provisioning.uiview.v1.model.vvol;

import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.RemoteCopyStatus;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.RemoteCopyViewV1;
import com.hp.tpd.share.summary.FooterSummarize;
import com.hp.tpd.share.summary.FooterTotalSummarizer;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.data.base.TPDBaseObject;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public interface VvolViewV1 extends DeviceGet {

    @JsonIgnore
    TPDBaseObject getApiObject();

    @JsonProperty("associatedResourceUri")
    String getAssociatedResourceUri();

    /**
     * The only setter in this view. It lets callers fill in the URI after the object is built;
     * until then the getter's value is up to the implementation.
     */
    void setAssociatedResourceUri(String associatedResourceUri);

    @JsonProperty("virtualMachine")
    String getVirtualMachine();

    @JsonProperty("virtualMachineUID")
    String getVirtualMachineUID();

    @JsonProperty("storageContainer")
    String getStorageContainer();

    @JsonProperty("storageContainerUID")
    String getStorageContainerUID();

    @JsonProperty("type")
    String getType();

    @JsonProperty("provisioning")
    String getProvisioning();

    @JsonProperty("userCpg")
    String getUserCpg();

    @JsonProperty("userCpgUID")
    String getUserCpgUID();

    @JsonProperty("snapCpg")
    String getSnapCpg();

    @JsonProperty("snapCpgUID")
    String getSnapCpgUID();

    /**
     * Marked for footer summarizing with FooterTotalSummarizer. The type is a boxed Double, so the
     * value may be null.
     */
    @JsonProperty("physicalSize")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    Double getPhysicalSize();

    @JsonProperty("logicalSize")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    Double getLogicalSize();

    /**
     * Boxed Long, so an implementation can return null and it is written as JSON null.
     */
    @JsonProperty("parentID")
    Long getParentID();

    @JsonProperty("remoteCopy")
    RemoteCopyViewV1 getRemoteCopy();

    @JsonProperty("remoteCopyStatus")
    RemoteCopyStatus getRemoteCopyStatus();
}
