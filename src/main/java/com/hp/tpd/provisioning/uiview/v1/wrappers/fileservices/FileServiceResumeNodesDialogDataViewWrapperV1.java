/*
 * Holds data for the resume-nodes dialog: one system selector and a list of node selectors, both
 * filled in by the caller through setters.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceResumeNodesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FsNodeSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsSystemSelectorViewV1;

import java.util.ArrayList;
import java.util.List;

public class FileServiceResumeNodesDialogDataViewWrapperV1 implements
        FileServiceResumeNodesDialogDataViewV1 {

    private FsSystemSelectorViewV1 fsSystemSelector;
    /**
     * Starts empty, so the getter returns an empty list rather than null until a setter replaces
     * it.
     */
    private List<FsNodeSelectorViewV1> fsNodeSelector = new ArrayList<FsNodeSelectorViewV1>();

    @Override
    public FsSystemSelectorViewV1 getSystemSelector() {
        return fsSystemSelector;
    }

    @Override
    public List<FsNodeSelectorViewV1> getFsNodesSelector() {
        return fsNodeSelector;
    }

    public void setSystemSelector(FsSystemSelectorViewV1 fsSystemSelector) {
        this.fsSystemSelector = fsSystemSelector;
    }

    public void setFsNodesSelector(List<FsNodeSelectorViewV1> fsNodesSelector) {
        // Stores the caller's list itself, so later changes to that list show up through the
        // getter.
        fsNodeSelector = fsNodesSelector;
    }

}
