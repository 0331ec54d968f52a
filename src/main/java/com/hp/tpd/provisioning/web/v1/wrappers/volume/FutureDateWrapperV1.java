/*
 * Wraps a single LocalizedCalendar as a read-only future-date result. The date is fixed by the
 * constructor. hashCode and equals depend on the date alone, and compareTo orders wrappers by that
 * hash rather than by the date.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.FutureDateV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FutureDateWrapperV1 extends BaseGetWrapper<FutureDateWrapperV1> implements
        FutureDateV1 {

    private LocalizedCalendar futureDate = null;

    public FutureDateWrapperV1(LocalizedCalendar futureDate) {
        this.futureDate = futureDate;
    }

    @Override
    public LocalizedCalendar getFutureDate() {
        return futureDate;
    }

    @Override
    public int compareTo(FutureDateWrapperV1 o) {

        // Hash order does not follow time order, so a later date can compare as smaller than an
        // earlier one.
        return new Integer(this.hashCode()).compareTo(o.hashCode());

    }

    @Override
    public int hashCode() {

        // Objects.hash accepts a null date, so a wrapper built with null still hashes.
        return Objects.hash(futureDate);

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

        final FutureDateWrapperV1 rhs = (FutureDateWrapperV1) obj;

        // EqualsBuilder calls the calendars' own equals and treats two null dates as equal.
        return new EqualsBuilder()
                .append(this.futureDate, rhs.futureDate)
                .isEquals();
    }

}
