/*
 * Adapts a TPDFtpOptions object to the FtpShareAdvancedOptionsV1 view. Each overridden getter
 * delegates to the matching underscore-named accessor of the wrapped object at call time, so reads
 * reflect that object's current state. Values pass through unconverted: Boolean, Long and String
 * results, nulls included, reach the view exactly as the source returns them.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpShareAdvancedOptionsV1;
import com.tpd.inform.data.file.TPDFtpOptions;

public class FtpShareAdvancedOptionsWrapper implements FtpShareAdvancedOptionsV1{

	/**
	 * The wrapped options, set by the constructor. Every getter dereferences it, so it must be
	 * non-null before any getter runs or the call throws NullPointerException.
	 */
	TPDFtpOptions tpdFtpOptions = null;
	//wrapper fields 
	private String asciiMode = null;
	private String fileAccessMode = null;
	private String loginAccessMode = null;
	
	
	/**
	 * Stores the reference as given, with no null check and no copying of values.
	 */
	public FtpShareAdvancedOptionsWrapper(TPDFtpOptions tpdFtpOptions){
		this.tpdFtpOptions = tpdFtpOptions;
	 }
	
	/**
	 * Boolean getters return the source's boxed value, so an unset option comes back as null
	 * rather than false.
	 */
	@Override
	public Boolean getAllowAnonSsl() {
		return tpdFtpOptions.getAllow_anon_ssl();
	}

	@Override
	public String getSslVersion() {
		return tpdFtpOptions.getSsl_version();
	}

	@Override
	public String getOtherOptions() {
		return tpdFtpOptions.getOtherOptions();
	}

	/**
	 * Long getters such as timeouts, rates, client counts and ports are returned unchanged; null
	 * stays null and no range is applied here.
	 */
	@Override
	public Long getAcceptTimeout() {
		return tpdFtpOptions.getAccept_timeout();
	}

	@Override
	public Long getAnonMaxRate() {
		return tpdFtpOptions.getAnon_max_rate();
	}

	@Override
	public Boolean getAnonMkdirWriteEnable() {
		return tpdFtpOptions.getAnon_mkdir_write_enable();
	}

	@Override
	public Boolean getAnonOtherWriteEnable() {
		return tpdFtpOptions.getAnon_other_write_enable();
	}

	@Override
	public String getAnonUmask() {
		return tpdFtpOptions.getAnon_umask();
	}

	@Override
	public Boolean getAnonUploadEnable() {
		return tpdFtpOptions.getAnon_upload_enable();
	}

	@Override
	public Boolean getAnonWorldReadableOnly() {
		return tpdFtpOptions.getAnon_world_readable_only();
	}

	@Override
	public String getChownUploadMode() {
		return tpdFtpOptions.getChown_upload_mode();
	}

	@Override
	public String getConnection_mode() {
		return tpdFtpOptions.getConnection_mode();
	}

	@Override
	public Boolean getDirlistEnable() {
		return tpdFtpOptions.getDirlist_enable();
	}

	/**
	 * The view name joins "fileopen" while the source accessor spells it file_open; both refer to
	 * the same value.
	 */
	@Override
	public String getFileopenMode() {
		return tpdFtpOptions.getFile_open_mode();
	}

	@Override
	public Boolean getForceAnonDataSsl() {
		return tpdFtpOptions.getForce_anon_data_ssl();
	}

	@Override
	public Boolean getForceAnonloginsSsl() {
		return tpdFtpOptions.getForce_anon_logins_ssl();
	}

	@Override
	public Boolean getForceLocalDataSsl() {
		return tpdFtpOptions.getForce_local_data_ssl();
	}

	@Override
	public Boolean getForceLocalLoginsSsl() {
		return tpdFtpOptions.getForce_local_logins_ssl();
	}

	@Override
	public String getHomeDirPrefix() {
		return tpdFtpOptions.getHome_dir_prefix();
	}

	@Override
	public Boolean getHomeDirSupport() {
		return tpdFtpOptions.getHome_dir_support();
	}

	@Override
	public Boolean getImplicitSsl() {
		return tpdFtpOptions.getImplicit_ssl();
	}

	@Override
	public String getLocalUmask() {
		return tpdFtpOptions.getLocal_umask();
	}

	@Override
	public Long getMaxClients() {
		return tpdFtpOptions.getMax_clients();
	}

	@Override
	public Boolean getNoAanonPassword() {
		return tpdFtpOptions.getNo_anon_password();
	}

	/**
	 * The passive port bounds are read independently of each other, so any ordering between
	 * minimum and maximum is left to the source object.
	 */
	@Override
	public Long getPasvMaxPort() {
		return tpdFtpOptions.getPasv_max_port();
	}

	@Override
	public Long getPasvMinPort() {
		return tpdFtpOptions.getPasv_min_port();
	}

	@Override
	public Boolean getRequireSslReuse() {
		return tpdFtpOptions.getRequire_ssl_reuse();
	}

	@Override
	public String getAsciiMode() {
		return tpdFtpOptions.getAscii_mode();
	}
	
	public void setAsciiMode(String asciiMode){
		this.asciiMode = asciiMode;
	}

	/**
	 * The Actual getters read the file and login access modes straight from the wrapped object on
	 * every call.
	 */
	@Override
	public String getFileAccessModeActual() {
		return tpdFtpOptions.getFile_access_mode();
	}

	public void setFileAccessModeActual(String fileAccessMode){
		this.fileAccessMode = fileAccessMode;
	}
	
	@Override
	public String getLoginAccessModeActual() {
		return tpdFtpOptions.getLogin_access_mode();
	}

	public void setLoginAccessModeActual(String loginAccessMode){
		this.loginAccessMode = loginAccessMode;
	}
}
