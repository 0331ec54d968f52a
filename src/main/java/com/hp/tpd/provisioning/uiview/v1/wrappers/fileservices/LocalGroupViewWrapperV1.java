/*
 * Adds to the local group wrapper built from a TPDFsGroup a list that pairs each member user name
 * with a flag read through isPrimaryGroup. The list is not part of construction and is supplied
 * afterwards through setGroupMembersMap.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.LocalGroupViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalGroupWrapperV1;
import com.tpd.inform.data.file.TPDFsGroup;

import java.util.ArrayList;
import java.util.List;

public class LocalGroupViewWrapperV1 extends LocalGroupWrapperV1 implements LocalGroupViewV1  {
	List<LocalGroupMembersMap> groupUsers= null; 
	
	public LocalGroupViewWrapperV1(TPDFsGroup apiObject) {
		super(apiObject);
	}

	@Override
	public List<LocalGroupMembersMap> getGroupMembersMap() {
		// When no list was set, each call returns a new empty list, so callers never see null but
		// items added to that list are not kept.
		return groupUsers != null? groupUsers : new ArrayList<LocalGroupMembersMap>();
	}
	
	public void setGroupMembersMap(List<LocalGroupMembersMap> groupUsers) {
		this.groupUsers = groupUsers;
	}	
	
	public static class LocalGroupMembersMapWrapper implements LocalGroupMembersMap{
		String memberName;
		boolean isPrimaryGrp;
		
		public LocalGroupMembersMapWrapper(String memberName, boolean isPrimaryGrp){
			this.memberName = memberName;
			this.isPrimaryGrp = isPrimaryGrp;
		}

		@Override
		public boolean isPrimaryGroup() {
			return isPrimaryGrp;
		}

		@Override
		public String getUserName() {
			return memberName;
		}		
	}
}
