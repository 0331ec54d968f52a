package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionDialogDataViewV1;
import com.tpd.inform.data.port.TPDPort;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Wrapper object for host smart san connection dialog
 */
public class HostSmartSanConnectionDialogDataViewWrapperV1 extends HostConnectionDialogDataViewWrapperV1 implements
        HostConnectionDialogDataViewV1 {

    /**
     * Null until the first addPort. While it is null, getPorts falls back to the superclass.
     */
    Set<TPDPort> tpdPorts = null;

    /**
     * Constructor for creating a wrapper
     */
    public HostSmartSanConnectionDialogDataViewWrapperV1() {
        super();
    }

    /**
     * Constructor for initializing the wrapper with values
     * 
     * @param name
     *            Name
     * @param type
     *            Type
     * @param os
     *            Operation system
     * @param reportedName
     *            Reported name to use
     */
    public HostSmartSanConnectionDialogDataViewWrapperV1(String name, String type, String os, String reportedName) {
        super();
        this.name = name;
        this.type = type;
        this.os = os;
        this.reportedName = reportedName;
        // Paths created here are always editable.
        this.editable = true;
    }

    /**
     * Retrieves list of ports connected to this path as a single string
     * 
     * @return Ports
     */
    @Override
    public String getPorts() {
        if (tpdPorts == null) {
            return super.getPorts();
        }
        Map<Long, TPDPort> nodeMap = new HashMap<>();
        for (TPDPort tpdPort : tpdPorts) {
            long node = tpdPort.getLpid().getNode();
            int count = tpdPort.getConnectedToCount();
            if (!nodeMap.containsKey(node) || count < nodeMap.get(node).getConnectedToCount()) {
                nodeMap.put(node, tpdPort);
            }
        }
        String ports = "";
        // Each selected port's LPID is joined with ", ", for example "a, b". The order follows the HashMap,
        // so it is not fixed between runs.
        for (TPDPort value : nodeMap.values()) {
            if (StringUtils.isNotEmpty(ports)) {
                ports += ", ";
            }
            ports += value.getLpid().toString();
        }
        return ports;
    }

    public Set<TPDPort> getTpdPorts() {
        return tpdPorts;
    }

    public void addPort(TPDPort port) {
        // The set is created lazily on the first port.
        if (tpdPorts == null) {
            tpdPorts = new HashSet<>();
        }
        tpdPorts.add(port);
    }

}
