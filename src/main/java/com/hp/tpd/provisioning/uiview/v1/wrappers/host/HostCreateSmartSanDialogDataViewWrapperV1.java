package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateHostConfigsDialogDataViewV1;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.port.TPDPortType;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper object for creating a smart san host with multiple paths
 */
public class HostCreateSmartSanDialogDataViewWrapperV1 implements HostCreateHostConfigsDialogDataViewV1 {

    /**
     * Every field is stored as given. setPaths keeps the caller's list itself, and addPath needs
     * that list to be non-null.
     */
    String name = null;

    String ipAddress = null;

    String mappedOs = null;

    String os = null;

    List<HostConnectionDialogDataViewV1> paths = new ArrayList<HostConnectionDialogDataViewV1>();

    /**
     * There is no setter, so a host built here always reports itself as editable.
     */
    Boolean editable = true;

    /**
     * Constructor for creating the wrapper
     * 
     * @param name
     *            Name of host
     */
    public HostCreateSmartSanDialogDataViewWrapperV1(String name) {
        this.name = name;
    }

    /**
     * Retrieves the name of the host
     * 
     * @return Name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the host
     * 
     * @param name
     *            Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Retrieves the ip address of the host
     * 
     * @return IP address
     */
    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Sets the ip address of the host
     * 
     * @param ipAddress
     *            IP address
     */
    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Retrieves the OS mapped for the host
     * 
     * @return Mapped OS
     */
    @Override
    public String getMappedOs() {
        return mappedOs;
    }

    /**
     * Sets the OS that should be mapped for the host
     * 
     * @param mappedOs
     *            Mapped OS
     */
    @Override
    public void setMappedOs(String mappedOs) {
        this.mappedOs = mappedOs;
    }

    /**
     * Retrieves the OS of the host
     * 
     * @return OS
     */
    @Override
    public String getOs() {
        return os;
    }

    /**
     * Sets the OS of the host
     * 
     * @param os
     *            OS
     */
    @Override
    public void setOs(String os) {
        this.os = os;
    }

    /**
     * Retrieves a list of paths for the host
     * 
     * @return List of paths.
     */
    @Override
    public List<HostConnectionDialogDataViewV1> getPaths() {
        return paths;
    }

    /**
     * Sets a list of paths for the host
     * 
     * @param paths
     *            Paths
     */
    @Override
    public void setPaths(List<HostConnectionDialogDataViewV1> paths) {
        this.paths = paths;
    }

    /**
     * Adds a port to the path with the given name, creating the path if it does not exist yet
     */
    public void addPath(String name, TPDPort tpdPort, TPDPortType type, String reportedName) {
        HostSmartSanConnectionDialogDataViewWrapperV1 path = null;
        // Every entry in paths must be a smart san connection wrapper with a non-null name, or the
        // cast or equals throws. The loop does not break, so with duplicate names the last match
        // is used.
        for (HostConnectionDialogDataViewV1 matchingPath : paths) {
            if (matchingPath.getName().equals(name)) {
                path = (HostSmartSanConnectionDialogDataViewWrapperV1) matchingPath;
            }
        }
        if (path == null) {
            // A new path copies the host's os as it is now, so call setOs before adding paths.
            // type must be non-null.
            path = new HostSmartSanConnectionDialogDataViewWrapperV1(name, type.toString(), os, reportedName);
            paths.add(path);
        }
        // A null port still finds or creates the path, so a path can exist with no ports.
        if (tpdPort != null) {
            path.addPort(tpdPort);
        }
    }

    /**
     * Retrieves whether the host is editable or not.
     * 
     * @return Editable
     */
    @Override
    public Boolean getEditable() {
        return editable;
    }
}
