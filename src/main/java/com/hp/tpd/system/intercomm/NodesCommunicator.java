/*
 * Lists the controller nodes of an accessible storage system as view objects, optionally narrowed
 * to the nodes that own the ports a host is connected through. Port selection is delegated to
 * PortsCommunicator, whose node IDs decide which TPDControllerNode objects get wrapped.
 */
package com.hp.tpd.system.intercomm;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.system.uiview.v1.model.controllernode.ControllerNodeViewV1;
import com.hp.tpd.system.uiview.v1.model.ports.PortsViewV1;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.node.TPDControllerNode;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the controller nodes of a storage system for the views of other modules.
 */
public final class NodesCommunicator {

    private NodesCommunicator() {
    }

    /** A controller node as views show it. */
    static class NodeViewWrapper extends DeviceGetWrapper implements ControllerNodeViewV1 {

        NodeViewWrapper(TPDControllerNode node) {
            super(node);
        }

        @Override
        public Long getNodeID() {
            // The interface requires a Long, so the node's ID is boxed on each call.
            return Long.valueOf(((TPDControllerNode) apiObject).getNodeId());
        }
    }

    /**
     * The nodes of the system that hold a port through which the host is connected (every node of
     * the system when the host UID is null).
     */
    public static List<ControllerNodeViewV1> getHostViewNodes(URI reqBaseURI, String sessionToken, String systemWWN,
            String hostUID) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        Set<Long> nodeIDs = new HashSet<Long>();
        // The port lookup runs even with a null host UID, where it returns every port. The
        // collected IDs then go unused, because the filter below accepts every node.
        for (PortsViewV1 port : PortsCommunicator.getHostViewPorts(reqBaseURI, sessionToken, systemWWN, hostUID)) {
            // A port without a logical port ID contributes null, which no node ID matches.
            nodeIDs.add(port.getNodeID());
        }
        List<ControllerNodeViewV1> nodes = new ArrayList<ControllerNodeViewV1>();
        for (TPDControllerNode node : array.getNodes()) {
            // Node IDs are boxed to Long so contains compares them by value with the port node
            // IDs. Nodes appear in the array's own order, each once.
            if (hostUID == null || nodeIDs.contains(Long.valueOf(node.getNodeId()))) {
                nodes.add(new NodeViewWrapper(node));
            }
        }
        return nodes;
    }
}
