/*
 * Lists the ports of an accessible storage system as view objects, optionally only those connected
 * to a given host. Also answers throughput requests with one no-data entry per requested port
 * name. A port counts as connected when one of its connected device positions has text equal to
 * the host's name.
 */
package com.hp.tpd.system.intercomm;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.system.uiview.v1.model.ports.PortThroughputStatsViewV1;
import com.hp.tpd.system.uiview.v1.model.ports.PortsViewV1;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.port.TPDDevicePos;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

/**
 * Reads the ports of a storage system for the views of other modules.
 */
public final class PortsCommunicator {

    private PortsCommunicator() {
    }

    /** A port as views show it. */
    static class PortViewWrapper extends DeviceGetWrapper implements PortsViewV1 {

        PortViewWrapper(TPDPort port) {
            super(port);
        }

        @Override
        public Long getNodeID() {
            TPDPort port = (TPDPort) apiObject;
            // The node number comes from the port's logical position; a port without one reports
            // no node.
            return port.getLpid() == null ? null : Long.valueOf(port.getLpid().getNode());
        }
    }

    /**
     * The ports of the system through which the host is connected (every port of the system when
     * the host UID is null).
     */
    public static List<PortsViewV1> getHostViewPorts(URI reqBaseURI, String sessionToken, String systemWWN,
            String hostUID) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        // The host is resolved only to get its name. An unknown UID leaves host null, so the
        // filter below matches no port and the list comes back empty.
        TPDBaseObject host = hostUID == null ? null : TPDDataStore.getInstance().get(hostUID);
        List<PortsViewV1> ports = new ArrayList<PortsViewV1>();
        for (TPDPort port : array.getAllPorts()) {
            // A null host UID keeps every port, in the order array.getAllPorts returns them.
            if (hostUID == null || (host != null && isConnectedTo(port, host.getName()))) {
                ports.add(new PortViewWrapper(port));
            }
        }
        return ports;
    }

    /** The throughput of a port: the stand-in array keeps no statistics, so no data is available. */
    static class PortThroughputStatsView implements PortThroughputStatsViewV1 {

        @Override
        public Boolean getDataAvailable() {
            return Boolean.FALSE;
        }

        @Override
        public DataV1 getTotalData() {
            // Null goes with getDataAvailable being false, which tells callers there are no totals
            // to read.
            return null;
        }
    }

    /** The throughput of each of the named ports (as "node:slot:port") of the system. */
    public static Response getPortsThroughputStats(URI reqBaseURI, String sessionToken, String systemWWN,
            List<String> portNames) throws BaseException {
        // Only the access check is needed here; the array itself is not used to build the entries.
        SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        List<PortThroughputStatsViewV1> stats = new ArrayList<PortThroughputStatsViewV1>();
        // Adds one entry per requested name, in request order, without checking that the port
        // exists, so three names give three no-data entries. The list is sent as the body of an
        // HTTP 200 response.
        for (int i = 0; i < portNames.size(); i++) {
            stats.add(new PortThroughputStatsView());
        }
        return Response.ok(stats).build();
    }

    /**
     * A port with no connection list is not connected. Matching is exact and case-sensitive on the
     * device's toString.
     */
    static boolean isConnectedTo(TPDPort port, String deviceName) {
        if (port.getConnectedTo() != null) {
            for (TPDDevicePos device : port.getConnectedTo()) {
                if (device.getDevice() != null && device.getDevice().toString().equals(deviceName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
