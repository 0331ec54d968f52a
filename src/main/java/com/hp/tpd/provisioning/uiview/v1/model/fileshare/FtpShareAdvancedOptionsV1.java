/*
 * FTP share advanced options, each mapped to a snake_case JSON key except "otherOptions". Numbers
 * are boxed Long and flags boxed Boolean, so any option can serialize as null as well as a value.
 * Only the annotations decide the keys; getter names such as getNoAanonPassword or
 * getConnection_mode do not reach the wire format.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FtpShareAdvancedOptionsV1 {

    @JsonProperty("accept_timeout")
    Long getAcceptTimeout ();


    @JsonProperty("allow_anon_ssl")
    Boolean getAllowAnonSsl();


    @JsonProperty("anon_max_rate")
    Long getAnonMaxRate();

    @JsonProperty("anon_mkdir_write_enable")
    Boolean getAnonMkdirWriteEnable();


    @JsonProperty("anon_other_write_enable")
    Boolean getAnonOtherWriteEnable();


    /**
     * Umasks are carried as Strings, not numbers, so their format is whatever text the
     * implementation supplies.
     */
    @JsonProperty("anon_umask")
    String getAnonUmask();


    @JsonProperty("anon_upload_enable")
    Boolean getAnonUploadEnable();


    @JsonProperty("anon_world_readable_only")
    Boolean getAnonWorldReadableOnly();


    @JsonProperty("chown_upload_mode")
    String getChownUploadMode();

    @JsonProperty("connection_mode")
    String getConnection_mode();


    @JsonProperty("dirlist_enable")
    Boolean getDirlistEnable();


    @JsonProperty("file_open_mode")
    String getFileopenMode();


    @JsonProperty("force_anon_data_ssl")
    Boolean  getForceAnonDataSsl();

    @JsonProperty("force_anon_logins_ssl")
    Boolean getForceAnonloginsSsl();

    @JsonProperty("force_local_data_ssl")
    Boolean getForceLocalDataSsl();

    @JsonProperty("force_local_logins_ssl")
    Boolean getForceLocalLoginsSsl();

    @JsonProperty("home_dir_prefix")
    String getHomeDirPrefix();


    @JsonProperty("home_dir_support")
    Boolean getHomeDirSupport();

    @JsonProperty("implicit_ssl")
    Boolean getImplicitSsl();


    @JsonProperty("local_umask")
    String getLocalUmask();


    @JsonProperty("max_clients")
    Long getMaxClients();

    @JsonProperty("no_anon_password")
    Boolean getNoAanonPassword();

    /**
     * The passive port range arrives as two independent Long bounds; this contract relates them in
     * no way.
     */
    @JsonProperty("pasv_max_port")
    Long getPasvMaxPort();

    @JsonProperty("pasv_min_port")
    Long getPasvMinPort();

    @JsonProperty("require_ssl_reuse")
    Boolean getRequireSslReuse();

    @JsonProperty("ssl_version")
    String getSslVersion();


    @JsonProperty("otherOptions")
    String getOtherOptions();


    /**
     * These three are single String values, separate from the key/value lists that the dialog
     * views send for the ASCII, file access and login access modes.
     */
    @JsonProperty("ascii_mode")
    String getAsciiMode();


    @JsonProperty("file_access_mode")
    String getFileAccessModeActual();


    @JsonProperty("login_access_mode")
    String getLoginAccessModeActual();

}
