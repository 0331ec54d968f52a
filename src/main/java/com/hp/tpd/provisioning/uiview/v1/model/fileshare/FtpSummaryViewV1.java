/*
 * Summary of one FTP share on top of FtpFileShareV1: network addresses, systems, the UIDs of its
 * virtual file server, file store and pool, the FTP path, an SSL flag and the store's capacity.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpFileShareV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FtpSummaryViewV1 extends FtpFileShareV1 {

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

    @JsonProperty("ftpSharePath")
    String getFtpSharePath();


    /**
     * The key is "sslEnable" though the getter is isSsl; the value is a boxed Boolean, so it may
     * be null.
     */
    @JsonProperty("sslEnable")
    Boolean isSsl();

    @JsonProperty("capacity")
    FileStoreCapacity getStoreCapacity();

    /**
     * An IP address and FQDN pair; NfsSummaryViewV1 declares its own nested type with the same
     * keys, so the JSON matches but the Java types are distinct.
     */
    public interface NetworkShareInformationV1 {
        @JsonProperty("ipAddress")
        String getIPAddress();

        @JsonProperty("fqdn")
        String getFQDN();
    }
}
