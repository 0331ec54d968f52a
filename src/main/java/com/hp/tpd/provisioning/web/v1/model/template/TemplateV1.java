/*
 * Describes a volume template as sent to the client, exposing type, provisioning, size, CPG and
 * policy values through annotated getters while getApiObject stays out of the JSON. Only the two
 * show...Fields properties have setters, so they are the values a caller can change after the
 * object is built; the rest are read-only.
 */
package com.hp.tpd.provisioning.web.v1.model.template;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.data.base.TPDBaseObject;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings ("javadoc")
public interface TemplateV1 extends DeviceGet {

    /** The array's template this model shows. */
    @JsonIgnore
    TPDBaseObject getApiObject();


    @JsonProperty ("comments")
    String getComments();

    @JsonProperty ("domain")
    String getDomain();

    @JsonProperty ("localizedType")
    String getLocalizedType();

    @JsonProperty ("type")
    String getType();

    @JsonProperty ("provisioningType")
    String getProvisioningType();

    // Size is a Double here, although the create and edit body takes it as a Long, so the returned
    // value may carry a fraction.
    @JsonProperty ("size")
    Double getSize();

    @JsonProperty ("userCpgName")
    String getUserCpgName();

    @JsonProperty ("userCpgAllocLimit")
    Long getUserCpgAllocLimit();

    @JsonProperty ("userCpgAllocWarning")
    Long getUserCpgAllocWarning();

    @JsonProperty ("copyCpgName")
    String getCopyCpgName();

    @JsonProperty ("copyCpgAllocLimit")
    Long getCopyCpgAllocLimit();

    @JsonProperty ("copyCpgAllocWarning")
    Long getCopyCpgAllocWarning();

    @JsonProperty ("allowStaleSnapshots")
    Boolean getAllowStaleSnapshots();

    @JsonProperty ("restrictExportToOneHost")
    Boolean getRestrictExportToOneHost();

    @JsonProperty ("showCompressionFields")
    Boolean getShowCompressionFields();

    @JsonProperty ("showCompressionFields")
    void setShowCompressionFields( Boolean showCompressionFields );

    @JsonProperty ("supportsCompression")
    Boolean getSupportsCompression();

    @JsonProperty ("compressionPolicy")
    String getCompressionPolicy();

    @JsonProperty ("dedup")
    Boolean getDedup();

    @JsonProperty ("showDedupFields")
    Boolean getShowDedupFields();

    @JsonProperty ("showDedupFields")
    void setShowDedupFields( Boolean showDedupFields );

}
