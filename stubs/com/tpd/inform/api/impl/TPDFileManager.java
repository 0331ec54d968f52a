// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import com.tpd.inform.data.exception.TPDOperationException;
import com.tpd.inform.data.file.TPDFileStoreSecurityMode;
import com.tpd.inform.data.file.TPDFsSnapCleanState;
import com.tpd.inform.data.file.TPDFtpOptions;
import com.tpd.inform.data.file.TPDNfsOptions;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.data.file.TPDFsArchiveScan;
import com.tpd.inform.data.file.TPDFsSnapClean;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDFtpShare;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.TPDObjectShare;
import com.tpd.inform.data.file.TPDSmbShare;
import com.tpd.inform.data.file.op.TPDCreateFileStore;
import com.tpd.inform.data.file.op.TPDCreateFsSnap;
import com.tpd.inform.data.file.op.TPDCreateFtpShare;
import com.tpd.inform.data.file.op.TPDCreateNfsShare;
import com.tpd.inform.data.file.op.TPDCreateObjectShare;
import com.tpd.inform.data.file.op.TPDCreateSmbShare;
import com.tpd.inform.data.file.op.TPDGetFsArchiveFiles;
import com.tpd.inform.data.file.op.TPDModifyFileStore;
import com.tpd.inform.data.file.op.TPDModifyFtpShare;
import com.tpd.inform.data.file.op.TPDModifyNfsShare;
import com.tpd.inform.data.file.op.TPDModifyObjectShare;
import com.tpd.inform.data.file.op.TPDModifySmbShare;
import com.tpd.inform.data.file.op.TPDRemoveFsArchiveFiles;
import com.tpd.inform.data.file.op.TPDRemoveFsArchiveRetention;
import com.tpd.inform.data.file.op.TPDRemoveFsSnap;
import com.tpd.inform.data.file.op.TPDSetFsArchiveLegalHold;
import com.tpd.inform.data.file.op.TPDSetFsArchiveRetention;
import com.tpd.inform.data.file.op.TPDStartFsAntivirusScan;
import com.tpd.inform.data.file.op.TPDStartFsArchiveScan;
import com.tpd.inform.data.file.op.TPDStartFsSnapClean;
import com.tpd.inform.data.file.op.TPDStopFsArchiveScan;
import com.tpd.inform.data.file.op.TPDStopFsSnapClean;
import com.tpd.inform.data.task.op.TPDCreateSchedule;

import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.TPDFsRoute;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.data.file.TPDFsUsermapEntry;
import com.tpd.inform.data.file.TPDFsUsermapGlobals;
import com.tpd.inform.data.file.op.TPDCreateFsGroup;
import com.tpd.inform.data.file.op.TPDCreateFsRoute;
import com.tpd.inform.data.file.op.TPDCreateFsUser;
import com.tpd.inform.data.file.op.TPDInstallFileService;
import com.tpd.inform.data.file.op.TPDModifyFsGroup;
import com.tpd.inform.data.file.op.TPDModifyFsRoute;
import com.tpd.inform.data.file.op.TPDModifyFsUser;
import com.tpd.inform.data.file.op.TPDModifySmbGlobals;
import com.tpd.inform.data.file.op.TPDRemoveFileService;
import com.tpd.inform.data.file.op.TPDSetFsAd;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusVSE;
import com.tpd.inform.data.file.op.TPDSetFsAuth;
import com.tpd.inform.data.file.op.TPDSetFsBondMode;
import com.tpd.inform.data.file.op.TPDSetFsDns;
import com.tpd.inform.data.file.op.TPDSetFsGateway;
import com.tpd.inform.data.file.op.TPDSetFsLdap;
import com.tpd.inform.data.file.op.TPDSetFsMtu;
import com.tpd.inform.data.file.op.TPDSetFsNfsv4Domain;
import com.tpd.inform.data.file.op.TPDSetFsNodeIp;
import com.tpd.inform.data.file.op.TPDSetFsNtp;
import com.tpd.inform.data.file.op.TPDSetFsRfc2307;
import com.tpd.inform.data.file.op.TPDSetObjectProfile;
import com.tpd.inform.data.file.op.TPDStartStopFileService;
import com.tpd.inform.data.port.op.TPDAddDeleteFsPort;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServiceFeaturesEnum;
import com.tpd.inform.data.file.TPDAuthProvider;
import com.tpd.inform.data.file.TPDFsAd;
import com.tpd.inform.data.file.TPDFsDns;
import com.tpd.inform.data.file.TPDFsGateway;
import com.tpd.inform.data.file.TPDFsLdap;
import com.tpd.inform.data.file.TPDFsNodeIp;
import com.tpd.inform.data.file.TPDFsNtp;
import com.tpd.inform.data.file.TPDObjectProfile;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.util.TPDIpAddressMap;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileServiceFeatures;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.TPDSmbGlobals;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.data.exception.TPDMultipleException;
import com.tpd.inform.data.provisioning.op.TPDCreateVolume;
import com.tpd.inform.data.provisioning.op.TPDCreateVolumeFP;
import com.tpd.inform.data.provisioning.op.TPDCreateVolumeTPVV;
import com.tpd.inform.data.provisioning.op.TPDVolumeSpaceSet;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFsSnap;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDFsQuotaType;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsAntivirusPolicyPair;
import com.tpd.inform.data.file.TPDFsAntivirusScan;
import com.tpd.inform.data.file.TPDFsAntivirusQuarantine;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsAuditPolicy;
import com.tpd.inform.data.file.TPDFsAuditSmb;
import com.tpd.inform.data.file.TPDCertificate;
import com.tpd.inform.data.file.op.TPDCreateFileStoragePool;
import com.tpd.inform.data.file.op.TPDModifyFileStoragePool;
import com.tpd.inform.data.file.op.TPDFileStoragePoolOp;
import com.tpd.inform.data.file.op.TPDCreateVirtualFileServer;
import com.tpd.inform.data.file.op.TPDModifyVirtualFileServer;
import com.tpd.inform.data.file.op.TPDCreateVirtualIp;
import com.tpd.inform.data.file.op.TPDModifyVirtualIp;
import com.tpd.inform.data.file.op.TPDSetFsQuota;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusPolicy;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusQuarantine;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditPolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditSmb;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.base.TPDCalendar;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

/** File manager of the stand-in array, working on the data store. */
public class TPDFileManager extends TPDBaseManager implements TPDFileManagerIfc {

