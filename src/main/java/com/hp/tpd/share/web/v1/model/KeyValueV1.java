/*
 * JSON contract pairing a key with its localized display name.
 */
package com.hp.tpd.share.web.v1.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A key with the text that the user sees for it.
 */
public interface KeyValueV1 {

    @JsonProperty("key")
    String getKey();

    @JsonProperty("localizedDisplayName")
    String getLocalizedDisplayName();
}
