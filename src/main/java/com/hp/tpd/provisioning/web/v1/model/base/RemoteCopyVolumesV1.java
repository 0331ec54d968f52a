/*
 * Extends the volume model with the names of the volume's copies, so a remote copy response
 * reports both in one object.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A remote copy volume with the names of its copies.
 */
public interface RemoteCopyVolumesV1 extends VolumeV1 {

    /**
     * Read-only here, since no setter is declared.
     */
    @JsonProperty("copyNames")
    List<String> getCopyNames();
}
