/*
 * Builds an LDAP authentication change. The constructor puts a new TPDSetFsLdap into the base set
 * wrapper's apiObject, and each interface setter casts that field back to TPDSetFsLdap and
 * forwards one value. getApiObject returns the same instance with its concrete type, and isDelete
 * reads the delete flag back out.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthSetV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDSetFsLdap;

public class LdapAuthSetWrapperV1 extends BaseSetWrapper implements LdapAuthSetV1 {

	public LdapAuthSetWrapperV1() {
		super();
		// Runs after super(), so every setter's cast finds a TPDSetFsLdap; putting another type
		// into apiObject would make those casts throw ClassCastException.
		super.apiObject = new TPDSetFsLdap();
	}

	public TPDSetFsLdap getApiObject() {
		return (TPDSetFsLdap) super.apiObject;
	}

	@Override
	public void setPassword(String password) {
		((TPDSetFsLdap) apiObject).setPassword(password);

	}

	@Override
	public void setSchema(String schema) {
		((TPDSetFsLdap) apiObject).setSchema(schema);

	}

	@Override
	public void setUseTLS(Boolean useTLS) {
		((TPDSetFsLdap) apiObject).setUseTLS(useTLS);

	}

	@Override
	public void setUseSSL(Boolean useSSL) {
		((TPDSetFsLdap) apiObject).setUseSSL(useSSL);

	}

	@Override
	public void setCertData(String certData) {
		((TPDSetFsLdap) apiObject).setCertData(certData);

	}

	@Override
	public void setCertCommonName(String certCommonName) {
		((TPDSetFsLdap) apiObject).setCertCommonName(certCommonName);

	}

	@Override
	public void setServer(String server) {
		((TPDSetFsLdap) apiObject).setServer(server);

	}

	@Override
	public void setBindDN(String bindDN) {
		((TPDSetFsLdap) apiObject).setBindDN(bindDN);

	}

	@Override
	public void setSearchBase(String searchBase) {
		((TPDSetFsLdap) apiObject).setSearchBase(searchBase);

	}

	@Override
	public void setNetBios(String netBios) {
		((TPDSetFsLdap) apiObject).setNetBios(netBios);

	}

	@Override
	public void setDelete(Boolean delete) {
		((TPDSetFsLdap) apiObject).setDelete(delete);

	}

	public boolean isDelete() {
		// A null delete flag counts as false: the null test short-circuits before the Boolean is
		// unboxed.
		return (((TPDSetFsLdap) apiObject).getDelete() != null
				&& ((TPDSetFsLdap) apiObject).getDelete());
	}

}
