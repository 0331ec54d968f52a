/*
 * Summary of one NFS share on top of NfsFileShareV1. Like FtpSummaryViewV1, it carries addresses,
 * systems, the three UIDs and capacity. It adds the NFS option fields that
 * NfsFileShareEditDialogDataViewV1 also sends, under the same keys.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.NfsFileShareV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface NfsSummaryViewV1  extends NfsFileShareV1 {

    @JsonProperty("networkShareInformation")
    List<NetworkShareInformationV1> getNetworkShareInformation();

    @JsonProperty("system")
    List<FileservicesSystemV1> getSystem();

    @JsonProperty("virtualFileServerUID")
    String getVirtualFileServerUID();

    @JsonProperty("fileStoreUID")
    String getFileStoreUID();

    @JsonProperty("fileStoragePoolUID")
    String getFileStoragePoolUID();


    /**
     * The keys "nodelayWrite" and "noauthLockReqs" are lower case inside, unlike the getters;
     * clients must match the key strings, not the getter names.
     */
    @JsonProperty("nodelayWrite")
    Boolean getNoDelayWrite();


    @JsonProperty("noauthLockReqs")
    Boolean getNoAuthLockReqs();


    @JsonProperty("privilege")
    String getPrivilege();

    @JsonProperty("permission")
    String getPermission();

    @JsonProperty("allowNFS")
    Boolean getAllowNFS();

    @JsonProperty("export5options")
    String getExport5options();


    @JsonProperty("capacity")
    FileStoreCapacity getStoreCapacity();

    /**
     * A separate copy of FtpSummaryViewV1.NetworkShareInformationV1 with the same keys: the JSON
     * looks identical, but one type cannot be used where the other is expected.
     */
    public interface NetworkShareInformationV1 {
        @JsonProperty("ipAddress")
        String getIPAddress();

        @JsonProperty("fqdn")
        String getFQDN();
    }
}
