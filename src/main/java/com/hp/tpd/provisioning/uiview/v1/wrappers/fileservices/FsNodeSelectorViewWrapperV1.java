/*
 * Lists the file-service nodes of one system, identified by WWN and name, for a node selector; all
 * three values are set by the caller and returned as stored.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FsNodeSelectorViewV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeV1;

import java.util.ArrayList;
import java.util.Collection;

public class FsNodeSelectorViewWrapperV1 implements FsNodeSelectorViewV1 {
    private String systemWWN;

    private String systemName;

    /**
     * Starts as an empty mutable list, so getFsNodes does not return null unless setFsNodes was
     * given null; the getter returns this same collection, not a copy.
     */
    private Collection<FileServiceNodeV1> fsNodes = new ArrayList<FileServiceNodeV1>();

    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }

    @Override
    public Collection<FileServiceNodeV1> getFsNodes() {
        return fsNodes;
    }

    public void setFsNodes(Collection<FileServiceNodeV1> fsNodes) {
        this.fsNodes = fsNodes;
    }

}
