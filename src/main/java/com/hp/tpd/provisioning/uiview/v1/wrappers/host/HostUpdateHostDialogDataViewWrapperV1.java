/*
 * Holds the values for a host-update dialog: host details, Fibre Channel and iSCSI connection
 * lists (assigned and full), CHAP settings, and operating-system and persona choice lists, each
 * paired with an int selection. The overridden system name, domain and name setters, and every
 * string setter here, pass their argument through getNonNullString, so a null argument is stored
 * as "". Boolean, int and list setters store the value exactly as given, with no null check. List
 * fields start as empty ArrayLists, so list getters return an empty list, never null, until a
 * setter replaces it.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateOsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreatePersonaDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostUpdateHostDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.ArrayList;
import java.util.List;

/**
 * System name, domain and name are stored through the DeviceGetClient base class, while the
 * dialog-specific fields below are kept here and exposed through HostUpdateHostDialogDataViewV1.
 */
public class HostUpdateHostDialogDataViewWrapperV1 extends DeviceGetClient
		implements HostUpdateHostDialogDataViewV1 {
    private String location;
    private String ipAddress;
    private String operatingSystem;
    private String model;
    private String contact;
    private String comment;
    /**
     * Assigned and full connection lists are kept separately for each protocol, and all four start
     * empty so a getter called before its setter returns an empty list rather than null.
     */
    private List<HostConnectionDialogDataViewV1> fcConnectionsAssigned = new ArrayList<HostConnectionDialogDataViewV1>();
    private List<HostConnectionDialogDataViewV1> iscsiConnectionsAssigned = new ArrayList<HostConnectionDialogDataViewV1>();
    /**
     * Boxed Booleans, so an unset CHAP flag reads as null rather than false and a caller that
     * unboxes it must handle that case.
     */
    private Boolean targetChapEnabled;
    private String targetChapName;
    private String targetChapValue;
    private Boolean targetChapInHex;
    private Boolean initiatorChapEnabled;
    private String initiatorChapName;
    private String initiatorChapValue;
    private Boolean initiatorChapInHex;
    private List<HostCreateOsDialogDataViewV1> operatingSystems;
    /**
     * Selection value paired with operatingSystems; it starts at 0 and its setter stores any int
     * as given, with no check against the list size.
     */
    private int operatingSystemsCurrent;
    private List<HostCreatePersonaDialogDataViewV1> personas;
    /**
     * Same arrangement as operatingSystemsCurrent, but for the personas list.
     */
    private int personasCurrent;   
	
	private List<HostConnectionDialogDataViewV1> fcConnections = new ArrayList<HostConnectionDialogDataViewV1>();
	private List<HostConnectionDialogDataViewV1> iscsiConnections = new ArrayList<HostConnectionDialogDataViewV1>();
	
	/**
	 * The operating-system and persona lists are created here, and the other lists at their
	 * declarations, so every list field starts as an empty list.
	 */
	public HostUpdateHostDialogDataViewWrapperV1() {
		super();
		operatingSystems = new ArrayList<HostCreateOsDialogDataViewV1>();
		personas= new ArrayList<HostCreatePersonaDialogDataViewV1>();
	}
	
	@Override
	public void setSystemName(String systemName) {
		// Null is mapped to "" before the value reaches the base class, so this path never passes
		// null to the base setter.
		super.setSystemName(getNonNullString(systemName));
	}
	
	@Override
	public void setDomain(String domain) {
		super.setDomain(getNonNullString(domain));
	}
	
	@Override
	public void setName(String hostName) {
		super.setName(getNonNullString(hostName));
	}	
	
	@Override
	public String getLocation() {
		return this.location;
	}
	
	public void setLocation(String location) {
	    // The string getters in this class return null only if their setter has never been called;
	    // after any call they return at least "".
	    this.location = getNonNullString(location);
	}
	
	
	@Override
	public String getIpAddress() {
		return this.ipAddress;
	}
	
	public void setIpAddress(String ipAddress) {
		this.ipAddress = getNonNullString(ipAddress);
	}	
	
	
	@Override
	public String getOperatingSystem() {
		return this.operatingSystem;
	}
	
	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = getNonNullString(operatingSystem);
	}

	
	@Override
	public String getModel() {
		return this.model;
	}
	
	public void setModel(String model) {
		this.model = getNonNullString(model);
	}	
	
	
	@Override
	public String getContact() {
		return this.contact;
	}
	
	public void setContact(String contact) {
		this.contact = getNonNullString(contact);
	}	
	

	@Override
	public String getComment() {
		return this.comment;
	}
	
	public void setComment(String comment) {
		this.comment = getNonNullString(comment);
	}	
	
	
	@Override
	public List<HostConnectionDialogDataViewV1> getFcConnectionsAssigned() {
		return this.fcConnectionsAssigned;
	}
	
	public void setFcConnectionsAssigned(List<HostConnectionDialogDataViewV1> fcConnectionsAssigned) {
		// Stores the caller's reference with no copy and no null check, so the caller's later
		// edits show through the getter and a null argument makes the getter return null.
		this.fcConnectionsAssigned = fcConnectionsAssigned;
	}	

	@Override
	public List<HostConnectionDialogDataViewV1> getIscsiConnectionsAssigned() {
		return this.iscsiConnectionsAssigned;
	}
	
	public void setIscsiConnectionsAssigned(List<HostConnectionDialogDataViewV1> iscsiConnectionsAssigned) {
		this.iscsiConnectionsAssigned = iscsiConnectionsAssigned;
	}	
	
	
	@Override
	public Boolean getTargetChapEnabled() {
		return this.targetChapEnabled;
	}
	
	public void setTargetChapEnabled(Boolean targetChapEnabled) {
		// A null argument is stored as null; it is not mapped to false.
		this.targetChapEnabled = targetChapEnabled;
	}	
	
	
	@Override
	public String getTargetChapName() {
		return this.targetChapName;
	}	

	public void setTargetChapName(String targetChapName) {
		this.targetChapName = getNonNullString(targetChapName);
	}	
	

	@Override
	public Boolean getInitiatorChapEnabled() {
		return this.initiatorChapEnabled;
	}
	
	public void setInitiatorChapEnabled(Boolean initiatorChapEnabled) {
		this.initiatorChapEnabled = initiatorChapEnabled;
	}	
	
	
	@Override
	public String getInitiatorChapName() {
		return this.initiatorChapName;
	}	

	public void setInitiatorChapName(String initiatorChapName) {
		this.initiatorChapName = getNonNullString(initiatorChapName);
	}		
	
	
	@Override
	public List<HostCreateOsDialogDataViewV1> getOperatingSystems() {
		return this.operatingSystems;
	}	

	public void setOperatingSystems(List<HostCreateOsDialogDataViewV1> operatingSystems) {
		this.operatingSystems = operatingSystems;
	}	
	
	
	@Override
	public int getOperatingSystemsCurrent() {
		return this.operatingSystemsCurrent;
	}	

	public void setOperatingSystemsCurrent(int operatingSystemCurrent) {
		this.operatingSystemsCurrent = operatingSystemCurrent;
	}	

	
	@Override
	public List<HostCreatePersonaDialogDataViewV1> getPersonas() {
		return this.personas;
	}	

	public void setPersonas(List<HostCreatePersonaDialogDataViewV1> personas) {
		this.personas = personas;
	}	
	
	
	@Override
	public int getPersonasCurrent() {
		return this.personasCurrent;
	}	

	public void setPersonasCurrent(int personasCurrent) {
		this.personasCurrent = personasCurrent;
	}

	
	@Override
	public List<HostConnectionDialogDataViewV1> getFcConnections() {
		return this.fcConnections;
	}		

	public void setFcConnections(List<HostConnectionDialogDataViewV1> fcConnections) {
		this.fcConnections = fcConnections;
	}		
	
	@Override
	public List<HostConnectionDialogDataViewV1> getIscsiConnections() {
		return this.iscsiConnections;
	}

	public void setIscsiConnections(List<HostConnectionDialogDataViewV1> iscsiConnections) {
		this.iscsiConnections =iscsiConnections;
	}	

	/**
	 * Returns a new empty String for null and every other input unchanged, so "" stays "" and " "
	 * stays " "; no trimming is done.
	 */
	private String getNonNullString(String input) {
		if(input==null){
			return new String("");
		}
		
	    return input;
	}	
	
}
