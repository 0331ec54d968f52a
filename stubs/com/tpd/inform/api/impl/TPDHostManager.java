// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.exception.TPDPartialException;
import com.tpd.inform.data.health.TPDHealthCounts;
import com.tpd.inform.data.host.TPDFCHostPath;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostAgent;
import com.tpd.inform.data.host.TPDHostOsPersona;
import com.tpd.inform.data.host.TPDHostPath;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.host.TPDISCSIHostPath;
import com.tpd.inform.data.host.op.TPDAddPath;
import com.tpd.inform.data.host.op.TPDCreateHost;
import com.tpd.inform.data.host.op.TPDSetHost;
import com.tpd.inform.data.host.op.TPDSetHostChap;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.port.TPDDevicePos;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Host manager of the stand-in array, working on the data store. */
public class TPDHostManager extends TPDBaseManager implements TPDHostManagerIfc {

    @Override
    public IList<TPDHost> getHosts() throws TPDException {
        return store().get(TPDHost.class);
    }

    @Override
    public IList<TPDHost> getHosts(TPDStorageArray array) {
        return store().get(TPDHost.class, array.getUID());
    }

    @Override
    public IList<TPDHost> getHosts(String domainName) throws TPDException {
        return store().get(TPDHost.class, "domain", domainName);
    }

