/*
 * Exposes one read-only future date as a LocalizedCalendar under the JSON key futureDate, beside
 * whatever BaseGet contributes.
 */
package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FutureDateV1 extends BaseGet {

    @JsonProperty("futureDate")
    public LocalizedCalendar getFutureDate();

}
