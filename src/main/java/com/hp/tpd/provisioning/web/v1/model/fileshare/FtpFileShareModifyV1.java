package com.hp.tpd.provisioning.web.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FtpFileShareModifyOptionsWrapperV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface FtpFileShareModifyV1.
 *
 */
public interface FtpFileShareModifyV1 extends FileShareModifyV1 {

    /**
     * Sets the ssl.
     * 
     * @param ssl
     *            the new ssl
     */
    @JsonProperty("ssl")
    void setSsl(Boolean ssl);

    /**
     * Sets the share ip.
     * 
     * @param shareIp
     *            the new share ip
     */
    @JsonProperty("shareip")
    void setShareIp(String shareIp);

    /**
     * Sets the options.
     * 
     * @param options
     *            the new options
     */
    @JsonProperty("options")
    void setOptions(FtpFileShareModifyOptionsWrapperV1 options);
}
