/*
 * Carries the outcome of a copy-name check as a pair: whether the name is valid and a reason
 * string. Both fields are fixed by the constructor and have no setters. equals and hashCode use
 * both fields, and compareTo orders wrappers by that hash.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.CopyNameValidationV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class CopyNameValidationWrapperV1 extends BaseGetWrapper<CopyNameValidationWrapperV1> implements CopyNameValidationV1 {

    private boolean isValid;
    private String reason;

    public CopyNameValidationWrapperV1(boolean isValid, String reason) {
        this.isValid = isValid;
        this.reason = reason;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public String reason() {
        return reason;
    }

    @Override
    public int compareTo(CopyNameValidationWrapperV1 o) {
        // Orders by hash code, not by validity or reason. Two wrappers with the same flag and
        // reason always compare as 0.
        return new Integer(hashCode()).compareTo(o.hashCode());
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null reason, so a wrapper built with a null reason still produces
        // a hash.
        return Objects.hash(isValid, reason);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != this.getClass()) {
            return false;
        }

        final CopyNameValidationWrapperV1 rhs = (CopyNameValidationWrapperV1) obj;

        // EqualsBuilder compares the reasons with null-safe equality, so two wrappers that both
        // have a null reason match when their flags match.
        return new EqualsBuilder().append(this.isValid, rhs.isValid).append(this.reason, rhs.reason).isEquals();
    }
}
