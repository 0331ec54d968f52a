/*
 * Wraps a storage volume as one row of a copy-selector view. The constructor hands the volume to
 * GroupableDeviceGetWrapper and records the capacity unit. The caller then fills in set names,
 * size and export count through the setters. The other interface getters return null whatever the
 * volume holds. equals and hashCode combine the base wrapper's result with the three fields set
 * here.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopySelectorDataV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.GroupableDeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class VolumeCopySelectorDataWrapperV1 extends GroupableDeviceGetWrapper
        implements VolumeCopySelectorDataV1 {

    private String delimitedSetNames;
    /**
     * Boxed, so it stays null until setSize is called, and getSize returns it unchanged.
     */
    private Double size;
    /**
     * Defaults to 0 until setNumberOfExports is called.
     */
    private long numberOfExports;

    public VolumeCopySelectorDataWrapperV1(TPDVolume apiObject, CapacityUnit capacityUnits) {
        // Runs before setCapacityUnit, because Java requires the superclass constructor call to
        // come first.
        super(apiObject);
        setCapacityUnit(capacityUnits);
    }

    /**
     * Returns void, unlike the two setters below. For example, new
     * VolumeCopySelectorDataWrapperV1(v, unit).setSize(2.0).setNumberOfExports(3) chains, but this
     * call must be a separate statement.
     */
    public void setDelimitedSetNames(String delimitedSetNames) {
        this.delimitedSetNames = delimitedSetNames;
    }

    public VolumeCopySelectorDataWrapperV1 setSize(Double size) {
        this.size = size;
        return this;
    }

    public VolumeCopySelectorDataWrapperV1 setNumberOfExports(long numberOfExports) {
        this.numberOfExports = numberOfExports;
        return this;
    }

    @Override
    public Double getSize() {
        return size;
    }

    @Override
    public String getDelimitedSetNames() {
        return delimitedSetNames;
    }

    @Override
    public long getNumberOfExports() {
        return numberOfExports;
    }

    /**
     * This getter and the ones below it return null without reading the wrapped volume.
     */
    public String getArrayTimeZone() {return null;}

    public LocalizedCalendar getCreated() {return null;}

    public Long getId() {return null;}

    public OverallState getLocalizedState() {return null;}

    public String getMapName() {return null;}

    @Override
    public List<String> getSetNames() {return null;}

    public List<String> getSetUIDs() {return null;}

    @Override
    public OverallState getState() {return null;}

    public String getStateReason() {return null;}

    public String getSystemName() {return null;}

    @Override
    public String getSystemWWN() {
        return null;
    }

    @Override
    public int hashCode() {
      // Mixes the base hash with the same three fields that equals compares, so two equal wrappers
      // hash alike.
      return new HashCodeBuilder().
                appendSuper(super.hashCode())
                .append(this.size)
                .append(this.delimitedSetNames)
                .append(this.numberOfExports)
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == null) { return false; }
      if (obj == this) { return true; }
      // Compares exact classes rather than using instanceof, so a subclass instance is never equal
      // to an instance of this class, even with the same field values.
      if (obj.getClass() != getClass()) {
          return false;
      }
      VolumeCopySelectorDataWrapperV1 rhs = (VolumeCopySelectorDataWrapperV1) obj;
      // If the base class equals returns false, the result is false whatever the three local
      // fields hold.
      return new EqualsBuilder().
                    appendSuper(super.equals(obj))
                    .append(this.size, rhs.size)
                    .append(this.delimitedSetNames,  rhs.delimitedSetNames)
                    .append(this.numberOfExports,  rhs.numberOfExports)
                    .isEquals();
    }
}
