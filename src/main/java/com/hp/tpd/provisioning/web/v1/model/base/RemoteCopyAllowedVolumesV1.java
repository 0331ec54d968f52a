/*
 * Extends the volume model with the names of the volume sets the volume belongs to. A response
 * lists each candidate volume with all that VolumeV1 exposes, plus its sets.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A volume that may join a remote copy group, with the names of the volume sets it belongs to.
 */
public interface RemoteCopyAllowedVolumesV1 extends VolumeV1 {

    /**
     * Read-only in this interface, since no setter is declared. The names come from the
     * implementing class.
     */
    @JsonProperty("vvSetNames")
    List<String> getVvSetNames();
}
