/*
 * Reads LDAP authentication settings out of a TPDFsLdap held by the base device wrapper; each
 * getter casts apiObject back to TPDFsLdap and returns one field. The no-arg constructor wraps an
 * empty TPDFsLdap, so the getters always have an object to read.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsLdap;

public class LdapAuthWrapperV1 extends DeviceGetWrapper implements LdapAuthV1 {

	public LdapAuthWrapperV1(TPDFsLdap ldap) {
		super(ldap);
	}

	public LdapAuthWrapperV1() {
		super(new TPDFsLdap());
	}

	@Override
	public String getSchema()
	{
		return ((TPDFsLdap) apiObject).getSchema();
	}

	@Override
	public String getEnableSSL()
	{
		return ((TPDFsLdap) apiObject).getEnableSSL();
	}

	@Override
	public String getCertData()
	{
		// Stays null when the LDAP settings carry no certificate; otherwise the certificate's
		// contents are returned as text.
		String retval = null;
		if (((TPDFsLdap) apiObject).getCert() != null)
		{
			retval = ((TPDFsLdap) apiObject).getCert().getContents();

		}
		return retval;
	}

	@Override
	public String getCertCommonName()
	{
		return ((TPDFsLdap) apiObject).getCertCommonName();
	}

	@Override
	public String getServer()
	{
		return ((TPDFsLdap) apiObject).getServer();
	}

	@Override
	public String getBindDN()
	{
		return ((TPDFsLdap) apiObject).getBindDN();
	}

	@Override
	public String getSearchBase()
	{
		return ((TPDFsLdap) apiObject).getSearchBase();
	}

	@Override
	public String getNetBios()
	{
		return ((TPDFsLdap) apiObject).getNetBios();
	}

}
