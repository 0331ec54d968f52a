package com.hp.tpd.provisioning.web.v1.model.fileshare;

import com.hp.tpd.share.search.IndexFieldForSearch;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface FileShareV1.
 */
public interface FileShareV1 extends DeviceGet {

    /**
     * Gets the share name of the file share.
     *
     * @return the share name of the file share
     */
    @JsonProperty("shareName")
    @IndexFieldForSearch
    String getShareName();

    /**
     * Gets the protocol.
     *
     * @return the protocol
     */
    @JsonProperty("protocol")
    String getProtocol();

    /**
     * Gets the name of the file store pool.
     *
     * @return the name of the file store pool
     */
    @JsonProperty("fileStoragePoolName")
    String getFileStoragePoolName();

    /**
     * Gets the file provisioning group name.
     *
     * @return the file provisioning group name
     */
    @JsonProperty("fpgName")
    String getFpgName();

    /**
     * Gets the virtual file server name.
     *
     * @return the virtual file server name
     */
    @JsonProperty("virtualFileServerName")
    String getVirtualFileServerName();

    /**
     * Gets the file store name.
     *
     * @return the file store name
     */
    @JsonProperty("fileStoreName")
    String getFileStoreName();

    /**
     * Gets the share path.
     *
     * @return the share path
     */
    @JsonProperty("sharePath")
    String getSharePath();

    /**
     * Gets the file store path.
     *
     * @return the file store path
     */
    @JsonProperty("fileStorePath")
    String getFileStorePath();

    /**
     * Gets the share dir.
     *
     * @return the share dir
     */
    @JsonProperty("shareDir")
    String getShareDir();

    /**
     * Gets a list of state descriptions of the share.
     *
     * @return the state descriptions
     */
    @JsonProperty("stateDescription")
    List<String> getStatesDescriptors();

    /**
     * Get the comment
     * 
     * @return the comment
     */
    @JsonProperty("comment")
    @IndexFieldForSearch
    String getComment();

    /**
     * Get atlas status text
     * 
     * @return atlas status text
     */
    @JsonProperty("statusText")
    String getAtlasStatusText();
    
    /**
     * get atlas status key
     * 
     * @return atlas status key
     */
    @JsonProperty("statusKey")
    String getAtlasStatusKey();

	/**
	* Gets data retention information for Atlas fileshares.
    *
	* @return String data retention information
	*/
	@JsonProperty("dataRetention")
	String getDataRetention();
}