    /** The first object of the class on the array, or null. */
    protected static <T> T first(Class<T> cls, TPDStorageArray array) {
        // Every read in this stub comes from the in-memory store, so it returns only what earlier
        // calls of this stub put there. The real client library reads these objects from the
        // storage array itself.
        IList<T> list = store().get(cls, array.getUID());
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public TPDFileServices getFileServices(TPDStorageArray array) {
        return first(TPDFileServices.class, array);
    }

    @Override
    public boolean isFileServicesLicenseEnabled(TPDStorageArray array) {
        return array.getLicense().isFileEnabled();
    }

    @Override
    public boolean isFileServicesInstalled(TPDStorageArray array) {
        return getFileServices(array) != null;
    }

    @Override
    public boolean isFileServicesRunning(TPDStorageArray array) {
        TPDFileServices fs = getFileServices(array);
        if (fs == null || fs.getFsNodes() == null) {
            return false;
        }
        for (TPDFsNode node : fs.getFsNodes()) {
            if (TPDFsNode.RUNNING.equalsIgnoreCase(node.getState())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFileServicesStopped(TPDStorageArray array) {
        return getFileServices(array) != null && !isFileServicesRunning(array);
    }

    @Override
    public TPDFileServiceFeatures getFileServiceFeatures(TPDStorageArray array) {
        return first(TPDFileServiceFeatures.class, array);
    }

    @Override
    public TPDSmbGlobals getSmbGlobals(TPDStorageArray array) {
        return first(TPDSmbGlobals.class, array);
    }

    @Override
    public IList<TPDFsAntivirusGlobal> getFsAntivirusGlobals(TPDStorageArray array) {
        return store().get(TPDFsAntivirusGlobal.class, array.getUID());
    }

    // ---- file services: install, start, stop, remove and their settings

    @Override
    public boolean isFileServicesAllowed(TPDStorageArray array) {
        return isFileServicesLicenseEnabled(array);
    }

    @Override
    public boolean isFileServicesRunning(TPDFileServices fileServices) {
        if (fileServices != null && fileServices.getFsNodes() != null) {
            for (TPDFsNode node : fileServices.getFsNodes()) {
                if (TPDFsNode.RUNNING.equalsIgnoreCase(node.getState())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The file services of the array; TPDException when none are installed. */
    private TPDFileServices requireFs(TPDStorageArray array) throws TPDException {
        TPDFileServices fs = getFileServices(array);
        if (fs == null) {
            throw new TPDException("File services are not installed on " + array.getName());
        }
        return fs;
    }

    private static TPDPort requirePort(TPDStorageArray array, String nsp) throws TPDException {
        for (TPDPort port : array.getAllPorts()) {
            if (port.getName() != null && port.getName().equalsIgnoreCase(nsp.trim())) {
                return port;
            }
        }
        throw new TPDException("Port " + nsp + " does not exist on " + array.getName());
    }

    private static TPDFsNode findFsNode(TPDFileServices fs, long nodeId) {
        for (TPDFsNode node : fs.getFsNodes()) {
            if (node.getNodeId() == nodeId) {
                return node;
            }
        }
        return null;
    }

    /** Records the array's run of the command as a finished task of the array; returns its ID. */
    private static long arrayTask(TPDStorageArray array, String command, String objectUID) throws TPDException {
        // The stub makes and stores the task record itself, already DONE, so a caller that waits
        // on the returned ID finds it finished at once. The real library returns the ID of a task
        // that the array runs and reports.
        TPDArrayTask task = new TPDArrayTask();
        task.setType(TPDTaskType.USER_OPERATION);
        task.setObjectUID(objectUID);
        task.setState(TPDTaskState.DONE);
        add(task, array.getUID());
        task.setName(command);
        return task.getID();
    }

    private static List<String> nspList(TPDFsNode node) {
        List<String> nsps = new ArrayList<>();
        if (node.getNspList() != null) {
            for (String nsp : node.getNspList().split(",")) {
                if (!nsp.trim().isEmpty()) {
                    nsps.add(nsp.trim());
                }
            }
        }
        return nsps;
    }

    /**
     * Installs the file services on the nodes of the given ports (n:s:p): the array's file services
     * are made when it has none (offering every file service feature), each node becomes a running file services node and the ports
     * serve files (FSVC).
     */
    @Override
    public long installFileServices(TPDStorageArray array, TPDInstallFileService op) throws TPDException {
        if (op.getNodeSlotPortList() == null || op.getNodeSlotPortList().isEmpty()) {
            throw new TPDException("An install needs the ports (n:s:p) of the file services");
        }
        Map<Long, List<TPDPort>> portsByNode = new TreeMap<>();
        for (String nsp : op.getNodeSlotPortList()) {
            TPDPort port = requirePort(array, nsp);
            portsByNode.computeIfAbsent(port.getLpid().getNode(), n -> new ArrayList<>()).add(port);
        }
        TPDFileServices fs = getFileServices(array);
        if (fs == null) {
            fs = new TPDFileServices();
            fs.setName(array.getName());
            fs.setArrayName(array.getName());
            fs.setObjectProfile(new TPDObjectProfile());
            fs.getFsAuthProviders().add(TPDAuthProvider.LOCAL);
            add(fs, array.getUID());
            if (getFileServiceFeatures(array) == null) {
                TPDFileServiceFeatures features = new TPDFileServiceFeatures();
                for (TPDFileServiceFeaturesEnum feature : TPDFileServiceFeaturesEnum.values()) {
                    features.addFeature(feature);
                }
                features.setName(array.getName());
                add(features, array.getUID());
            }
        }
        for (Map.Entry<Long, List<TPDPort>> entry : portsByNode.entrySet()) {
            TPDFsNode node = findFsNode(fs, entry.getKey());
            if (node == null) {
                node = new TPDFsNode();
                node.setNodeId(entry.getKey().intValue());
                node.setNodeName("node" + entry.getKey());
                node.setName(node.getNodeName());
                // These are fixed values: every new node gets MTU 1500 and bond mode 1 and is
                // marked active and in the cluster, with no hardware behind it. The real library
                // reports the settings of the array's own nodes.
                node.setMtu(1500);
                node.setBondMode(1);
                node.setActive(true);
                node.setInCluster(true);
                node.setFsvc(true);
                node.setVersion(String.valueOf(array.getVersion()));
                add(node, array.getUID());
                fs.getFsNodes().add(node);
            }
            // The node switches to running at once, and the returned task is already done. On an
            // array, the start is work the array carries out.
            node.setState(TPDFsNode.RUNNING);
            List<String> nsps = nspList(node);
            for (TPDPort port : entry.getValue()) {
                if (!nsps.contains(port.getName())) {
                    nsps.add(port.getName());
                }
                port.setDeviceConnected("FSVC");
                store().put(port);
            }
            node.setNspList(String.join(",", nsps));
            store().put(node);
        }
        store().put(fs);
        return arrayTask(array, "startfs " + op.getNodeSlotPortListAsDelimString(), fs.getUID());
    }

    @Override
    public Long startFileServices(TPDStorageArray array, TPDStartStopFileService op) throws TPDException {
        return setNodesState(array, op, TPDFsNode.RUNNING, "startfs");
    }

    @Override
    public Long stopFileServices(TPDStorageArray array, TPDStartStopFileService op) throws TPDException {
        return setNodesState(array, op, TPDFsNode.SHUTOFF, "stopfs");
    }

    /** Sets the state of the given nodes of the file services (all of them when none are given). */
    private Long setNodesState(TPDStorageArray array, TPDStartStopFileService op, String state, String command)
            throws TPDException {
        TPDFileServices fs = requireFs(array);
        List<TPDFsNode> nodes = new ArrayList<>();
        if (op == null || op.getNodes() == null || op.getNodes().isEmpty()) {
            nodes.addAll(fs.getFsNodes());
        } else {
            for (Integer nodeId : op.getNodes()) {
                TPDFsNode node = findFsNode(fs, nodeId);
                if (node == null) {
                    throw new TPDException("Node " + nodeId + " does not run file services on " + array.getName());
                }
                nodes.add(node);
            }
        }
        for (TPDFsNode node : nodes) {
            node.setState(state);
            store().put(node);
        }
        store().put(fs);
        return arrayTask(array, command + (op == null ? "" : " " + op.getNodesAsString()), fs.getUID());
    }

    /**
     * Removes the file services from the nodes of the given ports: their ports are freed and the
     * nodes leave the file services; when no node is left, the file services and their settings go.
     */
    @Override
    public long removeFileServices(TPDStorageArray array, TPDRemoveFileService op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        if (op.getNodeSlotPortList() == null || op.getNodeSlotPortList().isEmpty()) {
            throw new TPDException("A remove needs the ports (n:s:p) of the file services nodes");
        }
        Set<TPDFsNode> nodes = new LinkedHashSet<>();
        for (String nsp : op.getNodeSlotPortList()) {
            long nodeId = requirePort(array, nsp).getLpid().getNode();
            TPDFsNode node = findFsNode(fs, nodeId);
            if (node == null) {
                throw new TPDException("Node " + nodeId + " does not run file services on " + array.getName());
            }
            nodes.add(node);
        }
        for (TPDFsNode node : nodes) {
            for (String nsp : nspList(node)) {
                TPDPort port = requirePort(array, nsp);
                port.setDeviceConnected("FREE");
                store().put(port);
            }
            fs.getFsNodes().remove(node);
            fs.getFsNodeIps().removeIf(ip -> ip.getNodeId() == node.getNodeId());
            store().remove(node.getUID());
        }
        long taskId = arrayTask(array, "stopfs -remove " + op.getNodeSlotPortListAsDelimString(), fs.getUID());
        if (fs.getFsNodes().isEmpty()) {
            store().remove(fs.getUID());
            for (Class<? extends TPDBaseObject> cls : Arrays.asList(TPDFsUser.class, TPDFsGroup.class,
                    TPDFsRoute.class, TPDFsAntivirusGlobal.class, TPDFsUsermapEntry.class, TPDFsUsermapGlobals.class,
                    TPDFileServiceFeatures.class)) {
                store().removeByParent(cls, array.getUID());
            }
        } else {
            store().put(fs);
        }
        return taskId;
    }

    /** Adds a free port to the file services of its node, or frees a port of the file services. */
    @Override
    public void addDeleteFsPort(TPDStorageArray array, TPDAddDeleteFsPort op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        TPDPort port = requirePort(array, op.getPortName());
        TPDFsNode node = findFsNode(fs, port.getLpid().getNode());
        if (node == null) {
            throw new TPDException("Node " + port.getLpid().getNode() + " does not run file services");
        }
        List<String> nsps = nspList(node);
        if (op.isAdd()) {
            if (!"FREE".equalsIgnoreCase(port.getDeviceConnected())) {
                throw new TPDException("Port " + port.getName() + " is not free");
            }
            nsps.add(port.getName());
            port.setDeviceConnected("FSVC");
        } else {
            if (!"FSVC".equalsIgnoreCase(port.getDeviceConnected())) {
                throw new TPDException("Port " + port.getName() + " is not a file services port");
            }
            nsps.remove(port.getName());
            port.setDeviceConnected("FREE");
        }
        node.setNspList(String.join(",", nsps));
        store().put(port);
        store().put(fs);
    }

    @Override
    public void setFsDns(TPDStorageArray array, TPDSetFsDns op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        TPDFsDns dns = fs.getFsDnsInfo() != null ? fs.getFsDnsInfo() : new TPDFsDns();
        dns.setDnsAddresses(op.getDnsAddresses() == null ? null : new ArrayList<>(op.getDnsAddresses()));
        dns.setDnsSuffixes(op.getDnsSuffixes() == null ? null : new ArrayList<>(op.getDnsSuffixes()));
        fs.setFsDnsInfo(dns);
        store().put(fs);
    }

    /** Sets the gateway address; a delete leaves the gateway without one. */
    @Override
    public void setFsGateway(TPDStorageArray array, TPDSetFsGateway op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        TPDFsGateway gateway = fs.getFsGateway() != null ? fs.getFsGateway() : new TPDFsGateway();
        gateway.setGatewayAddress(op.isDeleteGateway() ? null : op.getGatewayAddress());
        fs.setFsGateway(gateway);
        store().put(fs);
    }

    @Override
    public void setFsMtu(TPDStorageArray array, TPDSetFsMtu op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        for (TPDFsNode node : fs.getFsNodes()) {
            node.setMtu(op.getMtu());
        }
        store().put(fs);
    }

    @Override
    public void setFsBondMode(TPDStorageArray array, TPDSetFsBondMode op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        for (TPDFsNode node : fs.getFsNodes()) {
            node.setBondMode(op.getBondMode());
        }
        store().put(fs);
    }

    @Override
    public void setFsNodeIp(TPDStorageArray array, TPDSetFsNodeIp op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        if (findFsNode(fs, op.getNode()) == null) {
            throw new TPDException("Node " + op.getNode() + " does not run file services on " + array.getName());
        }
        TPDFsNodeIp nodeIp = null;
        for (TPDFsNodeIp ip : fs.getFsNodeIps()) {
            if (ip.getNodeId() == op.getNode()) {
                nodeIp = ip;
            }
        }
        if (nodeIp == null) {
            nodeIp = new TPDFsNodeIp();
            nodeIp.setNodeId(op.getNode());
            fs.getFsNodeIps().add(nodeIp);
        }
        nodeIp.setIpAddress(op.getIpAddress());
        nodeIp.setSubnetMask(op.getSubnetMask());
        nodeIp.setVlanTag(op.getVlanTag() == null ? -1 : op.getVlanTag());
        store().put(fs);
    }

    @Override
    public void setFsNtpServers(TPDStorageArray array, TPDSetFsNtp op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        TPDFsNtp ntp = fs.getFsNtpInfo() != null ? fs.getFsNtpInfo() : new TPDFsNtp();
        ntp.setServers(op.getServers() == null ? new ArrayList<String>() : new ArrayList<>(op.getServers()));
        ntp.setEnabled(op.isEnabled());
        fs.setFsNtpInfo(ntp);
        store().put(fs);
    }

    @Override
    public void setFsAuth(TPDStorageArray array, TPDSetFsAuth op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        fs.setFsAuthProviders(new ArrayList<>(new LinkedHashSet<>(op.getAuthProviders())));
        store().put(fs);
    }

    /** Joins the domain, or leaves the domain that the file services joined. */
    @Override
    public void setFsAd(TPDStorageArray array, TPDSetFsAd op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        if (Boolean.TRUE.equals(op.getLeave())) {
            if (fs.getFsAd() == null && fs.getFsAds().isEmpty()) {
                throw new TPDException("The file services of " + array.getName() + " joined no domain");
            }
            fs.setFsAd(null);
            fs.setFsAds(new ArrayList<TPDFsAd>());
        } else {
            if (op.getDomain() == null || op.getDomain().trim().isEmpty()) {
                throw new TPDException("A domain is needed to join Active Directory");
            }
            TPDFsAd ad = new TPDFsAd();
            ad.setName(op.getDomain());
            ad.setDomain(op.getDomain());
            ad.setForest(op.getDomain());
            ad.setAllNodes("yes");
            ad.setStatus("joined");
            ad.setArrayUID(array.getUID());
            fs.setFsAd(ad);
            fs.setFsAds(new ArrayList<>(Collections.singletonList(ad)));
        }
        store().put(fs);
    }

    /** Sets the given LDAP settings (SSL or TLS, or neither); a delete takes the LDAP settings away. */
    @Override
    public void setFsLdap(TPDStorageArray array, TPDSetFsLdap op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        if (Boolean.TRUE.equals(op.getDelete())) {
            if (fs.getFsLdap() == null) {
                throw new TPDException("No LDAP settings are set on " + array.getName());
            }
            fs.setFsLdap(null);
            store().put(fs);
            return;
        }
        TPDFsLdap ldap = fs.getFsLdap();
        if (ldap == null) {
            if (op.getServer() == null || op.getServer().isEmpty()) {
                throw new TPDException("An LDAP server is needed");
            }
            ldap = new TPDFsLdap();
            ldap.setArrayUID(array.getUID());
            ldap.setEnableSSL("NEITHER");
        }
        if (op.getServer() != null) {
            ldap.setServer(op.getServer());
        }
        if (op.getBindDN() != null) {
            ldap.setBindDN(op.getBindDN());
        }
        if (op.getSearchBase() != null) {
            ldap.setSearchBase(op.getSearchBase());
        }
        if (op.getNetBios() != null) {
            ldap.setNetBios(op.getNetBios());
        }
        if (op.getSchema() != null) {
            ldap.setSchema(op.getSchema());
        }
        if (op.getCertCommonName() != null) {
            ldap.setCertCommonName(op.getCertCommonName().isEmpty() ? null : op.getCertCommonName());
        }
        if (op.getCertData() != null) {
            TPDCertificate cert = new TPDCertificate();
            cert.setContents(op.getCertData());
            ldap.setCert(cert);
        }
        if (Boolean.TRUE.equals(op.getUseSSL())) {
            ldap.setEnableSSL("SSL");
        } else if (Boolean.TRUE.equals(op.getUseTLS())) {
            ldap.setEnableSSL("TLS");
        } else if (Boolean.FALSE.equals(op.getUseSSL()) && Boolean.FALSE.equals(op.getUseTLS())) {
            ldap.setEnableSSL("NEITHER");
        }
        fs.setFsLdap(ldap);
        store().put(fs);
    }

    @Override
    public void setFsRfc2307(TPDStorageArray array, TPDSetFsRfc2307 op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        fs.setRfc2307(Boolean.TRUE.equals(op.getRfc2307Enabled()));
        store().put(fs);
    }

    @Override
    public void setFsNfsV4Domain(TPDStorageArray array, TPDSetFsNfsv4Domain op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        fs.setNfsv4Domain(op.getNfsv4Domain());
        store().put(fs);
    }

    @Override
    public void removeFsNfsV4Domain(TPDStorageArray array) throws TPDException {
        TPDFileServices fs = requireFs(array);
        fs.setNfsv4Domain(null);
        store().put(fs);
    }

    @Override
    public void setObjectProfile(TPDStorageArray array, TPDSetObjectProfile op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        TPDObjectProfile profile = fs.getObjectProfile() != null ? fs.getObjectProfile() : new TPDObjectProfile();
        if (op.getKeepAlive() != null) {
            profile.setKeepAlive(op.getKeepAlive());
        }
        if (op.getKeepAliveTimeout() != null) {
            profile.setKeepAliveTimeout(op.getKeepAliveTimeout());
        }
        if (op.getMaxClients() != null) {
            profile.setMaxClients(op.getMaxClients());
        }
        if (op.getRBlockSize() != null) {
            profile.setRBlockSize(op.getRBlockSize());
        }
        if (op.getWBlockSize() != null) {
            profile.setWBlockSize(op.getWBlockSize());
        }
        fs.setObjectProfile(profile);
        store().put(fs);
    }

    /** Sets the given SMB parameters of the array's SMB globals, which the file services show. */
    @Override
    public void setSmbGlobals(TPDStorageArray array, TPDModifySmbGlobals op) throws TPDException {
        TPDFileServices fs = requireFs(array);
        TPDSmbGlobals smb = fs.getSmbGlobals() != null ? fs.getSmbGlobals() : getSmbGlobals(array);
        if (smb == null) {
            smb = add(new TPDSmbGlobals(), array.getUID());
        }
        if (op.getEnableOpLocks() != null) {
            smb.setEnableOpLocks(op.getEnableOpLocks());
        }
        if (op.getSigningEnabled() != null) {
            smb.setSigningEnabled(op.getSigningEnabled());
        }
        if (op.getSigningRequired() != null) {
            smb.setSigningRequired(op.getSigningRequired());
        }
        if (op.getIgnoreWriteThroughRequests() != null) {
            smb.setIgnoreWriteThroughRequests(op.getIgnoreWriteThroughRequests());
        }
        if (op.getSupportPersistentHandles() != null) {
            smb.setSupportPersistentHandles(op.getSupportPersistentHandles());
        }
        if (op.getSmb3DialectEnable() != null) {
            smb.setSmb3DialectEnable(op.getSmb3DialectEnable());
        }
        if (op.getEnableSmb2Ad() != null) {
            smb.setEnableSmb2Ad(op.getEnableSmb2Ad());
        }
        if (op.getEnableSmbLeases() != null) {
            smb.setEnableSmbLeases(op.getEnableSmbLeases());
        }
        if (op.getEnableDirLeases() != null) {
            smb.setEnableDirLeases(op.getEnableDirLeases());
        }
        if (op.getEnableSmb2() != null) {
            smb.setEnableSmb2(op.getEnableSmb2());
        }
        fs.setSmbGlobals(smb);
        store().put(smb);
        store().put(fs);
    }

    // ---- file services: local users and groups (a group's users are its members; a user's other
    // ---- groups are the groups it is a member of besides its default group)

    @Override
    public IList<TPDFsUser> getFsUsers(TPDStorageArray array) {
        return store().get(TPDFsUser.class, array.getUID());
    }

    @Override
    public TPDFsUser getFsUser(TPDStorageArray array, String name) {
        return store().getByName(TPDFsUser.class, array.getUID(), name);
    }

    @Override
    public IList<TPDFsGroup> getFsGroups(TPDStorageArray array) {
        return store().get(TPDFsGroup.class, array.getUID());
    }

    @Override
    public TPDFsGroup getFsGroup(TPDStorageArray array, String name) {
        return store().getByName(TPDFsGroup.class, array.getUID(), name);
    }

    private TPDFsGroup requireGroup(String arrayUID, String name) throws TPDException {
        TPDFsGroup group = store().getByName(TPDFsGroup.class, arrayUID, name);
        if (group == null) {
            throw new TPDException("Local group " + name + " does not exist");
        }
        return group;
    }

    /** Makes the user a member of exactly the given groups. */
    private void setMemberships(TPDFsUser user, List<String> groupNames) throws TPDException {
        List<TPDFsGroup> groups = new ArrayList<>();
        for (String name : groupNames) {
            groups.add(requireGroup(user.getArrayUID(), name));
        }
        for (TPDFsGroup group : store().get(TPDFsGroup.class, user.getArrayUID())) {
            boolean member = groups.contains(group);
            if (member && !group.getUsers().contains(user.getName())) {
                group.getUsers().add(user.getName());
            } else if (!member) {
                group.getUsers().remove(user.getName());
            }
        }
        List<String> others = new ArrayList<>();
        for (TPDFsGroup group : groups) {
            if (!group.getName().equals(user.getDefaultGroup())) {
                others.add(group.getName());
            }
        }
        user.setOtherGroups(others);
    }

    private static List<String> groupsOf(String defaultGroup, List<String> otherGroups) {
        Set<String> names = new LinkedHashSet<>();
        if (defaultGroup != null && !defaultGroup.trim().isEmpty()) {
            names.add(defaultGroup);
        }
        if (otherGroups != null) {
            names.addAll(otherGroups);
        }
        return new ArrayList<>(names);
    }

    @Override
    public void createFsUser(TPDStorageArray array, TPDCreateFsUser op) throws TPDException {
        requireFs(array);
        if (op.getName() == null || op.getName().trim().isEmpty()) {
            throw new TPDException("A local user needs a name");
        }
        if (op.getUserID() != null) {
            for (TPDFsUser other : getFsUsers(array)) {
                if (other.getUserID() == op.getUserID()) {
                    throw new TPDException("User ID " + op.getUserID() + " is used by " + other.getName());
                }
            }
        }
        TPDFsUser user = new TPDFsUser();
        user.setName(op.getName());
        user.setEnabled(!Boolean.FALSE.equals(op.getEnabled()));
        String defaultGroup = op.getPrimaryGroup() == null || op.getPrimaryGroup().trim().isEmpty() ? null
                : op.getPrimaryGroup();
        if (defaultGroup != null) {
            requireGroup(array.getUID(), defaultGroup);
        }
        user.setDefaultGroup(defaultGroup);
        add(user, array.getUID());
        user.setUserID(op.getUserID() != null ? op.getUserID() : 1000 + user.getID());
        setMemberships(user, groupsOf(defaultGroup, op.getGroups()));
    }

    /** Sets the given settings of the user; a null value leaves that setting as it is. */
    @Override
    public void modifyFsUser(TPDFsUser user, TPDModifyFsUser op) throws TPDException {
        user = require(user);
        if (op.getEnabled() != null) {
            user.setEnabled(op.getEnabled());
        }
        if (op.getPrimaryGroup() != null) {
            String defaultGroup = op.getPrimaryGroup().trim().isEmpty() ? null : op.getPrimaryGroup();
            if (defaultGroup != null) {
                requireGroup(user.getArrayUID(), defaultGroup);
            }
            user.setDefaultGroup(defaultGroup);
        }
        if (op.getPrimaryGroup() != null || op.getGroups() != null) {
            setMemberships(user, groupsOf(user.getDefaultGroup(),
                    op.getGroups() != null ? op.getGroups() : user.getOtherGroups()));
        }
        store().put(user);
    }

    @Override
    public void removeFsUser(TPDFsUser user) throws TPDException {
        user = require(user);
        for (TPDFsGroup group : store().get(TPDFsGroup.class, user.getArrayUID())) {
            group.getUsers().remove(user.getName());
        }
        delete(user.getUID());
    }

    @Override
    public void createFsGroup(TPDStorageArray array, TPDCreateFsGroup op) throws TPDException {
        requireFs(array);
        if (op.getName() == null || op.getName().trim().isEmpty()) {
            throw new TPDException("A local group needs a name");
        }
        if (op.getGroupID() != null) {
            for (TPDFsGroup other : getFsGroups(array)) {
                if (other.getGroupID() == op.getGroupID()) {
                    throw new TPDException("Group ID " + op.getGroupID() + " is used by " + other.getName());
                }
            }
        }
        TPDFsGroup group = new TPDFsGroup();
        group.setName(op.getName());
        group.setRelativeID(op.getRelativeID());
        add(group, array.getUID());
        group.setGroupID(op.getGroupID() != null ? op.getGroupID() : 1000 + group.getID());
        modifyFsGroup(group, new TPDModifyFsGroup(op.getName(), op.getUsers()));
    }

    /** Makes the given users the members of the group. */
    @Override
    public void modifyFsGroup(TPDFsGroup group, TPDModifyFsGroup op) throws TPDException {
        group = require(group);
        List<TPDFsUser> members = new ArrayList<>();
        for (String name : op.getUsers()) {
            TPDFsUser user = store().getByName(TPDFsUser.class, group.getArrayUID(), name);
            if (user == null) {
                throw new TPDException("Local user " + name + " does not exist");
            }
            members.add(user);
        }
        for (TPDFsUser user : store().get(TPDFsUser.class, group.getArrayUID())) {
            List<String> others = new ArrayList<>(user.getOtherGroups());
            others.remove(group.getName());
            if (members.contains(user) && !group.getName().equals(user.getDefaultGroup())) {
                others.add(group.getName());
            }
            user.setOtherGroups(others);
        }
        List<String> names = new ArrayList<>();
        for (TPDFsUser user : members) {
            names.add(user.getName());
        }
        group.setUsers(names);
        store().put(group);
    }

    @Override
    public void removeFsGroup(TPDFsGroup group) throws TPDException {
        group = require(group);
        IList<TPDFsUser> users = store().get(TPDFsUser.class, group.getArrayUID());
        for (TPDFsUser user : users) {
            if (group.getName().equals(user.getDefaultGroup())) {
                throw new TPDException("Local group " + group.getName() + " is the default group of " + user.getName());
            }
        }
        for (TPDFsUser user : users) {
            user.getOtherGroups().remove(group.getName());
        }
        delete(group.getUID());
    }

    // ---- file services: routes (a route's address is the network that its target lies in)

    @Override
    public IList<TPDFsRoute> getFsRoutes(TPDStorageArray array) {
        return store().get(TPDFsRoute.class, array.getUID());
    }

    @Override
    public TPDFsRoute getFsRoute(TPDStorageArray array, String ipAddress, String subnetMask, int vlanTag) {
        for (TPDFsRoute route : getFsRoutes(array)) {
            if (route.getIpAddress().equalsIgnoreCase(ipAddress) && route.getSubnetMask().equals(subnetMask)
                    && route.getVlanTag() == vlanTag) {
                return route;
            }
        }
        return null;
    }

    @Override
    public void createFsRoute(TPDStorageArray array, TPDCreateFsRoute op) throws TPDException {
        requireFs(array);
        String network;
        try {
            network = op.getIpAddress().contains(":")
                    ? TPDIpAddressMap.shortenedIPV6Address(op.getIpAddress(),
                            TPDIpAddressMap.getHexadecimalValue(op.getSubnetMask()))
                    : TPDIpAddressMap.shortenedIPV4Address(op.getIpAddress(), op.getSubnetMask());
        } catch (RuntimeException e) {
            throw new TPDException("Bad route target " + op.getIpAddress() + "/" + op.getSubnetMask() + ": "
                    + e.getMessage());
        }
        int vlanTag = op.getVlanTag() == null ? 0 : op.getVlanTag();
        if (getFsRoute(array, network, op.getSubnetMask(), vlanTag) != null) {
            throw new TPDException("A route to " + network + "/" + op.getSubnetMask() + " on VLAN " + vlanTag
                    + " already exists");
        }
        TPDFsRoute route = new TPDFsRoute();
        route.setName(network + "/" + op.getSubnetMask() + "/" + vlanTag);
        route.setIpAddress(network);
        route.setSubnetMask(op.getSubnetMask());
        route.setGateway(op.getGateway());
        route.setVlanTag(vlanTag);
        add(route, array.getUID());
    }

    @Override
    public void modifyFsRoute(TPDFsRoute route, TPDModifyFsRoute op) throws TPDException {
        route = require(route);
        route.setGateway(op.getGateway());
        store().put(route);
    }

    @Override
    public void removeFsRoute(TPDFsRoute route) throws TPDException {
        delete(require(route).getUID());
    }

    // ---- file services: antivirus

    @Override
    public Boolean getCachedFsAntivirusServiceStatus(TPDStorageArray array) {
        TPDFileServices fs = getFileServices(array);
        return fs == null ? null : fs.getAntivirusServiceEnabled();
    }

    /** Replaces the virus scan engines of the file services with the given ones. */
    @Override
    public void setFsAntivirusGlobals(TPDStorageArray array, TPDSetFsAntivirusVSE op) throws TPDException {
        requireFs(array);
        store().removeByParent(TPDFsAntivirusGlobal.class, array.getUID());
        for (TPDFsAntivirusGlobal vse : op.getVseList()) {
            TPDFsAntivirusGlobal engine = new TPDFsAntivirusGlobal();
            engine.setName(vse.getVendorIPAddr() + ":" + vse.getVendorPort());
            engine.setVendorIPAddr(vse.getVendorIPAddr());
            engine.setVendorPort(vse.getVendorPort());
            engine.setVendorName(vse.getVendorName());
            // Every engine is marked online here without being contacted. Through the real
            // library, the status is whatever the array reports for that engine.
            engine.setVendorStatus("online");
            add(engine, array.getUID());
        }
    }

    @Override
    public void startFsAntivirusService(TPDStorageArray array) throws TPDException {
        TPDFileServices fs = requireFs(array);
        fs.setAntivirusServiceEnabled(Boolean.TRUE);
        store().put(fs);
    }

    @Override
    public void stopFsAntivirusService(TPDStorageArray array) throws TPDException {
        TPDFileServices fs = requireFs(array);
        fs.setAntivirusServiceEnabled(Boolean.FALSE);
        store().put(fs);
    }

    /** The engines' virus definitions are fetched: recorded as a finished task of the array. */
    @Override
    public void updateFsAntivirusDefinitions(TPDStorageArray array) throws TPDException {
        TPDFileServices fs = requireFs(array);
        if (getFsAntivirusGlobals(array).isEmpty()) {
            throw new TPDException("No virus scan engine is set on " + array.getName());
        }
        arrayTask(array, "startavscan -update", fs.getUID());
    }

    // ---- file services: user mapping

    @Override
    public TPDFsUsermapGlobals getCachedFsUsermapGlobals(TPDStorageArray array) {
        return first(TPDFsUsermapGlobals.class, array);
    }

    @Override
    public IList<TPDFsUsermapEntry> getFsUsermapEntries(TPDStorageArray array) {
        return store().get(TPDFsUsermapEntry.class, array.getUID());
    }

    @Override
    public void setFsUsermapEnable(TPDStorageArray array, Boolean enable) throws TPDException {
        requireFs(array);
        if (enable == null) {
            throw new TPDException("User mapping must be turned on or off");
        }
        TPDFsUsermapGlobals globals = getCachedFsUsermapGlobals(array);
        if (globals == null) {
            globals = new TPDFsUsermapGlobals();
            globals.setName(array.getName());
            add(globals, array.getUID());
        }
        globals.setEnable(enable);
        store().put(globals);
    }

    @Override
    public String exportFsUsermapFile(TPDStorageArray array, String dirPath) throws TPDException {
        requireFs(array);
        // The stub builds the file itself from the mapping entries held in the store, one "source
        // operator target" line each. The file name is stamped with this process's clock rather
        // than coming from the array.
        String fileName = "usermap_" + array.getName() + "_" + System.currentTimeMillis() + ".txt";
        StringBuilder text = new StringBuilder();
        for (TPDFsUsermapEntry entry : getFsUsermapEntries(array)) {
            text.append(entry.getSourceUser()).append(' ').append(entry.getMappingOperator()).append(' ')
                    .append(entry.getTargetUser()).append('\n');
        }
        try {
            Files.createDirectories(Paths.get(dirPath));
            Files.write(Paths.get(dirPath, fileName), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new TPDException("Cannot write the user mapping file: " + e.getMessage());
        }
        return fileName;
    }

    @Override
    public void importFsUsermapFile(TPDStorageArray array, String filePath) throws TPDException {
        requireFs(array);
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(filePath), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new TPDException("Cannot read the user mapping file: " + e.getMessage());
        }
        Pattern pattern = Pattern.compile("(.*)(==|=>)(.*)");
        Set<TPDFsUsermapEntry> entries = new LinkedHashSet<>();
        for (String line : lines) {
            if (line.trim().isEmpty()) {
                continue;
            }
            Matcher m = pattern.matcher(line.trim());
            if (!m.find() || m.group(1).trim().isEmpty() || m.group(3).trim().isEmpty()) {
                throw new TPDException("Bad user mapping line: " + line);
            }
            TPDFsUsermapEntry entry = new TPDFsUsermapEntry();
            entry.setSourceUser(m.group(1).trim());
            entry.setMappingOperator(m.group(2).trim());
            entry.setTargetUser(m.group(3).trim());
            entry.setName(entry.getSourceUser() + entry.getMappingOperator() + entry.getTargetUser());
            entries.add(entry);
        }
        // Only the store changes: the parsed entries replace the array's old entries there, and
        // nothing is sent to an array.
        store().removeByParent(TPDFsUsermapEntry.class, array.getUID());
        for (TPDFsUsermapEntry entry : entries) {
            add(entry, array.getUID());
        }
    }

    // ---- file provisioning groups (file storage pools) and virtual file servers

    /** Bytes of pool capacity per file (inode) the pool can hold. */
    private static final long BYTES_PER_FILE = 8192L;

    /** The saved quotas (copies) of a virtual file server: a child of the server in the store. */
    private static final class QuotaArchive extends TPDBaseObject {
        private final List<TPDFsQuota> quotas = new ArrayList<>();
    }

    private static TPDStorageArray arrayOf(TPDBaseObject obj) {
        return TPDApi.findStorageArray(obj.getArrayUID());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The objects of the class on the array whose pool, server (and file store) names are the given ones. */
    private static <T extends TPDBaseObject> List<T> ofVfs(Class<T> cls, TPDStorageArray array, String fspName,
            String vfsName, String fstoreName, boolean anyFstore) {
        List<T> found = new ArrayList<>();
        for (T obj : store().get(cls, array.getUID())) {
            if (same(array.getUID(), obj.getArrayUID()) && same(fspName, (String) property(obj, "getFspName"))
                    && (vfsName == null || same(vfsName, (String) property(obj, "getVfsName")))
                    && (anyFstore || same(fstoreName, (String) property(obj, "getFstoreName")))) {
                found.add(obj);
            }
        }
        return found;
    }

    private static Object property(Object obj, String getter) {
        try {
            return obj.getClass().getMethod(getter).invoke(obj);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static <T> T firstOf(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static void setCapacity(TPDFileStoragePool fsp, long capacity) {
        long used = fsp.getCapacity() - fsp.getFreeCapacity();
        long usedFiles = fsp.getFiles() - fsp.getFreeFiles();
        fsp.setCapacity(capacity);
        fsp.setFreeCapacity(capacity - used);
        fsp.setAvailCapacity(capacity - used);
        // The file counts are made up from capacity at one file per BYTES_PER_FILE bytes rather
        // than reported by an array. For example, 1073741824 bytes gives 131072 files, and if 100
        // of them were used before, 130972 are free.
        fsp.setFiles(capacity / BYTES_PER_FILE);
        fsp.setFreeFiles(capacity / BYTES_PER_FILE - usedFiles);
        fsp.setUsedFiles(usedFiles);
    }

    @Override
    public IList<TPDFileStoragePool> getFileStoragePools(TPDStorageArray array) {
        return store().get(TPDFileStoragePool.class, array.getUID());
    }

    @Override
    public TPDFileStoragePool getFileStoragePool(TPDStorageArray array, String fspName) {
        return store().getByName(TPDFileStoragePool.class, array.getUID(), fspName);
    }

    /**
     * Makes the pool on a new volume (name.1) of the requested size (bytes) in the CPG, thin unless
     * full provisioning is asked for, or recovers it from the named volumes; the pool is activated
     * (mounted) on its primary node.
     */
    @Override
    public long createFileStoragePool(TPDStorageArray array, TPDCreateFileStoragePool op) throws TPDException {
        if (op.getFspName() == null || op.getFspName().isEmpty()) {
            throw new TPDException("A file provisioning group needs a name");
        }
        if (getFileStoragePool(array, op.getFspName()) != null) {
            throw new TPDException("TPDFileStoragePool " + op.getFspName() + " already exists");
        }
        TPDFileStoragePool fsp = new TPDFileStoragePool();
        if (op.getRecoverVVList() != null) {
            long capacity = 0;
            for (String vvName : op.getRecoverVVList()) {
                TPDVolume vv = store().getByName(TPDVolume.class, array.getUID(), vvName);
                if (vv == null) {
                    throw new TPDException("Virtual volume " + vvName + " does not exist");
                }
                capacity += vv.getVirtualSpace().getTotal();
                fsp.getVvs().add(vvName);
                fsp.setDefaultCpg(vv.getUserCpgName());
                fsp.setDomain(vv.getDomain());
            }
            setCapacity(fsp, capacity);
        } else {
            TPDCpg cpg = store().getByName(TPDCpg.class, array.getUID(), op.getCpgName());
            if (cpg == null) {
                throw new TPDException("CPG " + op.getCpgName() + " does not exist");
            }
            if (op.getRequestedSize() == null || op.getRequestedSize() <= 0) {
                throw new TPDException("The size of a file provisioning group must be greater than 0");
            }
            fsp.getVvs().add(createPoolVolume(array, cpg.getName(), op.getFspName() + ".1", op.getRequestedSize(),
                    Boolean.TRUE.equals(op.getProvisionFull()), Boolean.TRUE.equals(op.getProvisionDedupe())));
            fsp.setDefaultCpg(cpg.getName());
            fsp.setDomain(cpg.getDomain());
            setCapacity(fsp, op.getRequestedSize());
        }
        fsp.setName(op.getFspName());
        fsp.setFspName(op.getFspName());
        fsp.setComment(op.getComment());
        fsp.setMountpath("/" + op.getFspName());
        fsp.setMountState("ACTIVATED");
        fsp.setRemoteCopyGroup(op.getRemoteCopyGroup());
        int node = op.getPrimaryNode() == null ? 0 : op.getPrimaryNode();
        fsp.setPrimaryNode(node);
        fsp.setCurrentNode(node);
        fsp.setUuid(UUID.randomUUID().toString());
        fsp.setCreateTime(new TPDCalendar());
        add(fsp, array.getUID());
        fsp.setFspNum(fsp.getID());
        return arrayTask(array, "createfpg " + op.getFspName(), fsp.getUID());
    }

    /** Makes a volume of a pool in the CPG: fully provisioned, deduplicated or thin. */
    private static String createPoolVolume(TPDStorageArray array, String cpgName, String name, long size, boolean full,
            boolean dedupe) throws TPDException {
        TPDCreateVolume op;
        if (full) {
            op = new TPDCreateVolumeFP();
        } else {
            TPDCreateVolumeTPVV thin = new TPDCreateVolumeTPVV();
            thin.setTdvv(dedupe);
            op = thin;
        }
        op.setName(name);
        op.setSize(size);
        op.setUserSpace(new TPDVolumeSpaceSet(cpgName, 0, 0));
        TPDApi.getInstance().getProvisioningManager().createVolume(array, op);
        return name;
    }

    @Override
    public long modifyFileStoragePool(TPDFileStoragePool fsp, TPDModifyFileStoragePool op) throws TPDException {
        TPDFileStoragePool held = require(fsp);
        if (op.getComment() != null) {
            held.setComment(op.getComment());
        }
        if (Boolean.TRUE.equals(op.getRemoveComment())) {
            held.setComment(null);
        }
        if (op.getActivate() != null) {
            held.setMountState(op.getActivate() ? "ACTIVATED" : "DEACTIVATED");
        }
        if (op.getPrimaryNode() != null) {
            held.setPrimaryNode(op.getPrimaryNode());
            held.setCurrentNode(op.getPrimaryNode());
        }
        if (Boolean.TRUE.equals(op.getFailover())) {
            int current = held.getCurrentNode();
            held.setCurrentNode(held.getAlternateNode() >= 0 ? held.getAlternateNode() : current);
            held.setAlternateNode(current);
        }
        if (Boolean.TRUE.equals(op.getUpgrade())) {
            held.setGeneration(held.getGeneration() + 1);
        }
        if (op.getRemoteCopyGroup() != null) {
            held.setRemoteCopyGroup(op.getRemoteCopyGroup().isEmpty() ? null : op.getRemoteCopyGroup());
        }
        return arrayTask(arrayOf(held), "setfpg " + held.getFspName(), held.getUID());
    }

    @Override
    public long growFileStoragePool(TPDFileStoragePool fsp, TPDFileStoragePoolOp op) throws TPDException {
        TPDFileStoragePool held = require(fsp);
        if (op.getRequestedSize() == null || op.getRequestedSize() <= 0) {
            throw new TPDException("The size to grow " + held.getFspName() + " by must be greater than 0");
        }
        TPDStorageArray array = arrayOf(held);
        TPDVolume first = held.getVvs().isEmpty() ? null
                : store().getByName(TPDVolume.class, array.getUID(), held.getVvs().get(0));
        if (held.getDefaultCpg() != null) {
            held.getVvs().add(createPoolVolume(array, held.getDefaultCpg(), held.getFspName() + "." + (held.getVvs().size() + 1),
                    op.getRequestedSize(), first != null && first.isFullyProvisioned(), first != null && first.isTdvvProvisioned()));
        }
        setCapacity(held, held.getCapacity() + op.getRequestedSize());
        return arrayTask(arrayOf(held), "growfpg " + held.getFspName(), held.getUID());
    }

    @Override
    public long removeFileStoragePool(TPDFileStoragePool fsp, Boolean forget) throws TPDException {
        TPDFileStoragePool held = require(fsp);
        TPDStorageArray array = arrayOf(held);
        for (TPDVirtualFileServer vfs : getVirtualFileServers(array, held.getFspName())) {
            removeVirtualFileServer(vfs);
        }
        for (Class<? extends TPDBaseObject> cls : Arrays.asList(TPDFileStore.class, TPDFileShare.class, TPDFsSnap.class)) {
            for (TPDBaseObject obj : ofVfs(cls, array, held.getFspName(), null, null, true)) {
                store().remove(obj.getUID());
            }
        }
        delete(held.getUID());
        if (!Boolean.TRUE.equals(forget)) {
            List<TPDVolume> volumes = new ArrayList<>();
            for (String vvName : held.getVvs()) {
                TPDVolume vv = store().getByName(TPDVolume.class, array.getUID(), vvName);
                if (vv != null) {
                    volumes.add(vv);
                }
            }
            try {
                TPDApi.getInstance().getProvisioningManager().removeVolumes(volumes, false, true);
            } catch (TPDMultipleException e) {
                throw new TPDException(e.getMessage());
            }
        }
        return arrayTask(array, (Boolean.TRUE.equals(forget) ? "removefpg -forget " : "removefpg ") + held.getFspName(),
                held.getUID());
    }

    @Override
    public IList<TPDVirtualFileServer> getVirtualFileServers(TPDStorageArray array) {
        return store().get(TPDVirtualFileServer.class, array.getUID());
    }

    @Override
    public IList<TPDVirtualFileServer> getVirtualFileServers(TPDStorageArray array, String fspName) {
        return IList.adapt(ofVfs(TPDVirtualFileServer.class, array, fspName, null, null, true));
    }

    @Override
    public TPDVirtualFileServer getVirtualFileServer(TPDStorageArray array, String fspName, String vfsName) {
        return firstOf(ofVfs(TPDVirtualFileServer.class, array, fspName, vfsName, null, true));
    }

    /**
     * Makes the virtual file server on its pool, or on a new pool of the same name made from the
     * CPG when one is named; a pool holds one server. The first virtual IP of the request, its
     * antivirus policy (scan off) and quarantine come with it.
     */
    @Override
    public long createVirtualFileServer(TPDStorageArray array, TPDCreateVirtualFileServer op) throws TPDException {
        if (op.getVfsName() == null || op.getVfsName().isEmpty()) {
            throw new TPDException("A virtual file server needs a name");
        }
        String fspName = op.getFspName() == null ? op.getVfsName() : op.getFspName();
        TPDVirtualIp first = op.getVips() == null || op.getVips().isEmpty() ? null : op.getVips().get(0);
        if (first != null && store().getByName(TPDVirtualIp.class, array.getUID(), first.getAddress()) != null) {
            throw new TPDException("TPDVirtualIp " + first.getAddress() + " already exists");
        }
        if (op.getCpgName() != null) {
            TPDCreateFileStoragePool createFsp = new TPDCreateFileStoragePool();
            createFsp.setFspName(fspName);
            createFsp.setCpgName(op.getCpgName());
            createFsp.setRequestedSize(op.getRequestedSize());
            createFsp.setPrimaryNode(op.getNode());
            createFsp.setComment(op.getComment());
            createFileStoragePool(array, createFsp);
        }
        TPDFileStoragePool fsp = getFileStoragePool(array, fspName);
        if (fsp == null) {
            throw new TPDException("File provisioning group " + fspName + " does not exist");
        }
        if (!getVirtualFileServers(array, fspName).isEmpty()) {
            throw new TPDException("File provisioning group " + fspName + " already has a virtual file server");
        }
        TPDVirtualFileServer vfs = new TPDVirtualFileServer();
        vfs.setName(op.getVfsName());
        vfs.setVfsName(op.getVfsName());
        vfs.setFspName(fspName);
        vfs.setComment(op.getComment());
        vfs.setDomain(fsp.getDomain());
        vfs.setArrayName(array.getName());
        vfs.setSnapQuota(op.isSnapQuota());
        vfs.setUuid(UUID.randomUUID().toString());
        add(vfs, array.getUID());
        TPDFsAntivirusPolicy policy = new TPDFsAntivirusPolicy();
        policy.setFspName(fspName);
        policy.setVfsName(vfs.getVfsName());
        policy.setScanPair(new TPDFsAntivirusPolicyPair("OFF"));
        addChild(policy, vfs);
        TPDFsAntivirusQuarantine quarantine = new TPDFsAntivirusQuarantine();
        quarantine.setFspName(fspName);
        quarantine.setVfsName(vfs.getVfsName());
        addChild(quarantine, vfs);
        if (first != null) {
            createVirtualIp(vfs, new TPDCreateVirtualIp(fspName, vfs.getVfsName(), first.getAddress(),
                    first.getSubnetMask(), first.getVlanTag()));
        }
        return arrayTask(array, "createvfs " + vfs.getVfsName(), vfs.getUID());
    }

    /** Puts an object that belongs to the virtual file server into the store, with the server as its parent. */
    private static <T extends TPDBaseObject> T addChild(T obj, TPDVirtualFileServer vfs) throws TPDException {
        String name = obj.getName();
        obj.setName(null);
        obj.setParentUID(vfs.getUID());
        add(obj, vfs.getArrayUID());
        obj.setName(name);
        return obj;
    }

    @Override
    public void modifyVirtualFileServer(TPDVirtualFileServer vfs, TPDModifyVirtualFileServer op) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        if (op.getComment() != null) {
            held.setComment(op.getComment().isEmpty() ? null : op.getComment());
        }
        if (op.getBlockGrace() != null) {
            held.setBlockGrace(op.getBlockGrace());
        }
        if (op.getInodeGrace() != null) {
            held.setInodeGrace(op.getInodeGrace());
        }
        if (op.isNoCert()) {
            held.getCerts().clear();
        } else if (op.getCertificate() != null) {
            TPDCertificate cert = new TPDCertificate();
            cert.setContents(op.getCertificate());
            cert.setFspName(held.getFspName());
            cert.setVfsName(held.getVfsName());
            held.getCerts().add(addChild(cert, held));
        }
    }

    /** Removes the server with what it holds: its addresses, quotas, policies, scans and file stores. */
    @Override
    public void removeVirtualFileServer(TPDVirtualFileServer vfs) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        for (TPDBaseObject child : store().get(TPDBaseObject.class, held.getUID())) {
            if (held.getUID().equals(child.getParentUID())) {
                store().remove(child.getUID());
            }
        }
        for (Class<? extends TPDBaseObject> cls : Arrays.asList(TPDFileStore.class, TPDFileShare.class, TPDFsSnap.class)) {
            for (TPDBaseObject obj : ofVfs(cls, arrayOf(held), held.getFspName(), held.getVfsName(), null, true)) {
                store().remove(obj.getUID());
            }
        }
        delete(held.getUID());
    }

    /** Adds the address to the server; an address that the array already uses is refused. */
    @Override
    public void createVirtualIp(TPDVirtualFileServer vfs, TPDCreateVirtualIp op) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        if (op.getIpAddress() == null || op.getSubnetMask() == null) {
            throw new TPDException("A virtual IP needs an address and a subnet mask");
        }
        TPDVirtualIp vip = new TPDVirtualIp();
        vip.setName(op.getIpAddress());
        vip.setAddress(op.getIpAddress());
        vip.setSubnetMask(op.getSubnetMask());
        vip.setVlanTag(op.getVlanTag() == null || op.getVlanTag() < 0 ? 0 : op.getVlanTag());
        vip.setFspName(held.getFspName());
        vip.setVfsName(held.getVfsName());
        int policyId = 1;
        for (TPDVirtualIp other : held.getVips()) {
            if (other.getPolicyId() != null) {
                policyId = Math.max(policyId, Integer.parseInt(other.getPolicyId()) + 1);
            }
        }
        vip.setPolicyId(String.valueOf(policyId));
        vip.setParentUID(held.getUID());
        add(vip, held.getArrayUID());
        held.getVips().add(vip);
    }

    /** Sets the address, subnet mask and VLAN tag (-1: unchanged) that the request holds. */
    @Override
    public Long modifyVirtualIp(TPDVirtualFileServer vfs, TPDVirtualIp vip, TPDModifyVirtualIp op) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        TPDVirtualIp heldVip = vip == null ? null : held.getVip(vip.getUID());
        if (heldVip == null) {
            throw new TPDException("The virtual IP is not one of " + held.getVfsName());
        }
        if (op.getIpAddress() != null && !op.getIpAddress().equals(heldVip.getAddress())) {
            if (store().getByName(TPDVirtualIp.class, held.getArrayUID(), op.getIpAddress()) != null) {
                throw new TPDException("TPDVirtualIp " + op.getIpAddress() + " already exists");
            }
            heldVip.setName(op.getIpAddress());
            heldVip.setAddress(op.getIpAddress());
        }
        if (op.getSubnetMask() != null) {
            heldVip.setSubnetMask(op.getSubnetMask());
        }
        if (op.getVlanTag() != null && op.getVlanTag() >= 0) {
            heldVip.setVlanTag(op.getVlanTag());
        }
        return arrayTask(arrayOf(held), "setfsip " + heldVip.getAddress(), held.getUID());
    }

    @Override
    public void removeVirtualIp(TPDVirtualFileServer vfs, TPDVirtualIp vip) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        TPDVirtualIp heldVip = vip == null ? null : held.getVip(vip.getUID());
        if (heldVip == null) {
            throw new TPDException("The virtual IP is not one of " + held.getVfsName());
        }
        held.getVips().remove(heldVip);
        delete(heldVip.getUID());
    }

    @Override
    public IList<TPDFileStore> getFileStores(TPDStorageArray array, String fspName) {
        return IList.adapt(ofVfs(TPDFileStore.class, array, fspName, null, null, true));
    }

    @Override
    public IList<TPDFileStore> getFileStores(TPDStorageArray array, String fspName, String vfsName) {
        return IList.adapt(ofVfs(TPDFileStore.class, array, fspName, vfsName, null, true));
    }

    @Override
    public IList<TPDFileShare> getAllFileShares(TPDFileStoragePool fsp) {
        return IList.adapt(ofVfs(TPDFileShare.class, arrayOf(fsp), fsp.getFspName(), null, null, true));
    }

    @Override
    public IList<TPDFsSnap> getFsSnaps(TPDStorageArray array, String fspName, String vfsName, String fstoreName) {
        return IList.adapt(ofVfs(TPDFsSnap.class, array, fspName, vfsName, fstoreName, fstoreName == null));
    }

    // ---- quotas

    @Override
    public IList<TPDFsQuota> getFsQuotas(TPDVirtualFileServer vfs) {
        return store().get(TPDFsQuota.class, vfs.getUID());
    }

    @Override
    public TPDFsQuota getFsQuotaByKeyName(TPDVirtualFileServer vfs, TPDFsQuotaType type, String keyName) {
        for (TPDFsQuota quota : getFsQuotas(vfs)) {
            if (quota.getType() == type && quota.getKeyName() != null && quota.getKeyName().equalsIgnoreCase(keyName)) {
                return quota;
            }
        }
        return null;
    }

    @Override
    public void setFsQuota(TPDVirtualFileServer vfs, TPDSetFsQuota op) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        if (op.getType() == null || op.getKey() == null || op.getKey().isEmpty()) {
            throw new TPDException("A quota needs a type and a key");
        }
        TPDFsQuota quota = getFsQuotaByKeyName(held, op.getType(), op.getKey());
        if (quota == null) {
            quota = new TPDFsQuota();
            quota.setType(op.getType());
            quota.setKeyName(op.getKey());
            quota.setFspName(held.getFspName());
            quota.setVfsName(held.getVfsName());
            quota.setGraceCapacity("none");
            quota.setGraceFile("none");
            addChild(quota, held);
            quota.setKey(quota.getID());
            quota.setName(op.getKey());
        }
        if (op.getSoftCapacity() != null) {
            quota.setSoftCapacity(op.getSoftCapacity());
        }
        if (op.getHardCapacity() != null) {
            quota.setHardCapacity(op.getHardCapacity());
        }
        if (op.getSoftFile() != null) {
            quota.setSoftFile(op.getSoftFile());
        }
        if (op.getHardFile() != null) {
            quota.setHardFile(op.getHardFile());
        }
    }

    @Override
    public void removeFsQuota(TPDFsQuota quota) throws TPDException {
        delete(require(quota).getUID());
    }

    @Override
    public void archiveFsQuotas(TPDVirtualFileServer vfs) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        List<TPDFsQuota> copies = new ArrayList<>();
        for (TPDFsQuota quota : getFsQuotas(held)) {
            TPDFsQuota copy = new TPDFsQuota();
            copy.setType(quota.getType());
            copy.setKeyName(quota.getKeyName());
            copy.setSoftCapacity(quota.getSoftCapacity());
            copy.setHardCapacity(quota.getHardCapacity());
            copy.setSoftFile(quota.getSoftFile());
            copy.setHardFile(quota.getHardFile());
            copies.add(copy);
        }
        QuotaArchive archive = new QuotaArchive();
        archive.quotas.addAll(copies);
        archive.setUID(held.getUID() + "/quota-archive");
        archive.setParentUID(held.getUID());
        store().put(archive);
    }

    @Override
    public void restoreFsQuotas(TPDVirtualFileServer vfs) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        TPDBaseObject archive = store().get(held.getUID() + "/quota-archive");
        if (!(archive instanceof QuotaArchive)) {
            throw new TPDException("There is no quota archive of " + held.getVfsName());
        }
        for (TPDFsQuota quota : getFsQuotas(held)) {
            store().remove(quota.getUID());
        }
        for (TPDFsQuota copy : ((QuotaArchive) archive).quotas) {
            TPDSetFsQuota set = new TPDSetFsQuota();
            set.setType(copy.getType());
            set.setKey(copy.getKeyName());
            set.setSoftCapacity(copy.getSoftCapacity());
            set.setHardCapacity(copy.getHardCapacity());
            set.setSoftFile(copy.getSoftFile());
            set.setHardFile(copy.getHardFile());
            setFsQuota(held, set);
        }
    }

    // ---- antivirus, retention (archive) and audit policies

    private TPDVirtualFileServer requireVfs(TPDStorageArray array, String fspName, String vfsName) throws TPDException {
        TPDVirtualFileServer vfs = getVirtualFileServer(array, fspName, vfsName);
        if (vfs == null) {
            throw new TPDException("Virtual file server " + vfsName + " does not exist in " + fspName);
        }
        return vfs;
    }

    @Override
    public TPDFsAntivirusPolicy getFsAntivirusPolicy(TPDStorageArray array, String fspName, String vfsName) {
        return firstOf(ofVfs(TPDFsAntivirusPolicy.class, array, fspName, vfsName, null, false));
    }

    /**
     * Sets the values that the request holds on the policy of the server, or of its file store when
     * one is named; the scan setting (enable, disable) is kept as ON or OFF.
     */
    @Override
    public void setFsAntivirusPolicy(TPDStorageArray array, TPDSetFsAntivirusPolicy op) throws TPDException {
        TPDVirtualFileServer vfs = requireVfs(array, op.getFspName(), op.getVfsName());
        TPDFsAntivirusPolicy policy = firstOf(ofVfs(TPDFsAntivirusPolicy.class, array, op.getFspName(),
                op.getVfsName(), op.getFstoreName(), false));
        if (policy == null) {
            policy = new TPDFsAntivirusPolicy();
            policy.setFspName(op.getFspName());
            policy.setVfsName(op.getVfsName());
            policy.setFstoreName(op.getFstoreName());
            addChild(policy, vfs);
        }
        boolean override = op.getFstoreName() != null;
        if (op.getScan() != null) {
            String scan = op.getScan().equalsIgnoreCase("enable") ? "ON"
                    : op.getScan().equalsIgnoreCase("disable") ? "OFF" : op.getScan().toUpperCase();
            policy.setScanPair(pair(scan, override));
        }
        if (op.getVendorName() != null) {
            policy.setVendorName(op.getVendorName());
        }
        if (op.getExcludeExt() != null) {
            policy.setExcludeExtPair(pair(op.getExcludeExt(), override));
        }
        if (op.getExcludeSizeMB() != null) {
            policy.setExcludeSizeMBPair(pair(op.getExcludeSizeMB(), override));
        }
        if (op.getFileOp() != null) {
            policy.setSmbFileOpPair(pair(op.getFileOp(), override));
        }
        if (op.getUnavail() != null) {
            policy.setUnavailPair(pair(op.getUnavail(), override));
        }
    }

    private static TPDFsAntivirusPolicyPair pair(String value, boolean override) {
        TPDFsAntivirusPolicyPair pair = new TPDFsAntivirusPolicyPair(value);
        pair.setOverride(override);
        return pair;
    }

    @Override
    public IList<TPDFsAntivirusScan> getCachedFsAntivirusScans(TPDStorageArray array, String fspName, String vfsName,
            String fstoreName) {
        return IList.adapt(ofVfs(TPDFsAntivirusScan.class, array, fspName, vfsName, fstoreName, fstoreName == null));
    }

    private TPDFsAntivirusScan requireScan(TPDStorageArray array, String fspName, String vfsName, String reportingId)
            throws TPDException {
        for (TPDFsAntivirusScan scan : getCachedFsAntivirusScans(array, fspName, vfsName, null)) {
            if (scan.getReportingId().equals(reportingId)) {
                return scan;
            }
        }
        throw new TPDException("Antivirus scan " + reportingId + " does not exist on " + vfsName);
    }

    /** A new scan runs until it is paused or stopped. */
    @Override
    public String startFsAntivirusScan(TPDStorageArray array, String fspName, String vfsName, String fstoreName,
            String path, boolean resume, String reportingId) throws TPDException {
        TPDVirtualFileServer vfs = requireVfs(array, fspName, vfsName);
        if (resume) {
            TPDFsAntivirusScan scan = requireScan(array, fspName, vfsName, reportingId);
            if (!"Paused".equals(scan.getState())) {
                throw new TPDException("Antivirus scan " + reportingId + " is not paused");
            }
            scan.setState("Running");
            scan.setLastUpdatedTime(Calendar.getInstance());
            return reportingId;
        }
        TPDFsAntivirusScan scan = new TPDFsAntivirusScan();
        scan.setFspName(fspName);
        scan.setVfsName(vfsName);
        scan.setFstoreName(fstoreName);
        scan.setPath(path);
        scan.setHostName(array.getName());
        scan.setState("Running");
        scan.setStartTime(Calendar.getInstance());
        scan.setLastUpdatedTime(scan.getStartTime());
        addChild(scan, vfs);
        scan.setReportingId(String.valueOf(scan.getID()));
        return scan.getReportingId();
    }

    @Override
    public void stopFsAntivirusScan(TPDStorageArray array, String fspName, String vfsName, String fstoreName,
            boolean pause, String reportingId) throws TPDException {
        TPDFsAntivirusScan scan = requireScan(array, fspName, vfsName, reportingId);
        if (Boolean.TRUE.equals(scan.getIsCompleted())) {
            throw new TPDException("Antivirus scan " + reportingId + " has ended");
        }
        scan.setLastUpdatedTime(Calendar.getInstance());
        if (pause) {
            scan.setState("Paused");
        } else {
            scan.setState("Stopped");
            scan.setIsCompleted(Boolean.TRUE);
            scan.setEndTime(scan.getLastUpdatedTime());
            scan.setJobStopReason("Stopped by user");
        }
    }

    @Override
    public Optional<TPDFsAntivirusQuarantine> getCachedFsAntivirusQuarantines(TPDStorageArray array, String fspName,
            String vfsName) {
        TPDFsAntivirusQuarantine quarantine = firstOf(ofVfs(TPDFsAntivirusQuarantine.class, array, fspName, vfsName,
                null, true));
        return quarantine == null ? null : Optional.of(quarantine);
    }

    private TPDFsAntivirusQuarantine requireQuarantine(TPDStorageArray array, String fspName, String vfsName)
            throws TPDException {
        requireVfs(array, fspName, vfsName);
        Optional<TPDFsAntivirusQuarantine> quarantine = getCachedFsAntivirusQuarantines(array, fspName, vfsName);
        if (quarantine == null) {
            throw new TPDException("Virtual file server " + vfsName + " has no antivirus quarantine");
        }
        return quarantine.get();
    }

    /** Deletes or releases the quarantined files: none stays quarantined. */
    @Override
    public void setFsAntivirusQuarantine(TPDStorageArray array, TPDSetFsAntivirusQuarantine op) throws TPDException {
        if (op.getType() == null) {
            throw new TPDException("A quarantine action is needed");
        }
        requireQuarantine(array, op.getFspName(), op.getVfsName()).setTotalFilesQuarantined("0");
    }

    @Override
    public void clearFsAntivirusQuarantineCount(TPDStorageArray array, String fspName, String vfsName)
            throws TPDException {
        TPDFsAntivirusQuarantine quarantine = requireQuarantine(array, fspName, vfsName);
        quarantine.setTotalFilesScanned("0");
        quarantine.setTotalInfections("0");
    }

    @Override
    public TPDFsArchivePolicy getFsArchivePolicy(TPDStorageArray array, String fspName, String vfsName) {
        return firstOf(ofVfs(TPDFsArchivePolicy.class, array, fspName, vfsName, null, false));
    }

    @Override
    public long setFsArchivePolicy(TPDVirtualFileServer vfs, TPDSetFsArchivePolicy op) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        TPDStorageArray array = arrayOf(held);
        TPDFsArchivePolicy policy = getFsArchivePolicy(array, held.getFspName(), held.getVfsName());
        if (policy == null) {
            policy = new TPDFsArchivePolicy();
            policy.setFspName(held.getFspName());
            policy.setVfsName(held.getVfsName());
            addChild(policy, held);
        }
        setArchivePolicy(policy, op);
        return arrayTask(array, "setfsarchive " + held.getVfsName(), held.getUID());
    }

    @Override
    public TPDFsAuditPolicy getFsAuditPolicy(TPDStorageArray array, String fspName, String vfsName) {
        return firstOf(ofVfs(TPDFsAuditPolicy.class, array, fspName, vfsName, null, true));
    }

    /** Sets the values that the request holds; delete takes the audit user off. Sizes are kept in "mb", a retention of 0 as "--". */
    @Override
    public void setFsAuditPolicy(TPDVirtualFileServer vfs, TPDSetFsAuditPolicy op) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        TPDFsAuditPolicy policy = getFsAuditPolicy(arrayOf(held), held.getFspName(), held.getVfsName());
        if (policy == null) {
            policy = new TPDFsAuditPolicy();
            policy.setFspName(held.getFspName());
            policy.setVfsName(held.getVfsName());
            addChild(policy, held);
        }
        if (op.getType() != null) {
            policy.setClient(op.getType());
        }
        if (op.getReplicaEnable() != null) {
            policy.setReplicaEnable(op.getReplicaEnable());
        }
        if (op.getFormat() != null) {
            policy.setFormat(op.getFormat());
        }
        if (op.getRetention() != null) {
            policy.setRetention(op.getRetention().startsWith("0") ? "--" : op.getRetention());
        }
        if (op.getSize() != null) {
            policy.setSize(op.getSize() + "mb");
        }
        if (Boolean.TRUE.equals(op.getDelete())) {
            policy.setUserName(null);
        } else if (op.getUserName() != null) {
            policy.setUserName(op.getUserName());
        }
    }

    @Override
    public TPDFsAuditSmb getFsAuditSmb(TPDStorageArray array, String fspName, String vfsName) {
        TPDVirtualFileServer vfs = getVirtualFileServer(array, fspName, vfsName);
        return vfs == null ? null : firstOf(store().get(TPDFsAuditSmb.class, vfs.getUID()));
    }

    @Override
    public void setFsAuditSmb(TPDVirtualFileServer vfs, TPDSetFsAuditSmb op) throws TPDException {
        TPDVirtualFileServer held = require(vfs);
        TPDFsAuditSmb audit = firstOf(store().get(TPDFsAuditSmb.class, held.getUID()));
        if (audit == null) {
            audit = new TPDFsAuditSmb();
            audit.setAuditOperationsMap(new HashMap<>());
            addChild(audit, held);
        }
        if (op.getAuditOperationsMap() != null) {
            audit.getAuditOperationsMap().putAll(op.getAuditOperationsMap());
        }
    }

    // ---- file stores, file shares, file snapshots, snapshot reclaim, data retention scans and schedules

    /** Puts an object that belongs to the parent into the store under the parent (names repeat across parents). */
    private static <T extends TPDBaseObject> T addUnder(T obj, TPDBaseObject parent) throws TPDException {
        String name = obj.getName();
        obj.setName(null);
        obj.setParentUID(parent.getUID());
        add(obj, parent.getArrayUID());
        obj.setName(name);
        return obj;
    }

    private TPDFileStore requireFstore(TPDStorageArray array, String fspName, String vfsName, String fstoreName)
            throws TPDException {
        TPDFileStore fstore = getFileStore(array, fspName, vfsName, fstoreName);
        if (fstore == null) {
            throw new TPDException("File store " + fstoreName + " does not exist in " + fspName + "/" + vfsName);
        }
        return fstore;
    }

    @Override
    public IList<TPDFileStore> getFileStores(TPDStorageArray array) {
        return store().get(TPDFileStore.class, array.getUID());
    }

    @Override
    public TPDFileStore getFileStore(TPDStorageArray array, String fspName, String vfsName, String fstoreName) {
        return firstOf(ofVfs(TPDFileStore.class, array, fspName, vfsName, fstoreName, false));
    }

    @Override
    public void createFileStore(TPDStorageArray array, TPDCreateFileStore op) throws TPDException {
        TPDVirtualFileServer vfs = getVirtualFileServer(array, op.getFspName(), op.getVfsName());
        if (vfs == null) {
            throw new TPDOperationException("Virtual file server " + op.getVfsName() + " does not exist in "
                    + op.getFspName());
        }
        if (op.getFstoreName() == null || op.getFstoreName().isEmpty()) {
            throw new TPDOperationException("A file store name is required");
        }
        if (getFileStore(array, op.getFspName(), op.getVfsName(), op.getFstoreName()) != null) {
            throw new TPDOperationException("File store " + op.getFstoreName() + " already exists");
        }
        TPDFileStore fstore = new TPDFileStore();
        fstore.setName(op.getFstoreName());
        fstore.setFstoreName(op.getFstoreName());
        fstore.setFspName(op.getFspName());
        fstore.setVfsName(op.getVfsName());
        fstore.setComment(op.getComment());
        fstore.setSecurityMode(op.getSecMode() == null ? TPDFileStoreSecurityMode.LEGACY : op.getSecMode());
        fstore.setSecOpErrorSuppression(Boolean.TRUE.equals(op.getSecopSuppressErrors()));
        fstore.setDomain(vfs.getDomain());
        addUnder(fstore, vfs);
    }

    @Override
    public void modifyFileStore(TPDFileStore fstore, TPDModifyFileStore op) throws TPDException {
        TPDFileStore held = require(fstore);
        if (op.getComment() != null) {
            held.setComment(op.getComment().isEmpty() ? null : op.getComment());
        }
        if (op.getSecMode() != null) {
            held.setSecurityMode(op.getSecMode());
        }
        if (op.getSecopSuppressErrors() != null) {
            held.setSecOpErrorSuppression(op.getSecopSuppressErrors());
        }
        store().put(held);
    }

    @Override
    public void removeFileStore(TPDFileStore fstore) throws TPDException {
        TPDFileStore held = require(fstore);
        TPDStorageArray array = arrayOf(held);
        for (Class<? extends TPDBaseObject> cls : Arrays.asList(TPDFileShare.class, TPDFsSnap.class,
                TPDFsArchiveScan.class, TPDFsArchivePolicy.class, TPDFsAntivirusPolicy.class)) {
            for (TPDBaseObject obj : ofVfs(cls, array, held.getFspName(), held.getVfsName(), held.getFstoreName(),
                    false)) {
                delete(obj.getUID());
            }
        }
        delete(held.getUID());
    }

    @Override
    public IList<TPDFileShare> getFileShares(TPDStorageArray array) {
        return store().get(TPDFileShare.class, array.getUID());
    }

    @Override
    public IList<TPDFileShare> getFileShares(TPDStorageArray array, TPDFileShareProtocol protocol) {
        List<TPDFileShare> found = new ArrayList<>();
        for (TPDFileShare share : getFileShares(array)) {
            if (protocol == null || share.getProtocol() == protocol) {
                found.add(share);
            }
        }
        return IList.adapt(found);
    }

    @Override
    public IList<TPDFileShare> getFileShares(TPDStorageArray array, TPDFileStoragePool fsp,
            TPDFileShareProtocol protocol) {
        List<TPDFileShare> found = new ArrayList<>();
        for (TPDFileShare share : getFileShares(array, protocol)) {
            if (same(fsp.getFspName(), share.getFspName())) {
                found.add(share);
            }
        }
        return IList.adapt(found);
    }

    /** Builds the share of the request on its file store: names, directory and comment. */
    private <T extends TPDFileShare> T newShare(TPDStorageArray array, T share,
            com.tpd.inform.data.file.op.TPDSetFileShare op) throws TPDException {
        TPDFileStore fstore = requireFstore(array, op.getFspName(), op.getVfsName(), op.getFstoreName());
        if (op.getShareName() == null || op.getShareName().isEmpty()) {
            throw new TPDException("A share name is required");
        }
        for (TPDFileShare other : ofVfs(TPDFileShare.class, array, op.getFspName(), op.getVfsName(),
                op.getFstoreName(), false)) {
            if (other.getProtocol() == share.getProtocol() && op.getShareName().equals(other.getShareName())) {
                throw new TPDException(share.getProtocol() + " share " + op.getShareName() + " already exists");
            }
        }
        share.setName(op.getShareName());
        share.setShareName(op.getShareName());
        share.setFspName(op.getFspName());
        share.setVfsName(op.getVfsName());
        share.setFstoreName(op.getFstoreName());
        share.setShareDir(op.getShareDir());
        share.setComment(op.getComment());
        share.setDomain(fstore.getDomain());
        return share;
    }

    /**
     * The audit settings ("event:result" each) as the array shows them on the share: one entry of
     * comma-separated event=result pairs; null for none.
     */
    private static List<String> auditBundle(List<String> operations) {
        if (operations == null || operations.isEmpty()) {
            return null;
        }
        List<String> pairs = new ArrayList<>();
        for (String operation : operations) {
            pairs.add(operation.replaceFirst(":", "="));
        }
        return new ArrayList<>(Arrays.asList(String.join(",", pairs)));
    }

    private static void setComment(TPDFileShare share, String comment) {
        if (comment != null) {
            share.setComment(comment.isEmpty() ? null : comment);
        }
    }

    @Override
    public void createNfsShare(TPDStorageArray array, TPDCreateNfsShare op) throws TPDException {
        TPDNfsShare share = newShare(array, new TPDNfsShare(), op);
        share.setSharePath("/" + op.getFspName() + "/" + op.getVfsName() + "/" + op.getFstoreName() + "/"
                + (op.getShareDir() == null || op.getShareDir().isEmpty() ? op.getShareName() : op.getShareDir()));
        share.setClients(op.getClients() == null || op.getClients().isEmpty() ? new ArrayList<>(Arrays.asList("*"))
                : new ArrayList<>(op.getClients()));
        share.setOptions(op.getOptions() == null ? new TPDNfsOptions(null) : op.getOptions());
        addUnder(share, getFileStore(array, op.getFspName(), op.getVfsName(), op.getFstoreName()));
    }

    @Override
    public void createSmbShare(TPDStorageArray array, TPDCreateSmbShare op) throws TPDException {
        TPDSmbShare share = newShare(array, new TPDSmbShare(), op);
        share.setAllowPerms(op.getAllowPerms());
        share.setDenyPerms(op.getDenyPerms());
        share.setAllowClients(op.getAllowClients());
        share.setDenyClients(op.getDenyClients());
        share.setCache(op.getCache());
        share.setAuditOperations(auditBundle(op.getAuditOperations()));
        share.setAccessBasedEnumeration(Boolean.TRUE.equals(op.getAccessBasedEnumeration()));
        share.setContinuousAvailability(Boolean.TRUE.equals(op.getContinuousAvailability()));
        addUnder(share, getFileStore(array, op.getFspName(), op.getVfsName(), op.getFstoreName()));
    }

    @Override
    public void createObjectShare(TPDStorageArray array, TPDCreateObjectShare op) throws TPDException {
        TPDObjectShare share = newShare(array, new TPDObjectShare(), op);
        share.setUrlPath(op.getUrlPath());
        share.setSsl(Boolean.TRUE.equals(op.getSsl()));
        addUnder(share, getFileStore(array, op.getFspName(), op.getVfsName(), op.getFstoreName()));
    }

    @Override
    public void createFtpShare(TPDStorageArray array, TPDCreateFtpShare op) throws TPDException {
        TPDFtpShare share = newShare(array, new TPDFtpShare(), op);
        share.setShareIp(op.getShareIp());
        share.setSsl(Boolean.TRUE.equals(op.getSsl()));
        share.setOptions(op.getOptions() == null ? new TPDFtpOptions() : op.getOptions());
        addUnder(share, getFileStore(array, op.getFspName(), op.getVfsName(), op.getFstoreName()));
    }

    @Override
    public void modifyNfsShare(TPDNfsShare share, TPDModifyNfsShare op) throws TPDException {
        TPDNfsShare held = require(share);
        setComment(held, op.getComment());
        if (op.getClients() != null && !op.getClients().isEmpty()) {
            held.setClients(new ArrayList<>(op.getClients()));
        }
        if (op.getOptions() != null) {
            held.setOptions(op.getOptions());
        }
        store().put(held);
    }

    @Override
    public void modifySmbShare(TPDSmbShare share, TPDModifySmbShare op) throws TPDException {
        TPDSmbShare held = require(share);
        setComment(held, op.getComment());
        if (op.getAllowPerms() != null || op.getDenyPerms() != null) {
            held.setAllowPerms(op.getAllowPerms());
            held.setDenyPerms(op.getDenyPerms());
        }
        if (op.getAllowClients() != null || op.getDenyClients() != null) {
            held.setAllowClients(op.getAllowClients());
            held.setDenyClients(op.getDenyClients());
        }
        if (op.getCache() != null) {
            held.setCache(op.getCache());
        }
        if (op.getAuditOperations() != null) {
            held.setAuditOperations(auditBundle(op.getAuditOperations()));
        }
        if (op.getAccessBasedEnumeration() != null) {
            held.setAccessBasedEnumeration(op.getAccessBasedEnumeration());
        }
        if (op.getContinuousAvailability() != null) {
            held.setContinuousAvailability(op.getContinuousAvailability());
        }
        store().put(held);
    }

    @Override
    public void modifyObjectShare(TPDObjectShare share, TPDModifyObjectShare op) throws TPDException {
        TPDObjectShare held = require(share);
        setComment(held, op.getComment());
        if (op.getUrlPath() != null) {
            held.setUrlPath(op.getUrlPath());
        }
        if (op.getSsl() != null) {
            held.setSsl(op.getSsl());
        }
        store().put(held);
    }

    @Override
    public void modifyFtpShare(TPDFtpShare share, TPDModifyFtpShare op) throws TPDException {
        TPDFtpShare held = require(share);
        setComment(held, op.getComment());
        if (op.getShareIp() != null) {
            held.setShareIp(op.getShareIp());
        }
        if (op.getSsl() != null) {
            held.setSsl(op.getSsl());
        }
        if (op.getOptions() != null) {
            held.setOptions(op.getOptions());
        }
        store().put(held);
    }

    @Override
    public void removeNfsShare(TPDNfsShare share) throws TPDException {
        delete(require(share).getUID());
    }

    @Override
    public void removeSmbShare(TPDSmbShare share) throws TPDException {
        delete(require(share).getUID());
    }

    @Override
    public void removeObjectShare(TPDObjectShare share) throws TPDException {
        delete(require(share).getUID());
    }

    @Override
    public void removeFtpShare(TPDFtpShare share) throws TPDException {
        delete(require(share).getUID());
    }

    @Override
    public List<TPDVirtualIp> getFreeVfsIps(TPDVirtualFileServer vfs) {
        List<TPDVirtualIp> free = new ArrayList<>();
        TPDStorageArray array = arrayOf(vfs);
        for (TPDVirtualIp vip : vfs.getVips()) {
            boolean used = false;
            for (TPDFileShare share : ofVfs(TPDFtpShare.class, array, vfs.getFspName(), vfs.getVfsName(), null, true)) {
                used |= same(vip.getAddress(), ((TPDFtpShare) share).getShareIp());
            }
            if (!used) {
                free.add(vip);
            }
        }
        return free;
    }

    @Override
    public IList<TPDFsSnap> getFsSnaps(TPDStorageArray array) {
        return store().get(TPDFsSnap.class, array.getUID());
    }

    @Override
    public String createFsSnap(TPDStorageArray array, TPDCreateFsSnap op) throws TPDException {
        TPDFileStore fstore = requireFstore(array, op.getFspName(), op.getVfsName(), op.getFstoreName());
        Calendar now = Calendar.getInstance();
        List<TPDFsSnap> held = ofVfs(TPDFsSnap.class, array, op.getFspName(), op.getVfsName(), op.getFstoreName(),
                false);
        String name;
        // named by the time taken and the tag; a name already held takes the next second
        for (name = snapName(now, op.getTag()); findByName(held, name) != null; name = snapName(now, op.getTag())) {
            now.add(Calendar.SECOND, 1);
        }
        TPDFsSnap snap = new TPDFsSnap();
        snap.setName(name);
        snap.setFspName(op.getFspName());
        snap.setVfsName(op.getVfsName());
        snap.setFstoreName(op.getFstoreName());
        snap.setCreateTime(now);
        snap.setDomain(fstore.getDomain());
        addUnder(snap, fstore);
        if (op.getRetainCnt() != null && op.getRetainCnt() > 0) {
            List<TPDFsSnap> tagged = new ArrayList<>();
            for (TPDFsSnap s : ofVfs(TPDFsSnap.class, array, op.getFspName(), op.getVfsName(), op.getFstoreName(),
                    false)) {
                if (same(tagOf(s.getName()), tagOf(name))) {
                    tagged.add(s);
                }
            }
            for (int i = 0; i < tagged.size() - op.getRetainCnt(); i++) {
                delete(tagged.get(i).getUID());
            }
        }
        return name;
    }

    private static String snapName(Calendar time, String tag) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HHmmss").format(time.getTime())
                + (tag == null || tag.isEmpty() ? "" : "_" + tag);
    }

    /** The tag of a snapshot name ("2026-01-31T101500_daily" has "daily"), or null. */
    private static String tagOf(String snapName) {
        int sep = snapName.indexOf('_');
        return sep < 0 ? null : snapName.substring(sep + 1);
    }

    private static <T extends TPDBaseObject> T findByName(List<T> list, String name) {
        for (T obj : list) {
            if (same(name, obj.getName())) {
                return obj;
            }
        }
        return null;
    }

    @Override
    public void removeFsSnap(TPDStorageArray array, TPDFsSnap snap) throws TPDException {
        delete(require(snap).getUID());
    }

    @Override
    public void removeFsSnap(TPDStorageArray array, TPDRemoveFsSnap op) throws TPDException {
        TPDFsSnap snap = findByName(ofVfs(TPDFsSnap.class, array, op.getFspName(), op.getVfsName(),
                op.getFstoreName(), false), op.getSnapName());
        if (snap == null) {
            throw new TPDException("Snapshot " + op.getSnapName() + " does not exist in " + op.getFstoreName());
        }
        delete(snap.getUID());
    }

    @Override
    public TPDStorageArray getStorageArray(TPDFsSnap snap) {
        return arrayOf(snap);
    }

    @Override
    public IList<TPDFsSnapClean> getCachedFsSnapCleans(TPDStorageArray array, String fspName) {
        return IList.adapt(ofVfs(TPDFsSnapClean.class, array, fspName, null, null, true));
    }

    @Override
    public void startFsSnapClean(TPDStorageArray array, TPDStartFsSnapClean op) throws TPDException {
        TPDFileStoragePool fsp = getFileStoragePool(array, op.getFspoolname());
        if (fsp == null) {
            throw new TPDException("File provisioning group " + op.getFspoolname() + " does not exist");
        }
        TPDFsSnapClean clean = firstOf(getCachedFsSnapCleans(array, op.getFspoolname()));
        if (clean != null && clean.getTaskState() == TPDFsSnapCleanState.RUNNING) {
            throw new TPDException("A snapshot reclaim task is already running on " + op.getFspoolname());
        }
        if (op.isResume()) {
            if (clean == null || clean.getTaskState() != TPDFsSnapCleanState.PAUSED) {
                throw new TPDException("No paused snapshot reclaim task on " + op.getFspoolname());
            }
        } else {
            if (clean != null) {
                delete(clean.getUID());
            }
            clean = new TPDFsSnapClean();
            clean.setFspName(op.getFspoolname());
            clean.setStrategy(op.getStrategy());
            clean.setDomain(fsp.getDomain());
            addUnder(clean, fsp);
            clean.setTaskId(String.valueOf(arrayTask(array, "startfsnapclean " + op.getFspoolname(), clean.getUID())));
            clean.setStartTime(System.currentTimeMillis());
        }
        // The reclaim stays RUNNING until stopFsSnapClean is called. The stub never finishes it
        // and frees no space, whereas a reclaim on an array ends by itself.
        clean.setTaskState(TPDFsSnapCleanState.RUNNING);
        store().put(clean);
    }

    @Override
    public void stopFsSnapClean(TPDStorageArray array, TPDStopFsSnapClean op) throws TPDException {
        TPDFsSnapClean clean = firstOf(getCachedFsSnapCleans(array, op.getFspoolname()));
        if (clean == null || clean.getTaskState() != TPDFsSnapCleanState.RUNNING
                && !(clean.getTaskState() == TPDFsSnapCleanState.PAUSED && !op.isPause())) {
            throw new TPDException("No snapshot reclaim task to " + (op.isPause() ? "pause" : "stop") + " on "
                    + op.getFspoolname());
        }
        clean.setTaskState(op.isPause() ? TPDFsSnapCleanState.PAUSED : TPDFsSnapCleanState.STOPPED);
        if (!op.isPause()) {
            clean.setEndTime(System.currentTimeMillis());
        }
        store().put(clean);
    }

    @Override
    public void checkScheduleBurstiness(String arrayUID, TPDCreateSchedule schedule) throws TPDException {
        TPDApi.getInstance().getProvisioningManager().checkScheduleBurstiness(arrayUID, schedule);
    }

    private void addFsSchedule(TPDStorageArray array, TPDCreateSchedule schedule, String command, String target)
            throws TPDException {
        checkScheduleBurstiness(array.getUID(), schedule);
        TPDScheduleTask task = new TPDScheduleTask();
        task.setName(schedule.getName());
        task.setCommand(command);
        task.setTargetName(target);
        // Only the schedule record with its command line is stored. Nothing ever runs it, so no
        // snapshot, scan or reclaim happens at the scheduled times, as it would on an array.
        add(task, array.getUID());
    }

    @Override
    public void scheduleCreateFsSnap(TPDStorageArray array, TPDCreateFsSnap op, TPDCreateSchedule schedule)
            throws TPDException {
        requireFstore(array, op.getFspName(), op.getVfsName(), op.getFstoreName());
        addFsSchedule(array, schedule, "createfsnap" + (op.getRetainCnt() == null ? "" : " -retain " + op.getRetainCnt())
                + " -fpg " + op.getFspName() + " " + op.getVfsName() + " " + op.getFstoreName()
                + (op.getTag() == null ? "" : " " + op.getTag()), op.getFstoreName());
    }

    @Override
    public void scheduleStartFsSnapClean(TPDStorageArray array, TPDStartFsSnapClean op, TPDCreateSchedule schedule)
            throws TPDException {
        if (getFileStoragePool(array, op.getFspoolname()) == null) {
            throw new TPDException("File provisioning group " + op.getFspoolname() + " does not exist");
        }
        addFsSchedule(array, schedule, "startfsnapclean" + (op.getStrategy() == null ? "" : " -reclaimStrategy "
                + op.getStrategy().name().toLowerCase()) + " " + op.getFspoolname(), op.getFspoolname());
    }

    @Override
    public void scheduleStartFsAntivirusScan(TPDStorageArray array, TPDStartFsAntivirusScan op,
            TPDCreateSchedule schedule) throws TPDException {
        requireVfs(array, op.getFspName(), op.getVfsName());
        if (op.getFstoreName() != null) {
            requireFstore(array, op.getFspName(), op.getVfsName(), op.getFstoreName());
        }
        addFsSchedule(array, schedule, "startfsav -fpg " + op.getFspName() + " " + op.getVfsName()
                + (op.getFstoreName() == null ? "" : " " + op.getFstoreName()), op.getVfsName());
    }

    @Override
    public IList<TPDFsArchiveScan> getCachedFsArchiveScans(TPDStorageArray array, String fspName, String vfsName,
            String fstoreName) {
        List<TPDFsArchiveScan> found = new ArrayList<>();
        for (TPDFsArchiveScan scan : store().get(TPDFsArchiveScan.class, array.getUID())) {
            if (same(fspName, scan.getFpgName()) && same(vfsName, scan.getVfsName())
                    && (fstoreName == null || same(fstoreName, scan.getFstoreName()))) {
                found.add(scan);
            }
        }
        return IList.adapt(found);
    }

    private TPDFsArchiveScan requireArchiveScan(TPDStorageArray array, String fpgName, String vfsName,
            String fstoreName, long jobId) throws TPDException {
        for (TPDFsArchiveScan scan : getCachedFsArchiveScans(array, fpgName, vfsName, fstoreName)) {
            if (scan.getJobId() == jobId) {
                return scan;
            }
        }
        throw new TPDException("Retention scan job " + jobId + " does not exist on " + fstoreName);
    }

    @Override
    public long startFsArchiveScan(TPDStorageArray array, TPDStartFsArchiveScan op) throws TPDException {
        TPDFileStore fstore = requireFstore(array, op.getFpgName(), op.getVfsName(), op.getFstoreName());
        for (TPDFsArchiveScan scan : getCachedFsArchiveScans(array, op.getFpgName(), op.getVfsName(),
                op.getFstoreName())) {
            if ("running".equalsIgnoreCase(scan.getJobStatus())) {
                throw new TPDException("A retention scan is already running on " + op.getFstoreName());
            }
        }
        TPDFsArchiveScan scan = new TPDFsArchiveScan();
        scan.setFpgName(op.getFpgName());
        scan.setVfsName(op.getVfsName());
        scan.setFstoreName(op.getFstoreName());
        scan.setJobPath(op.getPath());
        // The scan stays running until it is stopped or paused. No files are scanned, and the job
        // never completes on its own.
        scan.setJobStatus("running");
        scan.setStartTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        scan.setDomain(fstore.getDomain());
        addUnder(scan, fstore);
        scan.setJobId(scan.getID());
        return scan.getJobId();
    }

    @Override
    public void stopFsArchiveScan(TPDStorageArray array, TPDStopFsArchiveScan op) throws TPDException {
        TPDFsArchiveScan scan = requireArchiveScan(array, op.getFpgName(), op.getVfsName(), op.getFstoreName(),
                op.getJobId());
        scan.setJobStatus(op.isPause() ? "paused" : "stopped");
        if (!op.isPause()) {
            scan.setStopTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        }
        store().put(scan);
    }

    @Override
    public void resumeFsArchiveScan(TPDStorageArray array, TPDFsArchiveScan scan) throws TPDException {
        TPDFsArchiveScan held = requireArchiveScan(array, scan.getFpgName(), scan.getVfsName(), scan.getFstoreName(),
                scan.getJobId());
        if (!"paused".equalsIgnoreCase(held.getJobStatus())) {
            throw new TPDException("Retention scan job " + held.getJobId() + " is not paused");
        }
        held.setJobStatus("running");
        store().put(held);
    }

    @Override
    public long removeFsArchiveScan(TPDStorageArray array, TPDFsArchiveScan scan) throws TPDException {
        TPDFsArchiveScan held = requireArchiveScan(array, scan.getFpgName(), scan.getVfsName(), scan.getFstoreName(),
                scan.getJobId());
        delete(held.getUID());
        return arrayTask(array, "removefsarchivescan " + held.getJobId(), held.getUID());
    }

    /** Runs a retention operation on files of the server (and store, when named) as an array task. */
    private long archiveTask(TPDStorageArray array, String command, TPDGetFsArchiveFiles op, String fstoreName)
            throws TPDException {
        TPDBaseObject target = fstoreName == null ? requireVfs(array, op.getFspName(), op.getVfsName())
                : requireFstore(array, op.getFspName(), op.getVfsName(), fstoreName);
        if ((op.getFiles() == null || op.getFiles().isEmpty())
                && (op.getInputFile() == null || op.getInputFile().isEmpty())) {
            throw new TPDException("Files or an input file are required");
        }
        // Only a finished task carrying the command line is recorded. No file gets a legal hold or
        // retention date and no file is removed, whereas the real library has the array apply
        // these to the files.
        return arrayTask(array, command + " " + (op.getBasepath() == null ? "" : op.getBasepath() + " ")
                + (op.getFiles() == null ? op.getInputFile() : op.getFiles()), target.getUID());
    }

    @Override
    public long setFsArchiveLegalHold(TPDStorageArray array, TPDSetFsArchiveLegalHold op) throws TPDException {
        return archiveTask(array, op.isRelease() ? "setfsarchive -releaselegalhold" : "setfsarchive -legalhold", op,
                op.getFstoreName());
    }

    @Override
    public long setFsArchiveRetention(TPDStorageArray array, TPDSetFsArchiveRetention op) throws TPDException {
        if (op.getExpDate() == null || op.getExpDate().isEmpty()) {
            throw new TPDException("An expiration date is required");
        }
        return archiveTask(array, "setfsarchive -retention " + op.getExpDate(), op, op.getFstoreName());
    }

    @Override
    public long removeFsArchiveFiles(TPDStorageArray array, TPDRemoveFsArchiveFiles op) throws TPDException {
        return archiveTask(array, "removefsarchive -files", op, op.getFstoreName());
    }

    @Override
    public long removeFsArchiveRetention(TPDStorageArray array, TPDRemoveFsArchiveRetention op) throws TPDException {
        return archiveTask(array, "removefsarchive -retention", op, op.getFstoreName());
    }

    @Override
    public long getFsArchiveFiles(TPDStorageArray array, TPDGetFsArchiveFiles op) throws TPDException {
        return archiveTask(array, "showfsarchive", op, null);
    }

    /** The stand-in array keeps no retention data of files, so its tasks write no results file. */
    @Override
    public String getFsArchiveResults(TPDStorageArray array, long taskId, String dirPath) throws TPDException {
        if (store().getById(TPDArrayTask.class, array.getUID(), taskId) == null) {
            throw new TPDException("Task " + taskId + " does not exist");
        }
        return null;
    }

    @Override
    public TPDFsAntivirusPolicy getFsAntivirusPolicy(TPDStorageArray array, String fspName, String vfsName,
            String fstoreName) {
        return fstoreName == null ? null
                : firstOf(ofVfs(TPDFsAntivirusPolicy.class, array, fspName, vfsName, fstoreName, false));
    }

    /** Sets the fields that the operation gives on the policy. */
    private static void setArchivePolicy(TPDFsArchivePolicy policy, TPDSetFsArchivePolicy op) {
        if (op.getRpmode() != null) {
            policy.setRpmode(op.getRpmode());
        }
        if (op.getMinPeriod() != null) {
            policy.setMinPeriod(op.getMinPeriod());
        }
        if (op.getMaxPeriod() != null) {
            policy.setMaxPeriod(op.getMaxPeriod());
        }
        if (op.getDefaultPeriod() != null) {
            policy.setDefaultPeriod(op.getDefaultPeriod());
        }
        if (op.getAutoCommitPeriod() != null) {
            policy.setAutoCommitPeriod(op.getAutoCommitPeriod());
        }
        if (op.getRetenValidation() != null) {
            policy.setRetenValidation(op.getRetenValidation());
        }
        if (op.getInherited() != null) {
            policy.setInherited(op.getInherited());
        }
        if (op.getUseParentPolicy() != null) {
            policy.setUseParentPolicy(op.getUseParentPolicy());
        }
    }

    @Override
    public TPDFsArchivePolicy getFsArchivePolicy(TPDStorageArray array, String fspName, String vfsName,
            String fstoreName) {
        return fstoreName == null ? null
                : firstOf(ofVfs(TPDFsArchivePolicy.class, array, fspName, vfsName, fstoreName, false));
    }

    @Override
    public long setFsArchivePolicy(TPDFileStore fstore, TPDSetFsArchivePolicy op) throws TPDException {
        TPDFileStore held = require(fstore);
        TPDStorageArray array = arrayOf(held);
        TPDFsArchivePolicy policy = getFsArchivePolicy(array, held.getFspName(), held.getVfsName(),
                held.getFstoreName());
        if (policy == null) {
            policy = new TPDFsArchivePolicy();
            policy.setFspName(held.getFspName());
            policy.setVfsName(held.getVfsName());
            policy.setFstoreName(held.getFstoreName());
            addUnder(policy, held);
        }
        setArchivePolicy(policy, op);
        return arrayTask(array, "setfsarchive " + held.getVfsName() + " " + held.getFstoreName(), held.getUID());
    }

    @Override
    public IList<TPDFsSnap> getFsSnaps(TPDStorageArray array, String fspName, String vfsName) {
        return IList.adapt(ofVfs(TPDFsSnap.class, array, fspName, vfsName, null, true));
    }
}
