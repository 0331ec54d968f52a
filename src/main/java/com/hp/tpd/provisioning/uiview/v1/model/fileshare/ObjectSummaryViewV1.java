package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.ObjectFileShareV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * V1 view model for Object file share dialog controller and data class.
 */
public interface ObjectSummaryViewV1
    extends ObjectFileShareV1
{
    /**
     * Network share information of the file share.
     */
    interface NetworkShareInformationV1
    {

        /**
         * IP address of the network share, written under the JSON key ipAddress. The key comes
         * from the annotation, not from the getter's capitals, so renaming the method leaves the
         * key unchanged.
         */
        @JsonProperty("ipAddress")
        String getIPAddress();

        /**
         * Fully qualified domain name of the share, written under the key fqdn. This type is
         * nested in ObjectSummaryViewV1 and is separate from the SMB view's type of the same name.
         */
        @JsonProperty("fqdn")
        String getFQDN();
    }

    /**
     * Get the network share information details.
     *
     * @return network share information.
     */
    @JsonProperty("networkShareInformation")
    List<NetworkShareInformationV1> getNetworkShareInformation();

    /**
     * Returns the collection of systems.
     *
     * @return collection of System.
     */
    @JsonProperty("system")
    List<FileservicesSystemV1> getSystem();

    /**
     * Get the URL paths.
     *
     * @return URL paths
     */
    @JsonProperty("urlPaths")
    List<String> getUrlPaths();

    /**
     * Get virtual file server UID.
     *
     * @return UID
     */
    @JsonProperty("virtualFileServerUID")
    String getVirtualFileServerUID();

    /**
     * Get file store UID.
     *
     * @return UID
     */
    @JsonProperty("fileStoreUID")
    String getFileStoreUID();

    /**
     * Get file storage pool UID.
     *
     * @return UID
     */
    @JsonProperty("fileStoragePoolUID")
    String getFileStoragePoolUID();

    /**
     * Get the storeCapacity information for this object file-share.
     *
     * @return retrieve the storeCapacity information.
     */
    @JsonProperty("capacity")
    FileStoreCapacity getStoreCapacity();

}
