/*
 * Read-side view of an SMB share wrapping a TPDSmbShare. Plain getters cast the inherited
 * apiObject and return its fields; getPermissions and getClientList merge the share's separate
 * allow and deny lists into one list whose entries carry the type word "allow" or "deny", the same
 * words the create and modify wrappers accept, so output can be sent back as input.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbClientV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbFileShareV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbPermitV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.file.TPDSmbCache;
import com.tpd.inform.data.file.TPDSmbPermit;
import com.tpd.inform.data.file.TPDSmbShare;

import java.util.ArrayList;
import java.util.List;

public class SmbFileShareWrapperV1 extends FileShareWrapperV1 implements SmbFileShareV1 {

	public SmbFileShareWrapperV1(TPDSmbShare object) {
		super(object);
	}

	public SmbFileShareWrapperV1() {
		super();
	}

	@Override
	public String getComment() {
		return ((TPDSmbShare) super.apiObject).getComment();
	}

	@Override
	public List<SmbPermitV1> getPermissions() throws BaseException {
		// Allow entries come first, then deny; a share with permits allow [a] and deny [b] yields
		// [(a, allow), (b, deny)].
		List<SmbPermitV1> result = new ArrayList<SmbPermitV1>();
		List<TPDSmbPermit> perms = null;
		perms = ((TPDSmbShare) super.apiObject).getAllowPerms();
		// A null list is skipped rather than treated as an error, giving an empty result when
		// neither side is set.
		if (perms != null) {
			for (TPDSmbPermit perm : perms) {
				result.add(new SmbPermitWrapperV1(perm.getUserName(), perm.getPermitValueAsString(),
						SmbFileShareCreateWrapperV1.ALLOW));
			}
		}
		perms = ((TPDSmbShare) super.apiObject).getDenyPerms();
		if (perms != null) {
			for (TPDSmbPermit perm : perms) {
				SmbPermitWrapperV1 wrapper = new SmbPermitWrapperV1(perm.getUserName(),
						perm.getPermitValueAsString(), SmbFileShareCreateWrapperV1.DENY);
				result.add(wrapper);
			}
		}
		return result;
	}

	@Override
	public List<SmbClientV1> getClientList() throws BaseException {
		// Built the same way as permissions: allow clients then deny clients, with null lists
		// skipped.
		List<SmbClientV1> result = new ArrayList<SmbClientV1>();
		List<String> clients = null;
		clients = ((TPDSmbShare) super.apiObject).getAllowClients();
		if (clients != null) {
			for (String client : clients) {
				result.add(new SmbClientWrapperV1(client, SmbFileShareCreateWrapperV1.ALLOW));
			}
		}
		clients = ((TPDSmbShare) super.apiObject).getDenyClients();
		if (clients != null) {
			for (String client : clients) {
				result.add(new SmbClientWrapperV1(client, SmbFileShareCreateWrapperV1.DENY));
			}
		}
		return result;
	}

	@Override
	public String getCache() {
		TPDSmbCache cache = ((TPDSmbShare) super.apiObject).getCache();
		// No cache setting maps to null instead of a string.
		if (cache != null) {
			return cache.toString();
		}
		return null;
	}

	@Override
	public boolean getAccessBasedEnumeration() {
		return ((TPDSmbShare) super.apiObject).getAccessBasedEnumeration();
	}

	@Override
	public boolean getContinuousAvailability() {
		return ((TPDSmbShare) super.apiObject).isContinuousAvailability();
	}
}
