/*
 * Holds the values shown for one set in a dialog: its name, volume UID, size with its capacity
 * unit, export count, host and set names, and a one-host flag. Callers fill it through setters
 * that return this, and readers use the DialogSetInfoV1 getters. Nothing is computed or checked,
 * and the lists are kept by reference, so later changes to a passed list show through the getters.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.provisioning.uiview.v1.model.set.DialogSetInfoV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;

public class DialogSetInfoWrapperV1 implements DialogSetInfoV1 {

    private String name;

    /**
     * Stored as given and not scaled here; its meaning depends on capacityUnit, which the caller
     * must set separately.
     */
    private Double size;

    /**
     * Primitive, so it reads 0 if never set, while the boxed fields stay null.
     */
    private long numberOfExports;

    private List<String> hostNames;

    private List<String> setNames;

    private Boolean oneHostPolicy;

    private String volumeUID;

    private CapacityUnit capacityUnit;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVolumeUID() {
        return volumeUID;
    }

    @Override
    public Double getSize() {
        return size;
    }

    @Override
    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    @Override
    public long getNumberOfExports() {
        return numberOfExports;
    }

    @Override
    public List<String> getHostNames() {
        return hostNames;
    }

    @Override
    public List<String> getSetNames() {
        return setNames;
    }

    @Override
    public Boolean getOneHostPolicy() {
        return oneHostPolicy;
    }

    /**
     * Each setter returns this so a caller can build the whole object in one chain, for example
     * new DialogSetInfoWrapperV1().setName(n).setSize(s).setCapacityUnit(u).
     */
    public DialogSetInfoWrapperV1 setName(String name) {
        this.name = name;
        return this;
    }

    public DialogSetInfoWrapperV1 setVolumeUID(String volumeUID) {
        this.volumeUID = volumeUID;
        return this;
    }

    public DialogSetInfoWrapperV1 setSize(Double size) {
        this.size = size;
        return this;
    }

    public DialogSetInfoWrapperV1 setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
        return this;
    }

    public DialogSetInfoWrapperV1 setNumberOfExports(final long numberOfExports) {
        this.numberOfExports = numberOfExports;
        return this;
    }

    public DialogSetInfoWrapperV1 setHostNames(final List<String> hostNames) {
        this.hostNames = hostNames;
        return this;
    }

    public DialogSetInfoWrapperV1 setSetNames(final List<String> setNames) {
        this.setNames = setNames;
        return this;
    }

    public DialogSetInfoWrapperV1 setOneHostPolicy(final Boolean oneHostPolicy) {
        this.oneHostPolicy = oneHostPolicy;
        return this;
    }

}
