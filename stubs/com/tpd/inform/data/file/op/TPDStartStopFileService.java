// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import java.util.List;
import java.util.stream.Collectors;

/** Starts or stops the file services on the given nodes (all nodes when none are given). */
public class TPDStartStopFileService {
    private List<Integer> nodes;

    public List<Integer> getNodes() {
        return nodes;
    }

    public void setNodes(List<Integer> nodes) {
        this.nodes = nodes;
    }

    /** The node IDs joined with commas. */
    public String getNodesAsString() {
        return nodes == null ? "" : nodes.stream().map(String::valueOf).collect(Collectors.joining(","));
    }
}
