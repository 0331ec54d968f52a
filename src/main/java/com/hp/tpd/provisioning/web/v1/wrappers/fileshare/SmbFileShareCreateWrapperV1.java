/*
 * Turns SMB share create input into a TPDCreateSmbShare held in the inherited apiObject. Plain
 * setters copy values across; setClients and setPermissions split entries into allow and deny
 * lists by a case-insensitive type match, and setPermissions and setCache map strings to enums.
 * Any unrecognised type or value raises a BaseException with code 400 and a FileShares message key
 * carrying the bad input.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbFileShareCreateV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.file.TPDSmbCache;
import com.tpd.inform.data.file.TPDSmbPermit;
import com.tpd.inform.data.file.TPDSmbPermitValue;
import com.tpd.inform.data.file.op.TPDCreateSmbShare;

import java.util.ArrayList;
import java.util.List;

public class SmbFileShareCreateWrapperV1 extends FileShareCreateWrapperV1 implements
		SmbFileShareCreateV1 {

	/**
	 * Lower-case type words; input types are lower-cased before being compared with them, and the
	 * read wrapper tags its entries with them.
	 */
	public static final String DENY = "deny";
	public static final String ALLOW = "allow";

	public SmbFileShareCreateWrapperV1() {
		super();
		super.apiObject = new TPDCreateSmbShare();
	}

	public TPDCreateSmbShare getCreateObject() {
		return (TPDCreateSmbShare) super.apiObject;
	}

	@Override
	public void setComment(String description) {
		((TPDCreateSmbShare) this.apiObject).setComment(description);
	}

	@Override
	public void setAccessBasedEnumeration(boolean accessBasedEnumeration) {
		((TPDCreateSmbShare) this.apiObject).setAccessBasedEnumeration(accessBasedEnumeration);
	}

	@Override
	public void setClients(List<SmbClientWrapperV1> clients) throws BaseException {
		// Filters are collected first and written only after the whole list validates, so a bad
		// entry throws and leaves the create object untouched.
		List<String> allowFilters = new ArrayList<>();
		List<String> denyFilters = new ArrayList<>();
		if (clients.size() > 0) {
			for (SmbClientWrapperV1 client : clients) {
				// Matching ignores case: types "Allow" and "DENY" on hosts h1 and h2 give allow
				// [h1] and deny [h2].
				if (client.getType().toLowerCase().equals(SmbFileShareCreateWrapperV1.ALLOW)) {
					allowFilters.add(client.getClient());
				} else if (client.getType().toLowerCase().equals(SmbFileShareCreateWrapperV1.DENY)) {
					denyFilters.add(client.getClient());
				} else {
					throw new BaseException("Unknown client filter type",
							400).setExtendedErrorMessage(
							"FileShares.0018", new String[] { client.getType() });
				}
			}
			// An empty side is not set, so an empty or one-sided list leaves the other list as the
			// create object had it.
			if (allowFilters.size() > 0) {
				((TPDCreateSmbShare) this.apiObject).setAllowClients(allowFilters);
			}
			if (denyFilters.size() > 0) {
				((TPDCreateSmbShare) this.apiObject).setDenyClients(denyFilters);
			}
		}
	}

	@Override
	public void setPermissions(List<SmbPermitWrapperV1> restPerms) throws BaseException {
		if (restPerms.size() > 0) {
			List<TPDSmbPermit> apiDenyPerms = new ArrayList<TPDSmbPermit>();
			List<TPDSmbPermit> apiAllowPerms = new ArrayList<TPDSmbPermit>();
			for (SmbPermitWrapperV1 setPerm : restPerms) {
				TPDSmbPermitValue value = null;
				try {
					// The value is upper-cased so the enum name matches regardless of case; it is
					// parsed before the type is checked, so a bad value is reported ahead of a bad
					// type.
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
			// As with clients, each list is set only when non-empty and only after every entry
			// passed.
			if (apiAllowPerms.size() > 0) {
				((TPDCreateSmbShare) this.apiObject).setAllowPerms(apiAllowPerms);
			}
			if (apiDenyPerms.size() > 0) {
				((TPDCreateSmbShare) this.apiObject).setDenyPerms(apiDenyPerms);
			}
		}
	}

	@Override
	public void setCache(String cache) throws BaseException {
		// Surrounding whitespace and case are ignored before the enum lookup; a name that matches
		// no TPDSmbCache constant becomes error FileShares.0015.
		try {
			((TPDCreateSmbShare) this.apiObject).setCache(TPDSmbCache.valueOf(cache.trim().toUpperCase()));
		} catch (IllegalArgumentException iae) {
			throw new BaseException("Unknown cache value", 400)
					.setExtendedErrorMessage("FileShares.0015", new String[] { cache });
		}
	}

	@Override
	public void setContinuousAvailability(boolean continuousAvailability) {
		((TPDCreateSmbShare) this.apiObject).setContinuousAvailability(continuousAvailability);
	}

	@Override
	public void setVfsName(String vfsName) {
		((TPDCreateSmbShare) this.apiObject).setVfsName(vfsName);
	}

	@Override
	public void setAuditOperation(List<String> fileAccessAuditValue) {
		((TPDCreateSmbShare) this.apiObject).setAuditOperations(fileAccessAuditValue);
	}
}
