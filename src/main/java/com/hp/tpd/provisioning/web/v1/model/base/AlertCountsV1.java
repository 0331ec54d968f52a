/*
 * Alert counts per severity that can be read and written. Each setter shares its getter's JSON
 * name, so Jackson writes and reads the same six fields.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The number of alerts of each severity.
 */
public interface AlertCountsV1 {

    /**
     * Counts are primitive ints, so they can never be null.
     */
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

    @JsonProperty("critical")
    void setCritical(int critical);

    @JsonProperty("major")
    void setMajor(int major);

    @JsonProperty("minor")
    void setMinor(int minor);

    @JsonProperty("degraded")
    void setDegraded(int degraded);

    @JsonProperty("info")
    void setInfo(int info);

    @JsonProperty("debug")
    void setDebug(int debug);
}
