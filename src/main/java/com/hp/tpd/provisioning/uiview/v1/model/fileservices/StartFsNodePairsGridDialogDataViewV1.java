/*
 * The node-pair grid for starting file services: FsNodePairSummary rows, the selectedNodePairs
 * strings, and the owning system's name and WWN. The nested interfaces Nic and Port describe
 * adapters and ports. FsNodePairSummary's nicPairs and nicPorts lists are typed with the wrapper
 * classes NicWrapper and PortWrapper from StartFsNodePairsGridDialogDataViewWrapperV1, not with
 * Nic and Port directly. Every getter's JSON key comes from its Jackson 1.x annotation.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.StartFsNodePairsGridDialogDataViewWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface StartFsNodePairsGridDialogDataViewV1 extends BaseGet {

    @JsonProperty("nodePairs")
    List<FsNodePairSummary> getNodePairs();


    @JsonProperty("selectedNodePairs")
    List<String> getSelectedNodePairs();


    @JsonProperty("systemName")
    String getSystemName();


    @JsonProperty("systemWwn")
    String getSystemWwn();

    /**
     * One grid row: a node pair's name, NIC slot and NIC details, plus the UID and NSP id of its
     * first and second node.
     */
    public static interface FsNodePairSummary {


        @JsonProperty("nodePairName")
        String getNodePairName();


        /**
         * A primitive int, so this key can never serialize as null, unlike the String fields
         * beside it.
         */
        @JsonProperty("nicSlot")
        int getNicSlot();


        @JsonProperty("nicBrand")
        String getNicBrand();


        @JsonProperty("nicModel")
        String getNicModel();


        @JsonProperty("firstNodeUid")
        String getFirstNodeUid();


        @JsonProperty("firstNodeNspId")
        String getFirstNodeNspId();


        @JsonProperty("secondNodeUid")
        String getSecondNodeUid();


        @JsonProperty("secondNodeNspId")
        String getSecondNodeNspId();


        @JsonProperty("nicPairs")
        List<StartFsNodePairsGridDialogDataViewWrapperV1.NicWrapper> getNicPairs();


        @JsonProperty("nicPorts")
        List<StartFsNodePairsGridDialogDataViewWrapperV1.PortWrapper> getNicPorts();
    }

    /**
     * Adapter details whose per-node fields come in first/second pairs, like FsNodePairSummary's
     * node fields; the key "spaceSeperatedNsps" is spelled exactly as written.
     */
    public static interface Nic {

        @JsonProperty("name")
        String getName();


        @JsonProperty("model")
        String getModel();


        @JsonProperty("rate")
        String getRate();


        /**
         * The isOnboard and isFsNic flags are primitive booleans, so they always serialize as true
         * or false, never null.
         */
        @JsonProperty("isOnboard")
        boolean isOnboard();


        @JsonProperty("isFsNic")
        boolean isFsNic();


        @JsonProperty("spaceSeperatedNsps")
        String getSpaceSeperatedNsps();


        @JsonProperty("firstNodeNsp")
        String getFirstNodeNsp();


        @JsonProperty("secondNodeNsp")
        String getSecondNodeNsp();


        @JsonProperty("firstNodeNspType")
        String getFirstNodeNspType();


        @JsonProperty("secondNodeNspType")
        String getSecondNodeNspType();
    }

    /**
     * A single port keyed by its nsp string; nodeId is a primitive long and cannot be null.
     */
    public static interface Port {

        @JsonProperty("nsp")
        String getNsp();


        @JsonProperty("model")
        String getModel();


        @JsonProperty("rate")
        String getRate();


        @JsonProperty("type")
        String getType();


        @JsonProperty("serialNumber")
        String getSerialNumber();


        @JsonProperty("nodeId")
        long getNodeId();
    }
}
