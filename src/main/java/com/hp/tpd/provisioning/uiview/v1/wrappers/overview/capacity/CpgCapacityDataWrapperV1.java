/*
 * Holds the result of a CPG capacity overview request: the chosen systems, resolved to names when
 * built, plus the data type, time range, unit and alert status. Callers add the per-system entries
 * afterwards through addSystem. The constructor fixes the request fields, while alertStatus and
 * the systems collection are filled in later. Equality, hashing and ordering are all derived from
 * the same six fields, so their results change as systems are added or the alert status is set.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgCapacityDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgCapacitySystemDataV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class CpgCapacityDataWrapperV1 extends BaseGetWrapper<CpgCapacityDataWrapperV1> implements
        CpgCapacityDataV1
{

    private String datatype;
    private TimeRange timeRange;
    private CapacityUnit capacityUnit;
    private String alertStatus;

    private Collection<CpgCapacitySystemDataV1> systems = new ArrayList<CpgCapacitySystemDataV1>();
    /**
     * Filled once in the constructor, in the iteration order of the WWN collection passed in, with
     * each entry pairing a WWN with its array name.
     */
    private List<SystemWrapperV1> selectedSystems = new ArrayList<SystemWrapperV1>();

    public CpgCapacityDataWrapperV1(Collection<String> selectedSystemWWN, CapacityUnit capacityUnit,
            TimeRange timeRange, String dataType)
    {
        for (String selectedSystem : selectedSystemWWN)
        {
            // The array name is looked up through the shared TPDApi instance for each WWN at
            // construction time, so an empty collection simply leaves this list empty.
            selectedSystems.add(new SystemWrapperV1(selectedSystem, TPDApi.getInstance()
                    .getArrayName(selectedSystem)));
        }
        this.capacityUnit = capacityUnit;
        this.datatype = dataType;
        this.timeRange = timeRange;
    }

    @Override
    public List<SystemWrapperV1> getSelectedSystems()
    {
        return selectedSystems;
    }

    @Override
    public String getDatatype()
    {
        return this.datatype;
    }

    @Override
    public TimeRange getTimeRange()
    {
        return this.timeRange;
    }

    @Override
    public CapacityUnit getCapacityUnit()
    {
        return this.capacityUnit;
    }

    @Override
    public String getAlertStatus()
    {
        return this.alertStatus;
    }

    public void setAlertStatus(String alertStatus)
    {
        this.alertStatus = alertStatus;
    }

    @Override
    public Collection<CpgCapacitySystemDataV1> getSystems()
    {
        return systems;
    }

    /**
     * Appends without checking for duplicates, so the same system added twice appears twice, and
     * every addition changes the results of hashCode and equals.
     */
    public void addSystem(CpgCapacitySystemDataV1 system)
    {
        systems.add(system);
    }

    @Override
    public int compareTo(CpgCapacityDataWrapperV1 o)
    {
        if (this.equals(o))
        {
            return 0;
        }

        else
        {
            // Objects that are not equal are ordered by their hash codes, which are computed from
            // the six fields combined in hashCode.
            return new Integer(this.hashCode()).compareTo(o.hashCode());
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(datatype, timeRange, alertStatus, capacityUnit, systems, selectedSystems);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }
        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        CpgCapacityDataWrapperV1 rhs = (CpgCapacityDataWrapperV1) obj;
        return new EqualsBuilder().append(datatype, rhs.datatype).append(timeRange, rhs.timeRange)
                .append(alertStatus, rhs.alertStatus).append(capacityUnit, rhs.capacityUnit)
                .append(systems, rhs.systems).append(selectedSystems, rhs.selectedSystems).isEquals();
    }

}
