package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateHostConfigsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateOsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreatePersonaDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateStorageSystemDialogDataViewV1;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper object for creating hosts in a storage system
 */
public class HostCreateStorageSystemDialogDataViewWrapperV1 extends StorageSystemViewWrapperV1 implements
        HostCreateStorageSystemDialogDataViewV1 {

    /**
     * Index into operatingSystems, where 0 selects the first entry. It is not checked against the
     * list size, including an empty list.
     */
    int operatingSystemsDefault = 0;

    List<HostCreateOsDialogDataViewV1> operatingSystems = new ArrayList<HostCreateOsDialogDataViewV1>();

    /**
     * Index into personas, where 0 selects the first entry. It is not checked against the list
     * size.
     */
    int personasDefault = 0;

    List<HostCreatePersonaDialogDataViewV1> personas = new ArrayList<HostCreatePersonaDialogDataViewV1>();

    /**
     * Starts empty and never null unless a setter passes null. The setters store the given list
     * itself, so later changes by the caller show through the getters.
     */
    List<HostCreateHostConfigsDialogDataViewV1> hostExplorerData = new ArrayList<HostCreateHostConfigsDialogDataViewV1>();

    List<HostCreateHostConfigsDialogDataViewV1> hostConfigs = new ArrayList<HostCreateHostConfigsDialogDataViewV1>();

    /**
     * Default constructor
     */
    public HostCreateStorageSystemDialogDataViewWrapperV1() {
        // Name and WWN are left to the superclass defaults.
        super();
    }

    /**
     * Constructor with storage system name and wwn
     * 
     * @param name
     *            Storage system name
     * @param systemWWN
     *            Storage system wwn
     */
    public HostCreateStorageSystemDialogDataViewWrapperV1(String name, String systemWWN) {
        super(name, systemWWN);
    }

    /**
     * Retrieves the default selected operating system
     * 
     * @return Operating system default
     */
    @Override
    public int getOperatingSystemsDefault() {
        return operatingSystemsDefault;
    }

    /**
     * Sets the default selected operating system
     * 
     * @param operatingSystemsDefault
     *            Operating system default
     */
    public void setOperatingSystemsDefault(int operatingSystemsDefault) {
        this.operatingSystemsDefault = operatingSystemsDefault;
    }

    /**
     * Retrieves the available operating systems
     * 
     * @return Operating systems
     */
    @Override
    public List<HostCreateOsDialogDataViewV1> getOperatingSystems() {
        // This returns the live list, so callers may add entries to it directly.
        return operatingSystems;
    }

    /**
     * Sets the available operating systems
     * 
     * @param operatingSystems
     *            Operating systems
     */
    public void setOperatingSystems(List<HostCreateOsDialogDataViewV1> operatingSystems) {
        this.operatingSystems = operatingSystems;
    }

    /**
     * Retrieves the default persona index
     * 
     * @return Default persona index
     */
    @Override
    public int getPersonasDefault() {
        return personasDefault;
    }

    /**
     * Sets the default persona index
     * 
     * @param personasDefault
     *            Default persona index
     */
    public void setPersonasDefault(int personasDefault) {
        this.personasDefault = personasDefault;
    }

    /**
     * Retrieves a list of available personas
     * 
     * @return Personas
     */
    @Override
    public List<HostCreatePersonaDialogDataViewV1> getPersonas() {
        return personas;
    }

    /**
     * Sets a list of available personas
     * 
     * @param personas
     *            Personas
     */
    public void setPersonas(List<HostCreatePersonaDialogDataViewV1> personas) {
        this.personas = personas;
    }

    /**
     * Retrieves a list of host explorer data
     * 
     * @return Host explorer data
     */
    @Override
    public List<HostCreateHostConfigsDialogDataViewV1> getHostExplorerData() {
        return hostExplorerData;
    }

    /**
     * Sets a list of host explorer data
     * 
     * @param hostExplorerData
     *            Host explorer data
     */
    public void setHostExplorerData(List<HostCreateHostConfigsDialogDataViewV1> hostExplorerData) {
        this.hostExplorerData = hostExplorerData;
    }

    /**
     * Retrieves a list of host configs
     * 
     * @return Host configs
     */
    @Override
    public List<HostCreateHostConfigsDialogDataViewV1> getHostConfigs() {
        return hostConfigs;
    }

    /**
     * Sets a list of host configs
     * 
     * @param hostConfigs
     *            Host configs
     */
    public void setHostConfigs(List<HostCreateHostConfigsDialogDataViewV1> hostConfigs) {
        this.hostConfigs = hostConfigs;
    }
}
