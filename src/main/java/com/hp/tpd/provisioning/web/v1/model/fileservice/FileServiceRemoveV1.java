/*
 * Binds a list of strings under nodeSlotPortList, the same key that InstallNodePairV1 declares for
 * its own list.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Object for remove file service ports view.
 * 
 *
 */
public interface FileServiceRemoveV1 extends BaseSet {

    @JsonProperty("nodeSlotPortList")
    void setNodeSlotPortList(List<String> nodeSlotPortList);
}
