/*
 * Supplies the resume-nodes dialog with a system selector and a list of per-system node selectors.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsSystemSelectorViewV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileServiceResumeNodesDialogDataViewV1 {

    @JsonProperty("systemSelector")
    FsSystemSelectorViewV1 getSystemSelector();

    @JsonProperty("fsNodesSelector")
    List<FsNodeSelectorViewV1> getFsNodesSelector();

}
