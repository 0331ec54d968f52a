package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * V1 view of Object file share edit dialog controller and data class.
 */
public interface ObjectFileShareEditDialogDataViewV1
    extends FileShareEditDialogDataViewV1
{

    /**
     * Is SSL to be used?
     *
     * @return true if SSL enabled
     */
    @JsonProperty("useSSL")
    boolean getUseSSL();

    /**
     * URL Path
     *
     * @return URL path.
     */
    @JsonProperty("urlPath")
    String getUrlPath();
}
