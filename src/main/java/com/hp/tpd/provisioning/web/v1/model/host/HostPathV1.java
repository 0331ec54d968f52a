/*
 * Read-only JSON view of one host path, built on DeviceGet. It gives the port, path type, FC WWN
 * or iSCSI name with address, HBA details and a multiple-attach flag. The underlying array object
 * is hidden from JSON.
 */
package com.hp.tpd.provisioning.web.v1.model.host;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.data.base.TPDBaseObject;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A host path (FC WWN or iSCSI name) and the port it is seen on.
 */
public interface HostPathV1 extends DeviceGet {

    /** The array's host path object this model shows. */
    @JsonIgnore
    TPDBaseObject getApiObject();

    /**
     * Port as a string, not a structured object.
     */
    @JsonProperty("port")
    String getPort();

    @JsonProperty("type")
    String getType();

    /**
     * FC paths fill hostWWN and iSCSI paths fill iscsiName. Both fields are present in the model.
     */
    @JsonProperty("hostWWN")
    String getHostWWN();

    @JsonProperty("iscsiName")
    String getIscsiName();

    @JsonProperty("ipAddress")
    String getIpAddress();

    @JsonProperty("hbaFwVersion")
    String getHbaFwVersion();

    @JsonProperty("hbaVendor")
    String getHbaVendor();

    @JsonProperty("hbaModel")
    String getHbaModel();

    @JsonProperty("hbaDrvVersion")
    String getHbaDrvVersion();

    @JsonProperty("speed")
    String getSpeed();

    /**
     * The explicit annotation matters here. Jackson detects is-getters automatically only for
     * primitive boolean, not for Boolean.
     */
    @JsonProperty("multipleAttach")
    Boolean isMultipleAttach();
}
