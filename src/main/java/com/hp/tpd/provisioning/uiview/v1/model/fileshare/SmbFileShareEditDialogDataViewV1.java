package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbClientV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbPermitV1;
import com.hp.tpd.share.BaseException;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * V1 view of SMB file share edit dialog controller and data class.
 */
public interface SmbFileShareEditDialogDataViewV1
    extends FileShareEditDialogDataViewV1
{
    /**
     * Get access based enumeration flag.
     *
     * @return true if access based enumeration
     */
    @JsonProperty("accessBasedEnumeration")
    boolean getAccessBasedEnumeration();

    /**
     * Continuous availability flag.
     *
     * @return true if continuous availability.
     */
    @JsonProperty("continuousAvailability")
    boolean getContinuousAvailability();

    /**
     * Get a list of users to have permission to modify file share.
     *
     * @return permission view model.
     * @throws BaseException exception if there is internal error
     */
    @JsonProperty("permissions")
    List<SmbPermitV1> getPermissionsTable() throws BaseException;

    /**
     * Get the list of clients for the file share.
     *
     * @return client list
     * @throws BaseException exception if there is internal error
     */
    @JsonProperty("clients")
    List<SmbClientV1> getClientsTable() throws BaseException;

    /**
     * Cache.
     *
     * @return cache.
     */
    @JsonProperty("cache")
    String getCache();

    /**
     * Indicate if <code>allNodes</code> is selected.
     *
     * @return all nodes value.
     */
    @JsonProperty("allNodes")
    String getAllNodes();

    /**
     * Get the file share audit data.
     *
     * @return audit data.
     */
    @JsonProperty("fileShareAuditOption")
    FileShareAuditDataView getFileShareAuditOption();
}
