/*
 * Plain mutable holder for the FTP option values a caller supplies when modifying an FTP file
 * share, exposed through FtpFileShareModifyOptionsV1. Unlike FtpOptionsWrapperV1 it wraps no API
 * object: each setter stores its argument in a field, and each getter returns that field
 * unchanged, with no validation or conversion. Every field is a boxed type that starts as null, so
 * an option that was never set reads back as null and can be told apart from an explicit false,
 * zero or empty string.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpFileShareModifyOptionsV1;

public class FtpFileShareModifyOptionsWrapperV1 implements FtpFileShareModifyOptionsV1{

	/**
	 * The mode values are held as the caller's raw strings and this class does no mapping of them.
	 * FtpOptionsWrapperV1, by contrast, converts the API's mode values through ViewUtils when
	 * reading them.
	 */
	private String asciiMode = null;
	private String fileAccessMode = null;
	private String loginAccessMode = null;
	/**
	 * Boolean rather than boolean, so null and not false marks an option left unset; a caller that
	 * unboxes one of these without a null check gets a NullPointerException.
	 */
	private Boolean asciiDownloadEnable = null;
	private Boolean asciiUploadEnable = null;
	private Boolean downloadEnable = null;
	private Boolean writeEnable = null;
	private Boolean localEnable = null;
	private Boolean anonymousEnable = null;
	private Boolean homeDirSupport = null;
	private String homeDirPrefix = null;
	private String connectionMode = null;
	/**
	 * The passive port bounds are stored independently, and nothing here keeps pasvMinPort at or
	 * below pasvMaxPort; for example, min 60000 with max 50000 is accepted as given.
	 */
	private Long pasvMinPort = null;
	private Long pasvMaxPort = null;
	private Long maxClients = null;
	private String fileOpenMode = null;
	/**
	 * Kept as a String, so a value like 022 keeps its leading zero; no parsing or octal check
	 * happens here.
	 */
	private String localUmask = null;
	private Boolean anonUploadEnable = null;
	private String chownUploadMode = null;
	private String anonUmask = null;
	private Boolean noAnonPassword = null;
	private Boolean anonWorldReadableOnly = null;
	private Boolean anonOtherWriteEnable = null;
	private Boolean anonMkdirWriteEnable = null;
	private Boolean requireSslReuse = null;
	
	
	
	
	public String getAsciiMode() {
		return asciiMode;
	}
	public void setAsciiMode(String asciiMode) {
		this.asciiMode = asciiMode;
	}
	public String getFileAccessMode() {
		return fileAccessMode;
	}
	public void setFileAccessMode(String fileAccessMode) {
		this.fileAccessMode = fileAccessMode;
	}
	public String getLoginAccessMode() {
		return loginAccessMode;
	}
	public void setLoginAccessMode(String loginAccessMode) {
		this.loginAccessMode = loginAccessMode;
	}
	
	public Boolean getDownloadEnable() {
		return downloadEnable;
	}
	public void setDownloadEnable(Boolean downloadEnable) {
		this.downloadEnable = downloadEnable;
	}
	public Boolean getWriteEnable() {
		return writeEnable;
	}
	public void setWriteEnable(Boolean writeEnable) {
		this.writeEnable = writeEnable;
	}
	public Boolean getLocalEnable() {
		return localEnable;
	}
	public void setLocalEnable(Boolean localEnable) {
		this.localEnable = localEnable;
	}
	public Boolean getAnonymousEnable() {
		return anonymousEnable;
	}
	public void setAnonymousEnable(Boolean anonymousEnable) {
		this.anonymousEnable = anonymousEnable;
	}
	public Boolean getHomeDirSupport() {
		return homeDirSupport;
	}
	public void setHomeDirSupport(Boolean homeDirSupport) {
		this.homeDirSupport = homeDirSupport;
	}
	public String getHomeDirPrefix() {
		return homeDirPrefix;
	}
	public void setHomeDirPrefix(String homeDirPrefix) {
		this.homeDirPrefix = homeDirPrefix;
	}
	public String getConnectionMode() {
		return connectionMode;
	}
	public void setConnectionMode(String connectionMode) {
		this.connectionMode = connectionMode;
	}
	public Long getPasvMinPort() {
		return pasvMinPort;
	}
	public void setPasvMinPort(Long pasvMinPort) {
		this.pasvMinPort = pasvMinPort;
	}
	public Long getPasvMaxPort() {
		return pasvMaxPort;
	}
	public void setPasvMaxPort(Long pasvMaxPort) {
		this.pasvMaxPort = pasvMaxPort;
	}
	public Long getMaxClients() {
		return maxClients;
	}
	public void setMaxClients(Long maxClients) {
		this.maxClients = maxClients;
	}
	

	public String getFileOpenMode() {
		return fileOpenMode;
	}
	public void setFileOpenMode(String fileOpenMode) {
		this.fileOpenMode = fileOpenMode;
	}
	public String getLocalUmask() {
		return localUmask;
	}
	public void setLocalUmask(String localUmask) {
		this.localUmask = localUmask;
	}
	public Boolean getAnonUploadEnable() {
		return anonUploadEnable;
	}
	public void setAnonUploadEnable(Boolean anonUploadEnable) {
		this.anonUploadEnable = anonUploadEnable;
	}
	public String getChownUploadMode() {
		return chownUploadMode;
	}
	public void setChownUploadMode(String chownUploadMode) {
		this.chownUploadMode = chownUploadMode;
	}
	public String getAnonUmask() {
		return anonUmask;
	}
	public void setAnonUmask(String anonUmask) {
		this.anonUmask = anonUmask;
	}
	public Boolean getNoAnonPassword() {
		return noAnonPassword;
	}
	public void setNoAnonPassword(Boolean noAnonPassword) {
		this.noAnonPassword = noAnonPassword;
	}
	public Boolean getAnonWorldReadableOnly() {
		return anonWorldReadableOnly;
	}
	public void setAnonWorldReadableOnly(Boolean anonWorldReadableOnly) {
		this.anonWorldReadableOnly = anonWorldReadableOnly;
	}
	public Boolean getAnonOtherWriteEnable() {
		return anonOtherWriteEnable;
	}
	public void setAnonOtherWriteEnable(Boolean anonOtherWriteEnable) {
		this.anonOtherWriteEnable = anonOtherWriteEnable;
	}
	public Boolean getAnonMkdirWriteEnable() {
		return anonMkdirWriteEnable;
	}
	public void setAnonMkdirWriteEnable(Boolean anonMkdirWriteEnable) {
		this.anonMkdirWriteEnable = anonMkdirWriteEnable;
	}
	public Boolean getRequireSslReuse() {
		return requireSslReuse;
	}
	public void setRequireSslReuse(Boolean requireSslReuse) {
		this.requireSslReuse = requireSslReuse;
	}
	@Override
	public void setAsciiDownloadEnable(Boolean asciiDownloadEnable) {
		this.asciiDownloadEnable = asciiDownloadEnable;
		
	}
	/**
	 * Paired with the setter above; returns whatever was last stored, or null if it was never set.
	 */
	public Boolean getAsciiDownloadEnable() {
		return this.asciiDownloadEnable;
	}
	@Override
	public void setAsciiUploadEnable(Boolean asciiUploadEnable) {
		this.asciiUploadEnable = asciiUploadEnable;
		
	}
	public Boolean getAsciiUploadEnable() {
		return this.asciiUploadEnable;
	}
	
	
	
}
