/*
 * Describes the JSON shape of one exported path of a host: read-only properties bound to fixed
 * keys by Jackson annotations, plus a few mutators that let other code add hosts, paths, ports and
 * volume sets to the view.
 */
package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportSourceType;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.provisioning.TPDVlun;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Host Active Path View Model
 * 
 */
public interface HostActivePathViewV1 extends DeviceGet {

    @JsonProperty("delimitedPorts")
    String getDelimitedPorts();

    @JsonProperty("delimitedSetNames")
    String getDelimitedSetNames();

    @JsonProperty("exportedSize")
    Double getExportedSize();

    @JsonProperty("lun")
    Long getLun();

    @JsonProperty("delimitedPathNames")
    String getDelimitedPathNames();

    @JsonProperty("pathType")
    String getPathType();

    @JsonProperty("exportType")
    String getExportType();

    @JsonProperty("portNamesAndUIDs")
    List<JsonPair<String, String>> getPortNamesAndUIDs();

    @JsonProperty("volumeSetNamesAndUIDs")
    List<JsonPair<String, String>> getVolumeSetNamesAndUIDs();

    /**
     * Primitive counts, so they are always present as numbers, unlike the boxed Long and Double
     * getters above, which may return null.
     */
    @JsonProperty("activePathCount")
    int getActivePathCount();

    @JsonProperty("totalPathCount")
    int getTotalPathCount();

    /**
     * Serialized under the key "isActive"; without the explicit name, Jackson would derive
     * "active" from this boolean getter.
     */
    @JsonProperty("isActive")
    boolean isActive();

    void setHost(TPDHost host);

    void addPathName(TPDVlun path);

    void addPort(TPDLpid port);

    void addPortNameAndUIDs(JsonPair<String, String> portNameAndUIDs);

    /**
     * Unlike addPortNameAndUIDs, which takes a ready-made JsonPair, this takes two separate
     * strings.
     */
    void addVolumeSetNameAndUID(String nameAndUID, String URL);

    @JsonProperty("hostSetNameAndUID")
    JsonPair<String, String> getHostSetNameAndUID();

    @JsonProperty("exportSourceType")
    ExportSourceType getExportSourceType();

    @JsonProperty("exportSourceTypeLocalized")
    String getExportSourceTypeLocalized();

    @JsonProperty("mountPoint")
    String getMountPoint();

    @JsonProperty("volumeGroup")
    String getVolumeGroup();

    @JsonProperty("usedCapacity")
    Long getUsedCapacity();

    @JsonProperty("volumeWwns")
    String getVolumeWwns();

}
