/*
 * FTP dialog data on top of the edit view: three IP lists (used, unused, available), an SSL flag,
 * and the advanced options both as one string and as FtpShareAdvancedOptionsV1. It also has
 * key/value option lists named like those of the create dialog.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.share.web.v1.model.KeyValueV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FtpFileShareDialogDataViewV1 extends FileShareEditDialogDataViewV1 {
    @JsonProperty("usedShareIps")
    List<String> getShareIpsList();

    @JsonProperty("unusedShareIps")
    List<String> getUnusedShareIpsList();

    @JsonProperty("availableShareIps")
    List<String> getShareFreeIpsList();

    /**
     * A primitive boolean, so SSL always serializes as true or false.
     */
    @JsonProperty("ssl")
    boolean getSsl();

    @JsonProperty("ftpShareOptionsString")
    String getFtpShareOptionsAsString();


    @JsonProperty("options")
    FtpShareAdvancedOptionsV1 getOptions();

    @JsonProperty("asciiModeList")
    List<KeyValueV1>  getAsciiModeLabel();

    @JsonProperty("fileAccessModeList")
    List<KeyValueV1>  getFileAccessMode();

    @JsonProperty("loginAccessMode")
    List<KeyValueV1>  getLoginAccessMode();

    /**
     * Here the key is "connection_mode", whereas FileShareCreateDialogDataViewV1 sends
     * getConnectionMode as "connectionMode".
     */
    @JsonProperty("connection_mode")
    List<KeyValueV1>  getConnectionMode();
}
