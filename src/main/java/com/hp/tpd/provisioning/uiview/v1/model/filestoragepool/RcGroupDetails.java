package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 *
 * Contains rcGroupDetails details.
 */
public interface RcGroupDetails
{

    /**
     *
     * @return rc group name
     */
    @JsonProperty("rcGroupName")
    String getRcGroupName();

    /**
     *
     * @return cluster uid
     */
    @JsonProperty("clusterUID")
    String getClusterUID();

    /**
     *
     * @return group combo uid
     */
    @JsonProperty("groupComboUID")
    String getGroupComboUID();

}
