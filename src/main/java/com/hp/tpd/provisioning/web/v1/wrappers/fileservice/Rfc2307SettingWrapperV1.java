/*
 * Holds one nullable Boolean for the RFC 2307 setting, returned by getRfc2307. It gives
 * value-based equality, hashing and ordering. Two wrappers whose values are both null count as
 * equal.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.Rfc2307SettingV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

/**
 * Rfc2307SettingWrapperV1 is a wrapper of get rfc2307
 */
public class Rfc2307SettingWrapperV1 extends BaseGetWrapper<Rfc2307SettingWrapperV1>
        implements Rfc2307SettingV1 {

    /**
     * Null means no value was supplied. equals and hashCode both treat null as a valid state
     * rather than an error.
     */
    private Boolean rfc2307 = null;

    public Rfc2307SettingWrapperV1(Boolean rfc2307) {
        this.rfc2307 = rfc2307;
    }

    @Override
    public Boolean getRfc2307() {
        return rfc2307;
    }

    @Override
    public boolean equals(Object o) {
        if ((this == o)) {
            return true;
        }
        if ((o == null || (this.getClass() != o.getClass()))) {
            return false;
        }

        Rfc2307SettingWrapperV1 that = ((Rfc2307SettingWrapperV1) o);
        if (!(rfc2307 != null ? rfc2307.equals(that.rfc2307) : (that.rfc2307) == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = rfc2307 != null ? rfc2307.hashCode() : 0;
        return result;
    }

    @Override
    public int compareTo(Rfc2307SettingWrapperV1 o) {
        if (equals(o)) {
            return 0;
        }
        // Unequal wrappers are ordered by hash code. Boolean.hashCode gives 1231 for true and 1237
        // for false, and a null value hashes to 0, so the order is null, then true, then false.
        return (new Integer(hashCode())).compareTo(o.hashCode());
    }
}
