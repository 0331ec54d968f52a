/*
 * Read-only JSON view of a host, built on DeviceGet. It covers set membership, state descriptions,
 * persona, CHAP settings, descriptors and paths. The export figures and UID lists are declared to
 * throw BaseException, so producing them can fail where the plain fields cannot.
 */
package com.hp.tpd.provisioning.web.v1.model.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostPathViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.model.base.StateDescription;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A host: its persona, CHAP settings, descriptors, paths and what is exported to it.
 */
public interface HostV1 extends DeviceGet {

    /**
     * Set names and set UIDs come as two parallel lists.
     */
    @JsonProperty("setNames")
    List<String> getSetNames();

    @JsonProperty("setUIDs")
    List<String> getSetUIDs();

    @JsonProperty("stateDescription")
    List<StateDescription> getStateDescription();

    @JsonProperty("persona")
    HostPersonaV1 getPersona();

    /**
     * Boxed Boolean with an is prefix. The annotation makes Jackson serialize it, and it can be
     * null.
     */
    @JsonProperty("uaRepLun")
    Boolean isUaRepLun();

    @JsonProperty("initChapEnabled")
    Boolean isInitChapEnabled();

    @JsonProperty("initChapName")
    String getInitChapName();

    @JsonProperty("targetChapEnabled")
    Boolean isTargetChapEnabled();

    @JsonProperty("targetChapName")
    String getTargetChapName();

    @JsonProperty("descriptors")
    HostDescriptorsGetV1 getDescriptors();

    /**
     * The export figures may throw BaseException. Code that serializes a host has to handle that
     * failure, unlike for the simple fields.
     */
    @JsonProperty("volumesExportedSize")
    Double getVolumesExportedSize() throws BaseException;

    @JsonProperty("volumesReservedSize")
    Double getVolumesReservedSize() throws BaseException;

    @JsonProperty("exportedCount")
    Integer getExportedCount() throws BaseException;

    /**
     * UIDs of the volumes and volume sets exported to the host, as two separate lists that can
     * fail in the same way.
     */
    @JsonProperty("exportedVolumeUids")
    List<String> getExportedVolumeUids() throws BaseException;

    @JsonProperty("exportedVolumeSetUids")
    List<String> getExportedVolumeSetUids() throws BaseException;

    /**
     * The paths use HostPathViewV1, a view model, rather than HostPathV1.
     */
    @JsonProperty("hostPaths")
    List<HostPathViewV1> getHostPaths();

    /**
     * All path names in a single string, separate from the hostPaths list.
     */
    @JsonProperty("hostPathNames")
    String getHostPathNames();

    /**
     * Primitive boolean, so it is always present and never null.
     */
    @JsonProperty("systemHost")
    boolean isSystemHost();
}
