// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.health.TPDHealthCounts;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostAgent;
import com.tpd.inform.data.host.TPDHostOsPersona;
import com.tpd.inform.data.host.TPDHostPath;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.host.op.TPDAddPath;
import com.tpd.inform.data.host.op.TPDCreateHost;
import com.tpd.inform.data.host.op.TPDSetHost;
import com.tpd.inform.data.host.op.TPDSetHostChap;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.datastore.immutable.IList;

import java.util.List;
import java.util.Map;

/** Host operations and queries of the stand-in array. */
public interface TPDHostManagerIfc {

    /** The object with this UID, or null when the store holds none. */
    TPDBaseObject getObject(String uid);

    IList<TPDHost> getHosts() throws TPDException;

    IList<TPDHost> getHosts(TPDStorageArray array);

    /** The hosts (of every array) in the named domain. */
    IList<TPDHost> getHosts(String domainName) throws TPDException;

    /** The hosts of the array with the given names; names the array does not hold are left out. */
    IList<TPDHost> getHosts(TPDStorageArray array, List<String> names);

    TPDHost getHost(TPDStorageArray array, String name);

    boolean isHostExists(TPDStorageArray array, String name) throws TPDException;

    /** The persona the host has, or null. */
    TPDHostPersona getPersona(TPDHost host) throws TPDException;

    List<TPDHostPersona> getAllPersona(TPDStorageArray array);

    /** The operating systems the array knows, each with the persona it gives a host. */
    List<TPDHostOsPersona> getHostOs2PersonaList(String arrayUID);

    /** The paths of the host. */
    IList<TPDHostPath> getHostPaths(TPDHost host);

    /** Every path of the array, the host's and the available ones. */
    IList<TPDHostPath> getHostPaths(TPDStorageArray array);

    /** The paths of the array that no host has (a new list the caller may change). */
    List<TPDHostPath> getAvailHostPaths(TPDStorageArray array);

    /** The paths the host agent reports, whether a host has them or not. */
    List<TPDHostPath> getAvailHostPathsUnfiltered(TPDHostAgent hostAgent);

    /** The number of paths of the host; with active, only those seen on a port. */
    int getHostPathCount(TPDHost host, boolean active) throws TPDException;

    /** The number of different ports the host's paths are seen on. */
    int getUniquePortCount(TPDHost host) throws TPDException;

    /** The hosts' overall states; hosts have no device type, so all of them are under UNKNOWN. */
    Map<TPDDevType, TPDHealthCounts> getHostHealthCountsByDevice(TPDStorageArray array) throws TPDException;

    /** The port the path is seen on, or null. */
    TPDPort getPort(TPDHostPath hostPath);

    /** The host agents of the array that are not tied to a host. */
    List<TPDHostAgent> getAvailHostAgents(TPDStorageArray array) throws TPDException;

    /** The host agent tied to the host, or null. */
    TPDHostAgent getHostAgent(TPDHost host) throws TPDException;

    /** The host agent tied to the host, or null. */
    TPDHostAgent getHostAgentByHostID(TPDHost host) throws TPDException;

    /**
     * Creates the host with its paths and CHAP settings. When some paths cannot be given to it the
     * host is still created and TPDPartialException tells which paths failed.
     */
    void createHost(TPDStorageArray array, TPDCreateHost op) throws TPDException;

    void modifyHost(TPDHost host, TPDSetHost op) throws TPDException;

    /** Removes the host; refused while it is exported or in a host set, unless force. */
    void deleteHost(TPDHost host, boolean force) throws TPDException;

    /** Gives the host the FC paths, on the given ports only when ports is not null. */
    void addFCPath(TPDHost host, TPDAddPath op, List<String> ports) throws TPDException;

    void addISCSIPath(TPDHost host, TPDAddPath op, List<String> ports) throws TPDException;

    /** Takes the FC paths from the host, on the given ports only when ports is not null. */
    void removeFCPath(TPDHost host, String[] paths, boolean force, List<String> ports) throws TPDException;

    void removeISCSIPath(TPDHost host, String[] paths, boolean force, List<String> ports) throws TPDException;

    void setInitiatorCHAP(TPDHost host, TPDSetHostChap op) throws TPDException;

    void setTargetCHAP(TPDHost host, TPDSetHostChap op) throws TPDException;

    /** Clears the host's target CHAP (target true) or its initiator and target CHAP (target false). */
    void clearCHAP(TPDHost host, boolean target) throws TPDException;
}
