/*
 * Implements DeviceGet with plain mutable fields, filled through setters or copied from another
 * DeviceGet instead of read from an array object. State and capacity unit are kept apart from the
 * identity fields: the copy constructor leaves them at their defaults, null and GiB.
 */
package com.hp.tpd.share.web.client.base;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A GET model of an object on a storage system whose values are set one by one rather than read
 * from a wrapped array object.
 */
public abstract class DeviceGetClient implements DeviceGet {

    private String uid = null;

    private Long id = null;

    private String name = null;

    private String domain = null;

    private String systemWWN = null;

    private String systemName = null;

    /**
     * Stays GiB until setCapacityUnit is called; it is only stored here, no values are converted
     * by it, and getCapacityUnit is kept out of the JSON.
     */
    private CapacityUnit capacityUnit = CapacityUnit.GiB;

    private OverallState state = null;

    public DeviceGetClient() {
    }

    /**
     * Starts with the UID, id, name, domain and system of the given model.
     */
    public DeviceGetClient(DeviceGet source) {
        // A null source throws NullPointerException here. State and capacity unit are not copied,
        // so the copy reports a null state whatever the source's state is.
        this.uid = source.getUID();
        this.id = source.getId();
        this.name = source.getName();
        this.domain = source.getDomain();
        this.systemWWN = source.getSystemWWN();
        this.systemName = source.getSystemName();
    }

    /**
     * Null until setState is called; nothing here derives a state, unlike DeviceGetWrapper, which
     * falls back to UNKNOWN.
     */
    public OverallState getState() {
        return state;
    }

    public void setState(OverallState state) {
        this.state = state;
    }

    @JsonIgnore
    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    @Override
    public void setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    @Override
    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
