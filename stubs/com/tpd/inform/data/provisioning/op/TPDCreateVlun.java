// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/**
 * The fields of a create-VLUN (export) operation: the volume or volume set ("set:" name), how
 * many, the LUN ("N" or "N+" for the first free LUN from N), the port (as "node:slot:port") and
 * the host or host set ("set:" name) to export to.
 */
public class TPDCreateVlun {

    private final String name;
    private final String lun;
    private final String portLpid;
    private final String hostName;

    public TPDCreateVlun(String name, int count, String lun, String portLpid, String hostName, boolean override,
            boolean noVcn) {
        this.name = name;
        this.lun = lun;
        this.portLpid = portLpid;
        this.hostName = hostName;
    }

    public String getName() {
        return name;
    }

    public String getLun() {
        return lun;
    }

    public String getPortLpid() {
        return portLpid;
    }

    public String getHostName() {
        return hostName;
    }
}
