package com.hp.tpd.provisioning.web.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.SmbClientWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.SmbPermitWrapperV1;
import com.hp.tpd.share.BaseException;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface SmbFileShareCreateV1.
 */
public interface SmbFileShareCreateV1 extends FileShareCreateV1 {

    /**
     * Sets the access indicator using value indicates if a user only sees the files or folders which
     * they have read access to.
     *
     * @param accessBasedEnumeration
     *            the new access based enumeration indicator
     */
    @JsonProperty("accessBasedEnumeration")
    void setAccessBasedEnumeration(boolean accessBasedEnumeration);

    /**
     * Sets the clients using host name, ip address, etc.
     *
     * @param clients
     *            the new clients
     * @throws BaseException
     */
    @JsonProperty("clients")
    void setClients(List<SmbClientWrapperV1> clients) throws BaseException;

    /**
     * Sets the permissions that allowed to local or domain users/groups.
     *
     * @param permissions
     *            the new permissions
     * @throws BaseException
     */
    @JsonProperty("permissions")
    void setPermissions(List<SmbPermitWrapperV1> permissions) throws BaseException;

    /**
     * Sets the cache configuration (manual, programmed or no cache) from a string.
     *
     * @param cache
     *            the new cache
     * @throws BaseException
     */
    @JsonProperty("cache")
    void setCache(String cache) throws BaseException;

    /**
     * Sets the continuous availability.
     *
     * @param continuousAvailability
     *            the new continuous availability
     */
    @JsonProperty("continuousAvailability")
    void setContinuousAvailability(boolean continuousAvailability);
    
    /**
     * Sets the virtual file server name.
     *
     * @param vfsName
     *            the new virtual file server name
     */
    @Override
    @JsonProperty("vfsName")
    void setVfsName(String vfsName);

    /**
     * Sets file operations audit list.
     * 
     * @param fileOper audit list
     */
    @JsonProperty("fileAccessAuditValue")    
    void setAuditOperation( List<String> fileOper );
}
