package com.hp.tpd.provisioning.web.v1.model.fileshare;

/**
 * The Interface NfsOptionsV1.
 *
 */
public interface NfsOptionsV1 {

    /**
     * Gets the allow requests.
     *
     * @return the allow requests
     */
    public Boolean getAllowRequests();

    /**
     * Gets the no write delay.
     *
     * @return the no write delay
     */
    public Boolean getNoWriteDelay();

    /**
     * Gets the permission.
     *
     * @return the permission
     */
    public String getPermission();

    /**
     * Gets the privilege.
     *
     * @return the privilege
     */
    public String getPrivilege();

    /**
     * Gets the skip authentication.
     *
     * @return the skip authentication
     */
    public Boolean getSkipAuthentication();

    /**
     * Gets the other options.
     *
     * @return the other options
     */
    public String getOtherOptions();

}
