// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host.op;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.host.TPDHostDescriptors;

import java.util.List;

/**
 * The fields of a create-host operation: name, domain, persona, descriptors, the FC and iSCSI
 * paths to give the host (optionally only as seen on the given ports) and its CHAP settings.
 */
public class TPDCreateHost extends TPDBaseObject {

    private long persona = -1;
    private TPDHostDescriptors descriptors;
    private String[] fcPaths;
    private String[] iscsiPaths;
    private List<String> ports;
    private String targetChapName;
    private String initiatorChapName;

    /** The domain the host goes into. */
    public String getDomainName() {
        return getDomain();
    }

    public long getPersona() {
        return persona;
    }

    public void setPersona(long persona) {
        this.persona = persona;
    }

    public TPDHostDescriptors getDescriptors() {
        return descriptors;
    }

    public void setDescriptors(String location, String ipAddress, String os, String model, String contact,
            String comment) {
        this.descriptors = TPDHostDescriptors.newBuilder().setLocation(location).setIpAddress(ipAddress).setOs(os)
                .setModel(model).setContact(contact).setComment(comment).build();
    }

    public String[] getFCPaths() {
        return fcPaths;
    }

    /** The FC paths (WWNs) of the named host; force takes paths that are not seen on any port. */
    public void setFCPaths(String hostName, String[] paths, boolean force) {
        setName(hostName);
        this.fcPaths = paths;
    }

    public String[] getISCSIPaths() {
        return iscsiPaths;
    }

    public void setISCSIPaths(String hostName, String[] paths, boolean force) {
        setName(hostName);
        this.iscsiPaths = paths;
    }

    public List<String> getPorts() {
        return ports;
    }

    public void setPorts(List<String> ports) {
        this.ports = ports;
    }

    public void setTargetChap(String hostName, String chapName, boolean inHex, String value) {
        setName(hostName);
        this.targetChapName = chapName;
    }

    public void setInitiatorChap(String hostName, String chapName, boolean inHex, String value) {
        setName(hostName);
        this.initiatorChapName = chapName;
    }

    public String getTargetChapName() {
        return targetChapName;
    }

    public String getInitiatorChapName() {
        return initiatorChapName;
    }
}
