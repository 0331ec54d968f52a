/*
 * Declares the JSON shape of one domain: a single "domain" property, read and written under that
 * same name.
 */
package com.hp.tpd.foundation.logic.util.dialogdata.v1.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A domain that a dialog offers on a storage system.
 */
public interface DomainViewV1 {

    @JsonProperty("domain")
    String getDomain();

    @JsonProperty("domain")
    void setDomain(String domain);
}
