/*
 * Exposes a TPDFsNtp's server list and enabled flag read-only, and answers null for both when no
 * TPDFsNtp was given. The hash comes from the wrapped TPDFsNtp, and compareTo returns 0 for equal
 * wrappers and otherwise orders them by hash code.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServicesNtpSettingsV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDFsNtp;

import java.util.List;

public class FileServicesNtpSettingsWrapperV1 extends BaseGetWrapper<FileServicesNtpSettingsWrapperV1> implements
		FileServicesNtpSettingsV1 {

	protected TPDFsNtp fsNtp = null;

	public FileServicesNtpSettingsWrapperV1(TPDFsNtp fsNtp)
	{
		super();
		this.fsNtp = fsNtp;
	}

	@Override
	public List<String> getNtpAddresses()
	{
		// A null fsNtp gives null here rather than an empty list, and the null branches in equals
		// rely on that.
		return (fsNtp == null) ? null : fsNtp.getServers();
	}

	@Override
	public Boolean isEnableService() {
		return (fsNtp == null) ? null : fsNtp.isEnabled();
	}

	@Override
	public int compareTo(FileServicesNtpSettingsWrapperV1 o)
	{
		if (equals(o))
			return 0;
		else
			return ((new Integer(hashCode())).compareTo(o.hashCode()));
	}

	@Override
	public int hashCode()
	{
		return (this.fsNtp != null ? this.fsNtp.hashCode() : 0);
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		FileServicesNtpSettingsWrapperV1 that = (FileServicesNtpSettingsWrapperV1) o;

		// When this side has no TPDFsNtp, the other side matches only if its server list is also
		// null, and, in the next check, its enabled flag too.
		if (this.fsNtp != null ? this.fsNtp.getServers() != that.getNtpAddresses() : that.getNtpAddresses() != null)
			return false;
		if (this.fsNtp != null ? this.fsNtp.isEnabled() != that.isEnableService() : that.isEnableService() != null)
			return false;
		else
			return true;
	}

}
