package com.hp.tpd.share.web.wrappers.base;

import com.tpd.inform.data.base.TPDVersion;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The operating system version of a storage system: the full text and its parts.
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

    @JsonProperty("base")
    public String getBase() {
        return version == null ? null : version.getBase();
    }

    @JsonProperty("build")
    public String getBuild() {
        return version == null ? null : version.getBuild();
    }

    @JsonProperty("patches")
    public String getPatches() {
        return version == null ? null : version.getPatches();
    }
}
