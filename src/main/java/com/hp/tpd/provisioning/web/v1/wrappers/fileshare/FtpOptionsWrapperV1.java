/*
 * Read-only JSON view of a TPDFtpOptions object. Each getter reads one field of the wrapped object
 * and returns it under the camelCase key given by @JsonProperty. It returns null when the wrapper
 * holds no object or that field is null, so serialisation sees a null value instead of an
 * exception. Four getters, for the ascii, file access, login access and connection modes, pass the
 * raw value through a ViewUtils converter; the rest return the field as the API holds it.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpOptionsV1;
import com.tpd.inform.data.file.TPDFtpOptions;

import org.codehaus.jackson.annotate.JsonProperty;
import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FtpOptionsWrapperV1 implements FtpOptionsV1 {

	/**
	 * The wrapped options. They may be null, and every getter checks for that before
	 * dereferencing.
	 */
	private TPDFtpOptions apiObject = null;

	/**
	 * Leaves apiObject null, in which case every getter below returns null.
	 */
	public FtpOptionsWrapperV1() {
	}

	public FtpOptionsWrapperV1(TPDFtpOptions apiObject) {
		this.apiObject = apiObject;
	}

	/**
	 * Returned under the JSON key asciiMode after mapping by ViewUtils.getAsciiMode. Because of
	 * the condition above the return, that converter is only ever called with a non-null value.
	 */
	@JsonProperty("asciiMode")
	public String getAsciiMode() {
		// The && short-circuits: when apiObject is null the field getter is never invoked, so no
		// NullPointerException is thrown.
		if (apiObject != null && apiObject.getAscii_mode() != null) {
			return ViewUtils.getAsciiMode(apiObject.getAscii_mode());
		}
		return null;
	}

	@JsonProperty("fileAccessMode")
	public  String getFileAccessMode() {
		if (apiObject != null && apiObject.getFile_access_mode() != null) {
				return ViewUtils.getFileAccessMode(apiObject.getFile_access_mode());
		}
		return null;
	}

	@JsonProperty("loginAccessMode")
	public  String getLoginAccessMode() {
		if (apiObject != null && apiObject.getLogin_access_mode() != null) {
				return ViewUtils.getLoginAccessMode(apiObject.getLogin_access_mode());
		}
		return null;
	}

	/**
	 * Returns the API value unchanged. Here the field null check gives the same null the field
	 * would, so only the apiObject check changes the outcome.
	 */
	@JsonProperty("allowAnonSsl")
	public Boolean getAllowAnonSsl() {
		if (apiObject != null && apiObject.getAllow_anon_ssl() != null) {
			return apiObject.getAllow_anon_ssl();
		}
		return null;
	}

	@JsonProperty("sslVersion")
	public  String getSslVersion() {
		if (apiObject != null && apiObject.getSsl_version() != null) {
			return apiObject.getSsl_version();
		}
		return null;
	}

	/**
	 * Timeouts, rates, ports and the client count come back as Long with no unit conversion, so
	 * the JSON number is in whatever unit TPDFtpOptions stores.
	 */
	@JsonProperty("acceptTimeOut")
	public Long getAcceptTimeOut() {
		if (apiObject != null && apiObject.getAccept_timeout() != null) {
			return apiObject.getAccept_timeout();
		}
		return null;
	}

	@JsonProperty("anonMaxRate")
	public Long getAnonMaxRate() {
		if (apiObject != null && apiObject.getAnon_max_rate() != null) {
			return apiObject.getAnon_max_rate();
		}
		return null;
	}

	@JsonProperty("anonMkdirWriteEnable")
	public Boolean getAnonMkdirWriteEnable() {
		if (apiObject != null && apiObject.getAnon_mkdir_write_enable() != null) {
			return apiObject.getAnon_mkdir_write_enable();
		}
		return null;
	}

	@JsonProperty("anonOtherWriteEnable")
	public Boolean getAnonOtherWriteEnable() {
		if (apiObject != null && apiObject.getAnon_other_write_enable() != null) {
			return apiObject.getAnon_other_write_enable();
		}
		return null;
	}

	@JsonProperty("anonUmask")
	public  String getAnonUmask() {
		if (apiObject != null && apiObject.getAnon_umask() != null) {
			return apiObject.getAnon_umask();
		}
		return null;
	}

	@JsonProperty("anonUploadEnable")
	public Boolean getAnonUploadEnable() {
		if (apiObject != null && apiObject.getAnon_upload_enable() != null) {
			return apiObject.getAnon_upload_enable();
		}
		return null;
	}

	@JsonProperty("anonWorldReadableOnly")
	public Boolean getAnonWorldReadableOnly() {
		if (apiObject != null && apiObject.getAnon_world_readable_only() != null) {
			return apiObject.getAnon_world_readable_only();
		}
		return null;
	}

	@JsonProperty("chownUploadMode")
	public  String getChownUploadMode() {
		if (apiObject != null && apiObject.getChown_upload_mode() != null) {
			return apiObject.getChown_upload_mode();
		}
		return null;
	}

	@JsonProperty("connectTimeout")
	public Long getConnectTimeout() {
		if (apiObject != null && apiObject.getConnect_timeout() != null) {
			return apiObject.getConnect_timeout();
		}
		return null;
	}

	/**
	 * Like the three mode getters at the top, this one maps the API value through ViewUtils before
	 * returning it.
	 */
	@JsonProperty("connectionMode")
	public  String getConnectionMode() {
		if (apiObject != null && apiObject.getConnection_mode() != null) {
			return ViewUtils.getConnectionMode(apiObject.getConnection_mode());
		}
		return null;
	}

	@JsonProperty("dataConnectionTimeout")
	public Long getDataConnectionTimeout() {
		if (apiObject != null && apiObject.getData_connection_timeout() != null) {
			return apiObject.getData_connection_timeout();
		}
		return null;
	}

	@JsonProperty("dirlistEnable")
	public Boolean getDirlistEnable() {
		if (apiObject != null && apiObject.getDirlist_enable() != null) {
			return apiObject.getDirlist_enable();
		}
		return null;
	}

	@JsonProperty("fileOpenMode")
	public  String getFileOpenMode() {
		if (apiObject != null && apiObject.getFile_open_mode() != null) {
			return apiObject.getFile_open_mode();
		}
		return null;
	}

	/**
	 * The four force*Ssl flags are read independently; no relation between the data and login
	 * settings is enforced here.
	 */
	@JsonProperty("forceAnonDataSsl")
	public Boolean getForceAnonDataSsl() {
		if (apiObject != null && apiObject.getForce_anon_data_ssl() != null) {
			return apiObject.getForce_anon_data_ssl();
		}
		return null;
	}

	@JsonProperty("forceAnonLoginsSsl")
	public Boolean getForceAnonLoginsSsl() {
		if (apiObject != null && apiObject.getForce_anon_logins_ssl() != null) {
			return apiObject.getForce_anon_logins_ssl();
		}
		return null;
	}

	@JsonProperty("forceLocalDataSsl")
	public Boolean getForceLocalDataSsl() {
		if (apiObject != null && apiObject.getForce_local_data_ssl() != null) {
			return apiObject.getForce_local_data_ssl();
		}
		return null;
	}

	@JsonProperty("forceLocalLoginsSsl")
	public Boolean getForceLocalLoginsSsl() {
		if (apiObject != null && apiObject.getForce_local_logins_ssl() != null) {
			return apiObject.getForce_local_logins_ssl();
		}
		return null;
	}

	@JsonProperty("hideIds")
	public Boolean getHideIds() {
		if (apiObject != null && apiObject.getHide_ids() != null) {
			return apiObject.getHide_ids();
		}
		return null;
	}

	@JsonProperty("homeDirPrefix")
	public  String getHomeDirPrefix() {
		if (apiObject != null && apiObject.getHome_dir_prefix() != null) {
			return apiObject.getHome_dir_prefix();
		}
		return null;
	}

	@JsonProperty("homeDirSupport")
	public Boolean getHomeDirSupport() {
		if (apiObject != null && apiObject.getHome_dir_support() != null) {
			return apiObject.getHome_dir_support();
		}
		return null;
	}

	@JsonProperty("idleSessionTimeout")
	public Long getIdleSessionTimeout() {
		if (apiObject != null && apiObject.getIdle_session_timeout() != null) {
			return apiObject.getIdle_session_timeout();
		}
		return null;
	}

	@JsonProperty("implicitSsl")
	public Boolean getImplicitSsl() {
		if (apiObject != null && apiObject.getImplicit_ssl() != null) {
			return apiObject.getImplicit_ssl();
		}
		return null;
	}

	@JsonProperty("localMaxRate")
	public Long getLocalMaxRate() {
		if (apiObject != null && apiObject.getLocal_max_rate() != null) {
			return apiObject.getLocal_max_rate();
		}
		return null;
	}

	@JsonProperty("localUmask")
	public  String getLocalUmask() {
		if (apiObject != null && apiObject.getLocal_umask() != null) {
			return apiObject.getLocal_umask();
		}
		return null;
	}

	@JsonProperty("lockUploadFiles")
	public Boolean getLockUploadFiles() {
		if (apiObject != null && apiObject.getLock_upload_files() != null) {
			return apiObject.getLock_upload_files();
		}
		return null;
	}

	@JsonProperty("maxClients")
	public Long getMaxClients() {
		if (apiObject != null && apiObject.getMax_clients() != null) {
			return apiObject.getMax_clients();
		}
		return null;
	}

	@JsonProperty("mdtmWrite")
	public Boolean getMdtmWrite() {
		if (apiObject != null && apiObject.getMdtm_write() != null) {
			return apiObject.getMdtm_write();
		}
		return null;
	}

	@JsonProperty("noAnonPassword")
	public Boolean getNoAnonPassword() {
		if (apiObject != null && apiObject.getNo_anon_password() != null) {
			return apiObject.getNo_anon_password();
		}
		return null;
	}

	/**
	 * pasvMaxPort and pasvMinPort are exposed separately with no cross-check; whatever pair the
	 * API holds is reported as is.
	 */
	@JsonProperty("pasvMaxPort")
	public Long getPasvMaxPort() {
		if (apiObject != null && apiObject.getPasv_max_port() != null) {
			return apiObject.getPasv_max_port();
		}
		return null;
	}

	@JsonProperty("pasvMinPort")
	public  Long getPasvMinPort() {
		if (apiObject != null && apiObject.getPasv_min_port() != null) {
			return apiObject.getPasv_min_port();
		}
		return null;
	}

	@JsonProperty("requireSslReuse")
	public Boolean getRequireSslReuse() {
		if (apiObject != null && apiObject.getRequire_ssl_reuse() != null) {
			return apiObject.getRequire_ssl_reuse();
		}
		return null;
	}

	@JsonProperty("textUserdbNames")
	public Boolean getTextUserdbNames() {
		if (apiObject != null && apiObject.getText_userdb_names() != null) {
			return apiObject.getText_userdb_names();
		}
		return null;
	}


}
