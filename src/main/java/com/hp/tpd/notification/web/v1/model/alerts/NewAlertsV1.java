/*
 * Declares the JSON shape of new-alert counts: a total plus one int per severity, each serialised
 * by Jackson under the property name shown.
 */
package com.hp.tpd.notification.web.v1.model.alerts;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Counts of the new (not yet acknowledged) alerts, by severity.
 */
public interface NewAlertsV1 {

    @JsonProperty("total")
    int getTotal();

    @JsonProperty("critical")
    int getCritical();

    @JsonProperty("major")
    int getMajor();

    @JsonProperty("minor")
    int getMinor();

    @JsonProperty("degraded")
    int getDegraded();

    @JsonProperty("info")
    int getInfo();

    @JsonProperty("debug")
    int getDebug();
}
