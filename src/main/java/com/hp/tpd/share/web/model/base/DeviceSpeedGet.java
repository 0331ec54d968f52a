/*
 * JSON contract pairing a numeric speed with its display text.
 */
package com.hp.tpd.share.web.model.base;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A disk speed: thousands of RPM and its text.
 */
public interface DeviceSpeedGet {

    @JsonProperty("speed")
    int getSpeed();

    @JsonProperty("text")
    String getText();
}
