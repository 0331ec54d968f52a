/*
 * Turns a file-services node into a node-combo view. The node is stored as the base wrapper's
 * apiObject and read back by casting it to TPDFsNode. A second node, the couplet, is kept in its
 * own field. The name and id getters read from whichever of the two nodes they describe.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FSNodeCombosViewV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsNode;

public class FSNodeCombosViewWrapperV1 extends DeviceGetWrapper implements FSNodeCombosViewV1 {

    private TPDFsNode coupletNode;

    public FSNodeCombosViewWrapperV1(TPDFsNode node, TPDFsNode coupletNode) {
        // Later getters rely on apiObject being this TPDFsNode, because they cast it back.
        this.setApiObject(node);
        this.coupletNode = coupletNode;
    }

    @Override
    public String getNodeName() {
        return ((TPDFsNode) apiObject).getNodeName();
    }

    @Override
    public Integer getNodeId() {
        return ((TPDFsNode) apiObject).getNodeId();
    }

    @Override
    public String getCoupletName() {
        // Reads from the couplet node given to the constructor; null when there is none.
        return coupletNode == null ? null : coupletNode.getNodeName();
    }

    @Override
    public Integer getCoupletId() {
        return coupletNode == null ? null : coupletNode.getNodeId();
    }

    @Override
    public String getFsNodeState() {
        // Falls back to TPDFsNode.UNKNOWN when there is no node or the node reports no state.
        String fsNodeState = TPDFsNode.UNKNOWN;
        if (apiObject != null && ((TPDFsNode) apiObject).getState() != null) {
            fsNodeState = ((TPDFsNode) apiObject).getState();
        }
        return fsNodeState;
    }

}
