// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.array;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.cage.TPDDriveCage;
import com.tpd.inform.data.cage.TPDPhysicalDisk;
import com.tpd.inform.data.node.TPDControllerNode;
import com.tpd.inform.data.node.TPDPCICard;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.datastore.TPDDataStore;

/**
 * A storage array (system). Its UID is its array UID. Its ports, nodes and cages are the objects
 * of those kinds that the data store holds for it. Its licence reports no licensed feature.
 */
public class TPDStorageArray extends TPDBaseObject {

    private static final Set<TPDPortType> EXPORTABLE_PORT_TYPES =
            EnumSet.of(TPDPortType.FC, TPDPortType.ISCSI, TPDPortType.FCOE, TPDPortType.CNA, TPDPortType.SAS);

    private TPDVersion version;
    private final TPDLicense license = new TPDLicense();
    private final TPDArrayParameters parameters = new TPDArrayParameters();
    private TPDVasaConfig vasaConfig;
    private String ipAddress;
    private String serialNumber;
    private boolean supportsCompression;
    private boolean supportsEditHostDataIntegrityField;
    private BigInteger WWN;
    /** The array clock's time zone; UTC unless set otherwise. */
    private String timeZone = "UTC";
    private String systemType;
    private String model;
    private int nodesCount;
    private long chunkSize;
    private List<TPDDevType> availableDevTypes = new ArrayList<>();

    /** The array with this UID (its WWN as TPDStringUtil.getWWNString gives it). */
    public TPDStorageArray(String arrayUID) {
        setUID(arrayUID);
    }

    @Override
    public String getArrayUID() {
        return getUID();
    }

    public String getDisplayName() {
        return getName();
    }

    public TPDVersion getVersion() {
        return version;
    }

    public void setVersion(TPDVersion version) {
        this.version = version;
    }

    public TPDLicense getLicense() {
        return license;
    }

    public TPDArrayParameters getParameters() {
        return parameters;
    }

    /** The VASA service settings, or null when the array has none. */
    public TPDVasaConfig getVasaConfig() {
        return vasaConfig;
    }

    /** Whether the VASA service is enabled on the array. */
    public boolean isVasaRunning() {
        return vasaConfig != null && vasaConfig.isServiceEnabled();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean getSupportsCompression() {
        return supportsCompression;
    }

    public void setSupportsCompression(boolean supportsCompression) {
        this.supportsCompression = supportsCompression;
    }

    public boolean getSupportsEditHostDataIntegrityField() {
        return supportsEditHostDataIntegrityField;
    }

    public BigInteger getWWN() {
        return WWN;
    }

    public void setWWN(BigInteger WWN) {
        this.WWN = WWN;
    }

    /** Time zone ID, such as "UTC". */
    public String getTimeZone() {
        return timeZone;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getModel() {
        return model;
    }

    public int getNodesCount() {
        return nodesCount;
    }

    public void setNodesCount(int nodesCount) {
        this.nodesCount = nodesCount;
    }

    /** Chunklet size in MiB. */
    public long getChunkSize() {
        return chunkSize;
    }

    public List<TPDDevType> getAvailableDevTypes() {
        return availableDevTypes;
    }

    public void setAvailableDevTypes(List<TPDDevType> availableDevTypes) {
        this.availableDevTypes = availableDevTypes;
    }

    /** The drive cages of the array, as the data store holds them. */
    public List<TPDDriveCage> getCages() {
        return TPDDataStore.getInstance().get(TPDDriveCage.class, getUID()).cloneList();
    }

    /** The controller nodes of the array, as the data store holds them. */
    public List<TPDControllerNode> getNodes() {
        return TPDDataStore.getInstance().get(TPDControllerNode.class, getUID()).cloneList();
    }

    /** The speeds of the array's disks of the given device type, each once, slowest first. */
    public List<TPDDevSpeed> getAvailableDevSpeeds(TPDDevType devType) {
        java.util.TreeSet<Integer> speeds = new java.util.TreeSet<>();
        for (TPDPhysicalDisk disk : TPDDataStore.getInstance().get(TPDPhysicalDisk.class, getUID())) {
            if (disk.getDevType() == devType && disk.getSpeed() != null) {
                speeds.add(disk.getSpeed().getSpeed());
            }
        }
        List<TPDDevSpeed> result = new ArrayList<>();
        for (Integer speed : speeds) {
            result.add(new TPDDevSpeed(speed));
        }
        return result;
    }

    /** Every port of the array, as the data store holds them. */
    public List<TPDPort> getAllPorts() {
        return TPDDataStore.getInstance().get(TPDPort.class, getUID()).cloneList();
    }

    /** The ports of the array of the given type. */
    public List<TPDPort> getPorts(TPDPortType type) {
        List<TPDPort> ports = new ArrayList<>();
        for (TPDPort port : getAllPorts()) {
            if (port.getType() == type) {
                ports.add(port);
            }
        }
        return ports;
    }

    /** The ports that volumes can be exported through: the host-facing FC, iSCSI, FCoE, CNA and SAS ports. */
    public List<TPDPort> getExportablePorts() {
        List<TPDPort> ports = new ArrayList<>();
        for (TPDPort port : getAllPorts()) {
            if (EXPORTABLE_PORT_TYPES.contains(port.getType())) {
                ports.add(port);
            }
        }
        return ports;
    }

    /** The PCI card the port sits on (same node and slot), as the data store holds it, or null. */
    public TPDPCICard getPCICard(TPDPort port) {
        TPDLpid lpid = port.getLpid();
        if (lpid == null) {
            return null;
        }
        for (TPDPCICard card : TPDDataStore.getInstance().get(TPDPCICard.class, getUID())) {
            if (card.getNode() == lpid.getNode() && card.getSlot() == lpid.getSlot()) {
                return card;
            }
        }
        return null;
    }

    /** The port of the array at the position, or null. */
    public TPDPort findPort(TPDLpid lpid) {
        for (TPDPort port : getAllPorts()) {
            if (Objects.equals(lpid, port.getLpid())) {
                return port;
            }
        }
        return null;
    }
}
