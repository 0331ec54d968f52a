// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The options of an FTP share, by the names the array gives them. */
public class TPDFtpOptions implements Cloneable {
    private Long accept_timeout;
    private Boolean allow_anon_ssl;
    private Long anon_max_rate;
    private Boolean anon_mkdir_write_enable;
    private Boolean anon_other_write_enable;
    private String anon_umask;
    private Boolean anon_upload_enable;
    private Boolean anon_world_readable_only;
    private String ascii_mode;
    private String chown_upload_mode;
    private Long connect_timeout;
    private String connection_mode;
    private Long data_connection_timeout;
    private Boolean dirlist_enable;
    private String file_access_mode;
    private String file_open_mode;
    private Boolean force_anon_data_ssl;
    private Boolean force_anon_logins_ssl;
    private Boolean force_local_data_ssl;
    private Boolean force_local_logins_ssl;
    private Boolean hide_ids;
    private String home_dir_prefix;
    private Boolean home_dir_support;
    private Long idle_session_timeout;
    private Boolean implicit_ssl;
    private Long local_max_rate;
    private String local_umask;
    private Boolean lock_upload_files;
    private String login_access_mode;
    private Long max_clients;
    private Boolean mdtm_write;
    private Boolean no_anon_password;
    private Long pasv_max_port;
    private Long pasv_min_port;
    private Boolean require_ssl_reuse;
    private String ssl_version;
    private Boolean text_userdb_names;
    private String otherOptions;

    public Long getAccept_timeout() {
        return accept_timeout;
    }

    public Boolean getAllow_anon_ssl() {
        return allow_anon_ssl;
    }

    public Long getAnon_max_rate() {
        return anon_max_rate;
    }

    public Boolean getAnon_mkdir_write_enable() {
        return anon_mkdir_write_enable;
    }

    public void setAnon_mkdir_write_enable(Boolean anon_mkdir_write_enable) {
        this.anon_mkdir_write_enable = anon_mkdir_write_enable;
    }

    public Boolean getAnon_other_write_enable() {
        return anon_other_write_enable;
    }

    public void setAnon_other_write_enable(Boolean anon_other_write_enable) {
        this.anon_other_write_enable = anon_other_write_enable;
    }

    public String getAnon_umask() {
        return anon_umask;
    }

    public void setAnon_umask(String anon_umask) {
        this.anon_umask = anon_umask;
    }

    public Boolean getAnon_upload_enable() {
        return anon_upload_enable;
    }

    public void setAnon_upload_enable(Boolean anon_upload_enable) {
        this.anon_upload_enable = anon_upload_enable;
    }

    public Boolean getAnon_world_readable_only() {
        return anon_world_readable_only;
    }

    public void setAnon_world_readable_only(Boolean anon_world_readable_only) {
        this.anon_world_readable_only = anon_world_readable_only;
    }

    public String getAscii_mode() {
        return ascii_mode;
    }

    public void setAscii_mode(String ascii_mode) {
        this.ascii_mode = ascii_mode;
    }

    public String getChown_upload_mode() {
        return chown_upload_mode;
    }

    public void setChown_upload_mode(String chown_upload_mode) {
        this.chown_upload_mode = chown_upload_mode;
    }

    public Long getConnect_timeout() {
        return connect_timeout;
    }

    public String getConnection_mode() {
        return connection_mode;
    }

    public void setConnection_mode(String connection_mode) {
        this.connection_mode = connection_mode;
    }

    public Long getData_connection_timeout() {
        return data_connection_timeout;
    }

    public Boolean getDirlist_enable() {
        return dirlist_enable;
    }

    public String getFile_access_mode() {
        return file_access_mode;
    }

    public void setFile_access_mode(String file_access_mode) {
        this.file_access_mode = file_access_mode;
    }

    public String getFile_open_mode() {
        return file_open_mode;
    }

    public void setFile_open_mode(String file_open_mode) {
        this.file_open_mode = file_open_mode;
    }

    public Boolean getForce_anon_data_ssl() {
        return force_anon_data_ssl;
    }

    public Boolean getForce_anon_logins_ssl() {
        return force_anon_logins_ssl;
    }

    public Boolean getForce_local_data_ssl() {
        return force_local_data_ssl;
    }

    public Boolean getForce_local_logins_ssl() {
        return force_local_logins_ssl;
    }

    public Boolean getHide_ids() {
        return hide_ids;
    }

    public String getHome_dir_prefix() {
        return home_dir_prefix;
    }

    public void setHome_dir_prefix(String home_dir_prefix) {
        this.home_dir_prefix = home_dir_prefix;
    }

    public Boolean getHome_dir_support() {
        return home_dir_support;
    }

    public void setHome_dir_support(Boolean home_dir_support) {
        this.home_dir_support = home_dir_support;
    }

    public Long getIdle_session_timeout() {
        return idle_session_timeout;
    }

    public Boolean getImplicit_ssl() {
        return implicit_ssl;
    }

    public Long getLocal_max_rate() {
        return local_max_rate;
    }

    public String getLocal_umask() {
        return local_umask;
    }

    public void setLocal_umask(String local_umask) {
        this.local_umask = local_umask;
    }

    public Boolean getLock_upload_files() {
        return lock_upload_files;
    }

    public String getLogin_access_mode() {
        return login_access_mode;
    }

    public void setLogin_access_mode(String login_access_mode) {
        this.login_access_mode = login_access_mode;
    }

    public Long getMax_clients() {
        return max_clients;
    }

    public void setMax_clients(Long max_clients) {
        this.max_clients = max_clients;
    }

    public Boolean getMdtm_write() {
        return mdtm_write;
    }

    public Boolean getNo_anon_password() {
        return no_anon_password;
    }

    public void setNo_anon_password(Boolean no_anon_password) {
        this.no_anon_password = no_anon_password;
    }

    public Long getPasv_max_port() {
        return pasv_max_port;
    }

    public void setPasv_max_port(Long pasv_max_port) {
        this.pasv_max_port = pasv_max_port;
    }

    public Long getPasv_min_port() {
        return pasv_min_port;
    }

    public void setPasv_min_port(Long pasv_min_port) {
        this.pasv_min_port = pasv_min_port;
    }

    public Boolean getRequire_ssl_reuse() {
        return require_ssl_reuse;
    }

    public void setRequire_ssl_reuse(Boolean require_ssl_reuse) {
        this.require_ssl_reuse = require_ssl_reuse;
    }

    public String getSsl_version() {
        return ssl_version;
    }

    public Boolean getText_userdb_names() {
        return text_userdb_names;
    }

    public String getOtherOptions() {
        return otherOptions;
    }

    /** The options set, as name=value entries joined by commas, the other options last. */
    @Override
    public String toString() {
        List<String> entries = new ArrayList<>();
        for (Field field : TPDFtpOptions.class.getDeclaredFields()) {
            try {
                Object value = field.get(this);
                if (value != null && !field.getName().equals("otherOptions")) {
                    entries.add(field.getName() + "=" + value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (otherOptions != null && !otherOptions.isEmpty()) {
            entries.add(otherOptions);
        }
        return String.join(",", entries);
    }

    /** A copy of these options. */
    @Override
    public TPDFtpOptions clone() {
        try {
            return (TPDFtpOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
