package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbClientV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbFileShareV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbPermitV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.collections.FilterableViewCollection;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * V1 view model for SMB file share dialog controller and data class.
 */
public interface SmbSummaryViewV1
    extends SmbFileShareV1
{
    /**
     * Network share information of the file share.
     */
    interface NetworkShareInformationV1
    {
        /**
         * IP address of the share, under the key ipAddress. This nested type has the same JSON
         * shape as ObjectSummaryViewV1.NetworkShareInformationV1, but Java treats the two as
         * unrelated types.
         */
        @JsonProperty("ipAddress")
        String getIPAddress();

        /**
         * Fully qualified domain name of the share, under the key fqdn.
         */
        @JsonProperty("fqdn")
        String getFQDN();
    }

   /**
    * Returns the collection of permissions
    *
    * @return collection of Permission view model
    */
    @JsonProperty("permissionsTable")
    FilterableViewCollection<SmbPermitV1> getPermissionsTable();


    /**
     * Returns the collection of clients
     *
     * @return collection of Client view model.
     */
    @JsonProperty("clientsTable")
    FilterableViewCollection<SmbClientV1> getClientsTable();

    /**
     * Returns the collection of systems.
     *
     * @return collection of System wrappers
     */
    @JsonProperty("system")
    List<FileservicesSystemWrapperV1> getSystem();

    /**
     * Set the collection of permissions(used to populate the nested grid)
     *
     * @param permissions collection of Permission view model
     */
    void setPermissionsTable(FilterableViewCollection<SmbPermitV1> permissions);

    /**
     * Set the collection of client(used to populate the nested grid)
     *
     * @param client collection of Client view model
     */
    void setClientsTable(FilterableViewCollection<SmbClientV1> client);

    /**
     * Get the storeCapacity information for this object file-share.
     *
     * @return retrieve the storeCapacity information.
     */
    @JsonProperty("capacity")
    FileStoreCapacity getStoreCapacity();

    /**
     * Get virtual file server UID
     *
     * @return UID
     */
    @JsonProperty("virtualFileServerUID")
    String getVirtualFileServerUID();

    /**
     * Get file store UID
     *
     * @return UID
     */
    @JsonProperty("fileStoreUID")
    String getFileStoreUID();

    /**
     * Get file storage pool UID
     *
     * @return UID
     */
    @JsonProperty("fileStoragePoolUID")
    String getFileStoragePoolUID();

    /**
     * Network share details for this SMB share, under the key networkShareInformation. The element
     * type is the NetworkShareInformationV1 nested in this interface, so a list built for the
     * Object view cannot be returned here without conversion.
     */
    @JsonProperty("networkShareInformation")
    List<NetworkShareInformationV1> getNetworkShareInformation();
}
