/*
 * Builds a TPDModifySmbShare from SMB share modify input, kept in the inherited apiObject and
 * reached through getModifyObject. Parsing matches the create wrapper: types are compared
 * case-insensitively against SmbFileShareCreateWrapperV1's "allow" and "deny", permission and
 * cache strings are upper-cased into enums, and unknown input is rejected with a 400
 * BaseException. Unlike create, setClients and setPermissions always pass both lists on, even when
 * empty.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbFileShareModifyV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.file.TPDSmbCache;
import com.tpd.inform.data.file.TPDSmbPermit;
import com.tpd.inform.data.file.TPDSmbPermitValue;
import com.tpd.inform.data.file.op.TPDModifySmbShare;

import java.util.ArrayList;
import java.util.List;

public class SmbFileShareModifyWrapperV1 extends FileShareModifyWrapperV1 implements
		SmbFileShareModifyV1 {

	/**
	 * Same strings as SmbFileShareCreateWrapperV1's constants, which the comparisons below use.
	 */
	public static final String DENY = "deny";
	public static final String ALLOW = "allow";

	public SmbFileShareModifyWrapperV1() {
		super();
		super.apiObject = new TPDModifySmbShare();
	}

	public TPDModifySmbShare getModifyObject() {
		return (TPDModifySmbShare) super.apiObject;
	}

	@Override
	public void setComment(String description) {
		((TPDModifySmbShare) this.apiObject).setComment(description);

	}

	@Override
	public void setAccessBasedEnumeration(boolean accessBasedEnumeration) {
		((TPDModifySmbShare) this.apiObject).setAccessBasedEnumeration(accessBasedEnumeration);

	}

	@Override
	public void setContinuousAvailability(boolean continuousAvailability) {
		((TPDModifySmbShare) this.apiObject).setContinuousAvailability(continuousAvailability);

	}

	@Override
	public void setClients(List<SmbClientWrapperV1> clients) throws BaseException {
		// Lists start empty and stay so when the input has no entries, so an empty clients list
		// still sends two empty lists to the modify object.
		List<String> allowFilters = new ArrayList<>();
		List<String> denyFilters = new ArrayList<>();
		if (clients.size() > 0) {
			for (SmbClientWrapperV1 client : clients) {
				if (client.getType().toLowerCase().equals(SmbFileShareCreateWrapperV1.ALLOW)) {
					allowFilters.add(client.getClient());
				} else if (client.getType().toLowerCase().equals(SmbFileShareCreateWrapperV1.DENY)) {
					denyFilters.add(client.getClient());
				} else {
					// Throwing here, before either setter runs, leaves the modify object's client
					// lists as they were.
					throw new BaseException("Unknown client filter type",
							400).setExtendedErrorMessage(
							"FileShares.0018", new String[] { client.getType() });
				}
			}
		}
		((TPDModifySmbShare) this.apiObject).setAllowClients(allowFilters);
		((TPDModifySmbShare) this.apiObject).setDenyClients(denyFilters);

	}

	@Override
	public void setPermissions(List<SmbPermitWrapperV1> restPerms) throws BaseException {
		// Both lists are always set after the loop; one allow entry alone sends an allow list of
		// one and an empty deny list.
		List<TPDSmbPermit> apiDenyPerms = new ArrayList<>();
		List<TPDSmbPermit> apiAllowPerms = new ArrayList<>();
		if (restPerms.size() > 0) {
			for (SmbPermitWrapperV1 setPerm : restPerms) {
				TPDSmbPermitValue value = null;
				try {
					// The value is parsed before the type is checked, so an entry with both wrong
					// reports FileShares.0016, not 0017.
					value = TPDSmbPermitValue.valueOf(setPerm.getValue().toUpperCase());
				} catch (IllegalArgumentException e) {
					throw new BaseException("Unknown permission value",
							400).setExtendedErrorMessage(
							"FileShares.0016", new String[] { setPerm.getValue() });
				}
				if (setPerm.getType().toLowerCase().equals(SmbFileShareCreateWrapperV1.ALLOW)) {
					apiAllowPerms.add(new TPDSmbPermit(setPerm.getUserName(), value));
				} else if (setPerm.getType().toLowerCase().equals(SmbFileShareCreateWrapperV1.DENY)) {
					apiDenyPerms.add(new TPDSmbPermit(setPerm.getUserName(), value));
				} else {
					throw new BaseException("Unknown permission type", 400)
							.setExtendedErrorMessage("FileShares.0017",
							new String[] { setPerm.getType() });
				}
			}
		}
		((TPDModifySmbShare) this.apiObject).setAllowPerms(apiAllowPerms);
		((TPDModifySmbShare) this.apiObject).setDenyPerms(apiDenyPerms);
	}

	@Override
	public void setCache(String cache) throws BaseException {
		// Input such as " x " is trimmed and upper-cased to "X" before lookup, so case and outer
		// spaces don't matter; no match gives FileShares.0015 with the original string.
		try {
			((TPDModifySmbShare) this.apiObject).setCache(TPDSmbCache.valueOf(cache.trim()
					.toUpperCase()));
		} catch (IllegalArgumentException iae) {
			throw new BaseException("Unknown cache value", 400)
					.setExtendedErrorMessage("FileShares.0015", new String[] { cache });
		}
	}

	@Override
	public void setAuditOperation(List<String> fileAccessAuditValue) {
		((TPDModifySmbShare) this.apiObject).setAuditOperations(fileAccessAuditValue);
	}

}
