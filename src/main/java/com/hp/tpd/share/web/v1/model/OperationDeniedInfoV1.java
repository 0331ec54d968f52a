/*
 * JSON contract naming an object, giving its id, and stating the localized reason an operation on
 * it is refused.
 */
package com.hp.tpd.share.web.v1.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Why an operation may not be done on an object.
 */
public interface OperationDeniedInfoV1 {

    @JsonProperty("objectName")
    String getObjectName();

    @JsonProperty("objectId")
    String getObjectId();

    @JsonProperty("localizedReason")
    String getLocalizedReason();
}
