package com.hp.tpd.provisioning.web.v1.model.fileshare;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface FileShareCreateV1.
 *
 */
public interface FileShareCreateV1 extends BaseSet {

    /**
     * Sets the share name of the file share.
     *
     * @param shareName
     *            the new share name of the file share
     */
    @JsonProperty("shareName")
    public void setShareName(String shareName);

    /**
     * Sets the file store name.
     *
     * @param fstoreName
     *            the new file store name
     */
    @JsonProperty("fstoreName")
    public void setFstoreName(String fstoreName);

    /**
     * Sets fsp name.
     *
     * @param fspName the new fsp name
     */
    @JsonProperty("fspName")
    public void setFspName(String fspName);

    /**
     * Sets the virtual file server name.
     *
     * @param vfsName
     *            the new virtual file server name
     */
    @JsonProperty("vfsName")
    public void setVfsName(String vfsName);

    /**
     * Sets the directory path.
     *
     * @param directoryPath
     *            the new directory path
     */
    @JsonProperty("directoryPath")
    public void setDirectoryPath(String directoryPath);
    
    /**
     * Sets the comment.
     *
     * @param comment
     *            the new comment
     */
    @JsonProperty("comment")
    public void setComment(String comment);
}
