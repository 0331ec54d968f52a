package com.hp.tpd.provisioning.web.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FtpFileShareCreateOptionsWrapperV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface FtpFileShareCreateV1.
 *
 */
public interface FtpFileShareCreateV1 extends FileShareCreateV1 {

    /**
     * Sets the share ip.
     *
     * @param shareIp
     *            the new share ip
     */
    @JsonProperty("shareip")
    void setShareIp(String shareIp);

    /**
     * Sets the ssl.
     *
     * @param ssl
     *            the new ssl
     */
    @JsonProperty("ssl")
    void setSsl(Boolean ssl);
    
    /**
     * Sets the options.
     *
     * @param options
     *            the new options
     */
    @JsonProperty("options")
    void setOptions(FtpFileShareCreateOptionsWrapperV1 options);
}
