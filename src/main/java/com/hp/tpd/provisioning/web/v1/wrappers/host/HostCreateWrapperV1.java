/*
 * Gathers the fields of a host creation request, then copies them all onto the TPDCreateHost made
 * by the constructor when getCreateObject is called. The setters only store values, so
 * getCreateObject has to run after all of them to carry the full request. The host name and system
 * WWN come from the base class. setPorts tidies port strings as it stores them. The set name,
 * domain-in-set and FC-paths-with-ports list are kept for callers but are not copied by
 * getCreateObject.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.host;

import com.hp.tpd.provisioning.web.v1.model.host.FCPathsWithPorts;
import com.hp.tpd.provisioning.web.v1.model.host.HostCreateV1;
import com.hp.tpd.share.web.wrappers.base.BaseDomainSetWrapper;
import com.tpd.inform.data.host.op.TPDCreateHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Create wrapper 
 */
public class HostCreateWrapperV1 extends BaseDomainSetWrapper implements HostCreateV1 {
    
    private String setName = null;
    private String domainInSet = null;
    /**
     * -1 marks a persona that was never set, and it is passed to the API object as is.
     */
    private long personaId = -1;
    private String location = null;
    private String ipAddress = null;
    private String operatingSystem = null;
    private String model = null;
    private String contact = null;
    private String comment = null;
    /**
     * Null until set; convertToArray turns null or empty lists into a null array.
     */
    private List<String> fcPaths = null;
    private List<String> iscsiPaths = null;
    private String targetChapName = null;
    private String targetChapValue = null;
    /**
     * Both CHAP hex flags default to false, so the CHAP values are passed as non-hex unless a
     * setter says otherwise.
     */
    private boolean targetChapInHex = false;
    private String initiatorChapName = null;
    private String initiatorChapValue = null;
    private boolean initiatorChapInHex = false;
    private List<String> ports = null;
    private List<FCPathsWithPorts> fcPathsWithPortsList = null;

    public HostCreateWrapperV1() {
        this.apiObject = new TPDCreateHost();
    }

    /**
     * Each call rewrites every field onto the same TPDCreateHost, so repeated calls reflect the
     * latest setter values.
     */
    public TPDCreateHost getCreateObject() {
        TPDCreateHost createHost = (TPDCreateHost) this.apiObject;
        createHost.setArrayUID(getSystemWWN());

        createHost.setPersona(getPersonaId());
        // Passed even when all six descriptors are null; isDescriptorsSet is the separate check
        // for whether any was given.
        createHost.setDescriptors(getLocation(), getIpAddress(), getOperatingSystem(), getModel(), getContact(),
                getComment());
        // Both path kinds are set with the host name from the base class, so that name should be
        // set before this call.
        createHost.setFCPaths(getName(), convertToArray(getFcPaths()), true);
        createHost.setISCSIPaths(getName(), convertToArray(getIscsiPaths()), true);
        createHost.setTargetChap(getName(), getTargetChapName(), getTargetChapInHex(), getTargetChapValue());
        createHost.setInitiatorChap(getName(), getInitiatorChapName(), getInitiatorChapInHex(), getInitiatorChapValue());
        createHost.setPorts(getPorts());

        return createHost;
    }

    private String[] convertToArray(List<String> list) {
        // An empty or null list gives null, and ["a","b"] gives a two-element array.
        return (list != null && list.size() != 0) ? list.toArray(new String[list.size()]) : null;
    }

    @Override
    public void setSetName(String setName) {
        this.setName = setName;
    }

    public String getSetName() {
        return this.setName;
    }
    
    @Override
    public void setDomainInSet(String domainInSet) {
        this.domainInSet = domainInSet;
    }

    public String getDomainInSet() {
        return this.domainInSet;
    }

    @Override
    public void setPersonaId(long personaId) {
        this.personaId = personaId;
    }

    public long getPersonaId() {
        return this.personaId;
    }

    @Override
    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return this.location;
    }

    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    @Override
    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    @Override
    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return this.model;
    }

    @Override
    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return this.contact;
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return this.comment;
    }

    @Override
    public void setFcPaths(List<String> fcPaths) {
        this.fcPaths = fcPaths;
    }

    public List<String> getFcPaths() {
        return this.fcPaths;
    }

    @Override
    public void setIscsiPaths(List<String> iscsiPaths) {
        this.iscsiPaths = iscsiPaths;
    }

    public List<String> getIscsiPaths() {
        return this.iscsiPaths;
    }

    @Override
    public void setTargetChapName(String targetChapName) {
        this.targetChapName = targetChapName;
    }

    public String getTargetChapName() {
        return this.targetChapName;
    }

    @Override
    public void setTargetChapValue(String targetChapValue) {
        this.targetChapValue = targetChapValue;
    }

    public String getTargetChapValue() {
        return this.targetChapValue;
    }

    @Override
    public void setTargetChapInHex(boolean targetChapInHex) {
        this.targetChapInHex = targetChapInHex;
    }

    public boolean getTargetChapInHex() {
        return this.targetChapInHex;
    }

    @Override
    public void setInitiatorChapName(String initiatorChapName) {
        this.initiatorChapName = initiatorChapName;
    }

    public String getInitiatorChapName() {
        return this.initiatorChapName;
    }

    @Override
    public void setInitiatorChapValue(String initiatorChapValue) {
        this.initiatorChapValue = initiatorChapValue;
    }

    public String getInitiatorChapValue() {
        return this.initiatorChapValue;
    }

    @Override
    public void setInitiatorChapInHex(boolean initiatorChapInHex) {
        this.initiatorChapInHex = initiatorChapInHex;
    }

    public boolean getInitiatorChapInHex() {
        return this.initiatorChapInHex;
    }

    /**
     * True as soon as any one of the six descriptor fields is non-null; empty strings count as
     * set.
     */
    public boolean isDescriptorsSet() {
        return (location != null || ipAddress != null || operatingSystem != null || model != null || contact != null
                || comment != null);
    }

    @Override
    public void setPorts(List<String> ports) {
        // A null list throws NullPointerException, and an empty list leaves ports null. Repeated
        // calls append to the existing list rather than replace it.
        for (String port : ports) {
            if (this.ports == null) {
                this.ports = new ArrayList<String>();
            }
            // Drops the space after each comma, so "0:1:1, 0:1:2" is stored as "0:1:1,0:1:2".
            this.ports.add(port.replace(", ", ","));
        }
    }

    public List<String> getPorts() {
        return ports;
    }

    @Override
    public void setPortWithFCPathsArr(List<FCPathsWithPorts> fcPathsWithPorts) {
        this.fcPathsWithPortsList = fcPathsWithPorts;
    }

    public List<FCPathsWithPorts> getFcPathsWithPortsList() {
        return this.fcPathsWithPortsList;
    }
}
