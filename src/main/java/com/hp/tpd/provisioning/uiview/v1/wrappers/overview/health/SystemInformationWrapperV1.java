/*
 * Exposes a SystemV1 fetched for one array as the system details entry of the health panel,
 * passing each getter straight through to the wrapped object. The operating system value is the
 * base part of the system's version. Equality and hashing depend only on the wrapped SystemV1.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.health;

import com.hp.tpd.provisioning.uiview.v1.model.overview.health.SystemInformationV1;
import com.hp.tpd.system.web.v1.model.SystemV1;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class SystemInformationWrapperV1
        implements SystemInformationV1, Comparable<SystemInformationWrapperV1> {

    /**
     * Set once by the constructor; if it is null, every getter throws NullPointerException on
     * first use.
     */
    private SystemV1 array = null;

    /**
     * Class constructor
     */
    public SystemInformationWrapperV1(SystemV1 array) {
        this.array = array;
    }

    @Override
    public String getName() {
        return array.getName();
    }

    @Override
    public String getModel() {
        return array.getModel();
    }

    @Override
    public String getIpAddress() {
        return array.getIpAddress();
    }

    @Override
    public String getSerialNumber() {
        return array.getSerialNumber();
    }

    @Override
    public String getOS() {
        // Reads the base field of the system's version, so a system whose getVersion returns null
        // fails here.
        return array.getVersion().getBase();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(SystemInformationWrapperV1 o) {
        if (equals(o)) {
            return 0;
        }
        // Unequal entries are ordered by the hash of the wrapped system.
        return new Integer(hashCode()).compareTo(new Integer(o.hashCode()));
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        SystemInformationWrapperV1 rhs = (SystemInformationWrapperV1) obj;
        return new EqualsBuilder().append(array, rhs.array).isEquals();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(array);
    }
}
