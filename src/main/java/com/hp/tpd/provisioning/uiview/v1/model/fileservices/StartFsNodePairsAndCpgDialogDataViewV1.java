/*
 * The dialog data for choosing node pairs and CPGs: the system selector, the node-pair grid and
 * both CPG selectors. It reuses the selector types and the "nodePairsGridData" and "cpgSelector"
 * keys of StartFileServicesDialogDataViewV1.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface StartFsNodePairsAndCpgDialogDataViewV1 extends BaseGet {
    @JsonProperty("systemSelector")
    FsSystemSelectorViewV1 getSystemSelector();


    @JsonProperty("nodePairsGridData")
    StartFsNodePairsGridDialogDataViewV1 getNodePairsGridData();


    @JsonProperty("cpgSelector")
    FsCpgSelectorViewV1 getCpgSelector();


    @JsonProperty("cpgDevicTypeAndSpeedSelector")
    FsCpgDevTypeAndSpeedSelectorViewV1 getCpgDevicTypeAndSpeedSelector();
}