    @Override
    public IList<TPDHost> getHosts(TPDStorageArray array, List<String> names) {
        List<TPDHost> hosts = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                TPDHost host = getHost(array, name);
                if (host != null) {
                    hosts.add(host);
                }
            }
        }
        return IList.adapt(hosts);
    }

    @Override
    public TPDHost getHost(TPDStorageArray array, String name) {
        return store().getByName(TPDHost.class, array.getUID(), name);
    }

    @Override
    public boolean isHostExists(TPDStorageArray array, String name) throws TPDException {
        return getHost(array, name) != null;
    }

    @Override
    public TPDHostPersona getPersona(TPDHost host) throws TPDException {
        return store().getById(TPDHostPersona.class, host.getArrayUID(), host.getPersona());
    }

    @Override
    public List<TPDHostPersona> getAllPersona(TPDStorageArray array) {
        return store().get(TPDHostPersona.class, array.getUID()).cloneList();
    }

    @Override
    public List<TPDHostOsPersona> getHostOs2PersonaList(String arrayUID) {
        return store().get(TPDHostOsPersona.class, arrayUID).cloneList();
    }

    @Override
    public IList<TPDHostPath> getHostPaths(TPDHost host) {
        return store().get(TPDHostPath.class, "hostUID", host.getUID());
    }

    @Override
    public IList<TPDHostPath> getHostPaths(TPDStorageArray array) {
        return store().get(TPDHostPath.class, array.getUID());
    }

    @Override
    public List<TPDHostPath> getAvailHostPaths(TPDStorageArray array) {
        List<TPDHostPath> paths = new ArrayList<>();
        for (TPDHostPath path : getHostPaths(array)) {
            if (path.getHostUID() == null) {
                paths.add(path);
            }
        }
        return paths;
    }

    @Override
    public List<TPDHostPath> getAvailHostPathsUnfiltered(TPDHostAgent hostAgent) {
        return store().get(TPDHostPath.class, "hostAgentUID", hostAgent.getUID()).cloneList();
    }

    @Override
    public int getHostPathCount(TPDHost host, boolean active) throws TPDException {
        int count = 0;
        for (TPDHostPath path : getHostPaths(require(host))) {
            if (!active || path.getPort() != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getUniquePortCount(TPDHost host) throws TPDException {
        Set<TPDLpid> ports = new HashSet<>();
        for (TPDHostPath path : getHostPaths(host)) {
            if (path.getPort() != null) {
                ports.add(path.getPort());
            }
        }
        return ports.size();
    }

    /** The hosts' overall states; hosts have no device type, so all of them are under UNKNOWN. */
    @Override
    public Map<TPDDevType, TPDHealthCounts> getHostHealthCountsByDevice(TPDStorageArray array) throws TPDException {
        TPDHealthCounts counts = new TPDHealthCounts();
        for (TPDHost host : getHosts(require(array))) {
            TPDProvisioningManager.countState(counts, host);
        }
        Map<TPDDevType, TPDHealthCounts> countsMap = new HashMap<>();
        countsMap.put(TPDDevType.UNKNOWN, counts);
        return countsMap;
    }

    @Override
    public TPDPort getPort(TPDHostPath hostPath) {
        TPDBaseObject array = store().get(hostPath.getArrayUID());
        return !(array instanceof TPDStorageArray) || hostPath.getPort() == null ? null
                : ((TPDStorageArray) array).findPort(hostPath.getPort());
    }

    @Override
    public List<TPDHostAgent> getAvailHostAgents(TPDStorageArray array) throws TPDException {
        List<TPDHostAgent> agents = new ArrayList<>();
        for (TPDHostAgent agent : store().get(TPDHostAgent.class, array.getUID())) {
            if (agent.getHostUID() == null) {
                agents.add(agent);
            }
        }
        return agents;
    }

    @Override
    public TPDHostAgent getHostAgent(TPDHost host) throws TPDException {
        IList<TPDHostAgent> agents = store().get(TPDHostAgent.class, "hostUID", host.getUID());
        return agents.isEmpty() ? null : agents.get(0);
    }

    @Override
    public TPDHostAgent getHostAgentByHostID(TPDHost host) throws TPDException {
        return getHostAgent(host);
    }

    @Override
    public void createHost(TPDStorageArray array, TPDCreateHost op) throws TPDException {
        if (op.getName() == null || op.getName().isEmpty()) {
            throw new TPDException("A host name is required");
        }
        if (op.getPersona() != -1 && store().getById(TPDHostPersona.class, array.getUID(), op.getPersona()) == null) {
            throw new TPDException("Persona " + op.getPersona() + " does not exist");
        }
        TPDHost host = TPDHost.newBuilder().setPersona(op.getPersona()).setDescriptors(op.getDescriptors()).build();
        host.setName(op.getName());
        host.setDomain(op.getDomain());
        if (op.getInitiatorChapName() != null) {
            host.setInitChapEnabled(Boolean.TRUE);
            host.setInitChapName(op.getInitiatorChapName());
        }
        if (op.getTargetChapName() != null) {
            host.setTargetChapEnabled(Boolean.TRUE);
            host.setTargetChapName(op.getTargetChapName());
        }
        add(host, array.getUID());

        List<String> failures = new ArrayList<>();
        assignPaths(host, TPDPortType.FC, op.getFCPaths(), op.getPorts(), failures);
        assignPaths(host, TPDPortType.ISCSI, op.getISCSIPaths(), op.getPorts(), failures);
        refreshPortConnections(array.getUID());
        TPDProvisioningManager.refreshActiveVluns(array.getUID());
        if (!failures.isEmpty()) {
            throw new TPDPartialException("Host " + host.getName() + " was created, but not all its paths: "
                    + String.join("; ", failures));
        }
    }

    @Override
    public void modifyHost(TPDHost host, TPDSetHost op) throws TPDException {
        host = require(host);
        if (op.getNewName() != null && !op.getNewName().equals(host.getName())) {
            if (store().getByName(TPDHost.class, host.getArrayUID(), op.getNewName()) != null) {
                throw new TPDException("Host " + op.getNewName() + " already exists");
            }
            renameInExportsAndSets(host, op.getNewName());
            host.setName(op.getNewName());
            refreshPortConnections(host.getArrayUID());
        }
        if (op.getPersona() != -1) {
            if (store().getById(TPDHostPersona.class, host.getArrayUID(), op.getPersona()) == null) {
                throw new TPDException("Persona " + op.getPersona() + " does not exist");
            }
            host.setPersona((int) op.getPersona());
        }
        if (op.getDescriptors() != null) {
            host.setDescriptors(op.getDescriptors());
        }
    }

    @Override
    public void deleteHost(TPDHost host, boolean force) throws TPDException {
        host = require(host);
        String exportName = host.getName();
        List<TPDVlun> exports = new ArrayList<>();
        for (TPDVlun vlun : store().get(TPDVlun.class, host.getArrayUID())) {
            if (!vlun.isActive() && exportName.equals(vlun.getHostName())) {
                exports.add(vlun);
            }
        }
        List<TPDObjectSet> sets = hostSetsOf(host);
        if (!force && !exports.isEmpty()) {
            throw new TPDException("Host " + exportName + " has exported volumes");
        }
        if (!force && !sets.isEmpty()) {
            throw new TPDException("Host " + exportName + " is a member of a host set");
        }
        for (TPDVlun vlun : exports) {
            delete(vlun.getUID());
        }
        for (TPDObjectSet set : sets) {
            List<String> members = new ArrayList<>(set.getMembers());
            members.remove(exportName);
            set.setMembers(members);
        }
        releasePaths(getHostPaths(host));
        for (TPDHostAgent agent : store().get(TPDHostAgent.class, "hostUID", host.getUID())) {
            agent.setHostUID(null);
        }
        delete(host.getUID());
        refreshPortConnections(host.getArrayUID());
        TPDProvisioningManager.refreshActiveVluns(host.getArrayUID());
    }

    @Override
    public void addFCPath(TPDHost host, TPDAddPath op, List<String> ports) throws TPDException {
        addPaths(require(host), TPDPortType.FC, op.getPaths(), ports != null ? ports : op.getPorts());
    }

    @Override
    public void addISCSIPath(TPDHost host, TPDAddPath op, List<String> ports) throws TPDException {
        addPaths(require(host), TPDPortType.ISCSI, op.getPaths(), ports != null ? ports : op.getPorts());
    }

    @Override
    public void removeFCPath(TPDHost host, String[] paths, boolean force, List<String> ports) throws TPDException {
        removePaths(require(host), TPDPortType.FC, paths, ports);
    }

    @Override
    public void removeISCSIPath(TPDHost host, String[] paths, boolean force, List<String> ports)
            throws TPDException {
        removePaths(require(host), TPDPortType.ISCSI, paths, ports);
    }

    @Override
    public void setInitiatorCHAP(TPDHost host, TPDSetHostChap op) throws TPDException {
        host = require(host);
        host.setInitChapEnabled(Boolean.TRUE);
        host.setInitChapName(op.getChapName());
    }

    @Override
    public void setTargetCHAP(TPDHost host, TPDSetHostChap op) throws TPDException {
        host = require(host);
        if (!Boolean.TRUE.equals(host.getInitChapEnabled())) {
            throw new TPDException("Target CHAP needs initiator CHAP on host " + host.getName());
        }
        host.setTargetChapEnabled(Boolean.TRUE);
        host.setTargetChapName(op.getChapName());
    }

    @Override
    public void clearCHAP(TPDHost host, boolean target) throws TPDException {
        host = require(host);
        host.setTargetChapEnabled(Boolean.FALSE);
        host.setTargetChapName(null);
        if (!target) {
            host.setInitChapEnabled(Boolean.FALSE);
            host.setInitChapName(null);
        }
    }

    private void addPaths(TPDHost host, TPDPortType type, String[] names, List<String> ports) throws TPDException {
        List<String> failures = new ArrayList<>();
        assignPaths(host, type, names, ports, failures);
        refreshPortConnections(host.getArrayUID());
        TPDProvisioningManager.refreshActiveVluns(host.getArrayUID());
        if (!failures.isEmpty()) {
            throw new TPDException(String.join("; ", failures));
        }
    }

    /**
     * Gives the host the named paths. On each of the given ports (or, without ports, wherever the
     * array sees the path) the path becomes the host's; a path the array does not see is kept
     * without a port. A path another host has is not taken: it goes into failures.
     */
    private void assignPaths(TPDHost host, TPDPortType type, String[] names, List<String> ports,
            List<String> failures) throws TPDException {
        if (names == null) {
            return;
        }
        TPDStorageArray array = (TPDStorageArray) store().get(host.getArrayUID());
        for (String given : names) {
            String name = type == TPDPortType.FC ? given.toUpperCase() : given;
            List<TPDHostPath> rows = pathRows(array, type, name);
            String owner = null;
            for (TPDHostPath row : rows) {
                if (row.getHostUID() != null && !row.getHostUID().equals(host.getUID())) {
                    owner = row.getHostUID();
                }
            }
            if (owner != null) {
                TPDBaseObject other = store().get(owner);
                failures.add("path " + name + " is used by host " + (other == null ? owner : other.getName()));
                continue;
            }
            if (ports != null && !ports.isEmpty()) {
                for (String portName : ports) {
                    TPDPort port = findPort(array, portName);
                    if (port == null) {
                        failures.add("port " + portName + " does not exist");
                        continue;
                    }
                    TPDHostPath row = null;
                    for (TPDHostPath candidate : rows) {
                        if (port.getLpid().equals(candidate.getPort())) {
                            row = candidate;
                        }
                    }
                    if (row == null) {
                        row = newPath(array, type, name, port.getLpid());
                    }
                    row.setHostUID(host.getUID());
                }
            } else if (rows.isEmpty()) {
                newPath(array, type, name, null).setHostUID(host.getUID());
            } else {
                for (TPDHostPath row : rows) {
                    row.setHostUID(host.getUID());
                }
            }
        }
    }

    private void removePaths(TPDHost host, TPDPortType type, String[] names, List<String> ports) throws TPDException {
        if (names == null) {
            return;
        }
        List<TPDHostPath> removed = new ArrayList<>();
        for (String given : names) {
            String name = type == TPDPortType.FC ? given.toUpperCase() : given;
            boolean found = false;
            for (TPDHostPath row : getHostPaths(host)) {
                if (row.getType() == type && name.equalsIgnoreCase(row.getName())
                        && (ports == null || (row.getPort() != null && ports.contains(row.getPort().toString())))) {
                    removed.add(row);
                    found = true;
                }
            }
            if (!found) {
                throw new TPDException("Host " + host.getName() + " has no path " + name);
            }
        }
        releasePaths(removed);
        refreshPortConnections(host.getArrayUID());
        TPDProvisioningManager.refreshActiveVluns(host.getArrayUID());
    }

    /** Paths that the array sees on a port become available again; the others are gone. */
    private static void releasePaths(List<TPDHostPath> paths) throws TPDException {
        for (TPDHostPath path : paths) {
            if (path.getPort() != null) {
                path.setHostUID(null);
            } else {
                delete(path.getUID());
            }
        }
    }

    /** Each port of the array is connected to the hosts that have a path seen on it. */
    private static void refreshPortConnections(String arrayUID) {
        for (TPDPort port : store().get(TPDPort.class, arrayUID)) {
            List<TPDDevicePos> connected = new ArrayList<>();
            List<String> hostNames = new ArrayList<>();
            for (TPDHostPath path : store().get(TPDHostPath.class, arrayUID)) {
                TPDBaseObject host = store().get(path.getHostUID());
                if (host != null && port.getLpid() != null && port.getLpid().equals(path.getPort())
                        && !hostNames.contains(host.getName())) {
                    hostNames.add(host.getName());
                    connected.add(new TPDDevicePos(host.getName()));
                }
            }
            port.setConnectedTo(connected);
        }
    }

    private static List<TPDHostPath> pathRows(TPDStorageArray array, TPDPortType type, String name) {
        List<TPDHostPath> rows = new ArrayList<>();
        for (TPDHostPath path : store().get(TPDHostPath.class, array.getUID())) {
            if (path.getType() == type && name.equalsIgnoreCase(path.getName())) {
                rows.add(path);
            }
        }
        return rows;
    }

    private static TPDPort findPort(TPDStorageArray array, String portName) {
        for (TPDPort port : array.getAllPorts()) {
            if (port.getLpid() != null && port.getLpid().toString().equals(portName)) {
                return port;
            }
        }
        return null;
    }

    private static TPDHostPath newPath(TPDStorageArray array, TPDPortType type, String name, TPDLpid port) {
        TPDHostPath path = type == TPDPortType.FC ? new TPDFCHostPath(name) : new TPDISCSIHostPath(name);
        path.setPort(port);
        path.setID(store().nextId(TPDHostPath.class, array.getUID()));
        TPDUidUtil.setUID(array.getUID(), path);
        store().put(path);
        return path;
    }

    private static List<TPDObjectSet> hostSetsOf(TPDHost host) {
        List<TPDObjectSet> sets = new ArrayList<>();
        for (TPDObjectSet set : store().get(TPDObjectSet.class, host.getArrayUID())) {
            if (set.getType() == TPDObjectSetType.HOST && set.containsMember(host.getName())) {
                sets.add(set);
            }
        }
        return sets;
    }

    /** A renamed host keeps its exports and set memberships. */
    private static void renameInExportsAndSets(TPDHost host, String newName) {
        for (TPDVlun vlun : store().get(TPDVlun.class, host.getArrayUID())) {
            if (host.getName().equals(vlun.getHostName())) {
                vlun.setHostName(newName);
            }
        }
        for (TPDObjectSet set : hostSetsOf(host)) {
            List<String> members = new ArrayList<>(set.getMembers());
            members.set(members.indexOf(host.getName()), newName);
            set.setMembers(members);
        }
    }
}
