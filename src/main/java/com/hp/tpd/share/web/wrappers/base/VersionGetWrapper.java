/*
 * Serializes a TPDVersion under the JSON name fullVersion using its toString text, and yields null
 * when no version was given.
 */
package com.hp.tpd.share.web.wrappers.base;

import com.tpd.inform.data.base.TPDVersion;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The operating system version of a storage system, as its full text.
 */
public class VersionGetWrapper {

    private final TPDVersion version;

    public VersionGetWrapper(TPDVersion version) {
        this.version = version;
    }

    @JsonProperty("fullVersion")
    public String getFullVersion() {
        return version == null ? null : version.toString();
    }
}
