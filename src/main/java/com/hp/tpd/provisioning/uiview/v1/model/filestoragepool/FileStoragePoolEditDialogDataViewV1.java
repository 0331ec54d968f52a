package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FSNodeCombosViewV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Fstore pool edit dialog format.
 */
public interface FileStoragePoolEditDialogDataViewV1
    extends FileStoragePoolCreateDialogDataViewV1, CapacityUnitV1
{

    /**
     * Capacity in GiB.
     *
     * @return capacity in GiB.
     */
    @JsonProperty("capacityGiB")
    long getCapacityInGiB();

    /**
     *
     * File storage pool name.
     *
     * @return file storage pool name.
     */
    @JsonProperty("fspName")
    String getFspName();

    /**
     *
     * Default CPG
     *
     * @return default cpg name.
     */
    @JsonProperty("defaultCpg")
    String getDefaultCpg();

    /**
     * The node list.
     *
     * @return node list
     */
    @JsonProperty("nodes")
    List<FSNodeCombosViewV1> getNodes();

    /**
     * Primary node.
     *
     * @return primary node.
     */
    @JsonProperty("primaryNode")
    int getPrimaryNode();

    /**
     * User comment.
     *
     * @return comment from user
     */
    @JsonProperty("comment")
    String getComment();

    /**
     * get selected Remote Copy Group combo
     *
     * @return Remote Copy Group
     */
    @JsonProperty("remoteCopyGroup")
    String getRemoteCopyGroup();

    /**
     * Get all Remote Copy Group
     *
     * @return list of RC groups
     */
    @JsonProperty("remoteCopyGroups")
    List<String> getRemoteCopyGroups();

}
