package com.hp.tpd.provisioning.web.v1.model.fileshare;

import com.hp.tpd.share.BaseException;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface SmbFileShareV1.
 */
public interface SmbFileShareV1 extends FileShareV1 {

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("comment")
    String getComment();

    /**
     * Gets the access indicator. This is a Boolean value. Indicates if a user only sees files or
     * folders, which they have read access to.
     *
     * @return the access based enumeration indicator
     */
    @JsonProperty("accessBasedEnumeration")
    boolean getAccessBasedEnumeration();

    /**
     * Gets the permissions that allow local or domain users/groups to read/write/no access.
     *
     * @return the permissions
     * @throws BaseException
     */
    @JsonProperty("permissions")
    List<SmbPermitV1> getPermissions() throws BaseException;

    /**
     * Gets the list of clients.
     *
     * @return the client list
     * @throws BaseException
     */
    @JsonProperty("clients")
    List<SmbClientV1> getClientList() throws BaseException;

    /**
     * Gets the cache configuration (manual, programmed or no cache).
     *
     * @return the cache
     */
    @JsonProperty("cache")
    String getCache();

    /**
     * Gets the continuous availability status.
     *
     * @return the continuous availability
     */
    @JsonProperty("continuousAvailability")
    boolean getContinuousAvailability();
}
