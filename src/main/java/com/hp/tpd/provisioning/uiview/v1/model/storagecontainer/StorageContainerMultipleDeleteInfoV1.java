/*
 * Groups the delete checks for several storage containers into one JSON response.
 */
package com.hp.tpd.provisioning.uiview.v1.model.storagecontainer;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface StorageContainerMultipleDeleteInfoV1 extends BaseGet
{
    @JsonProperty("storageContainers")
    List<StorageContainerDeleteInfoV1> getStorageContainerDeleteInfo();

    /**
     * Unlike the list above, this getter fixes no JSON name here.
     */
    List<String> getDeletableIdsList();
}
