/*
 * Copies a TPDFsGroup's name, group ID, relative ID and member list into fields at construction,
 * then serves them through read-only getters. Equality and hashing treat the member list as a set,
 * so member order and repeats do not matter. compareTo orders groups by name.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDFsGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * RESTEasy fills the {groupName} placeholder from this object's groupName property when building
 * its URI.
 */
@URITemplate("{groupName}")
public class LocalGroupWrapperV1 extends BaseGetWrapper implements LocalGroupV1{


	String groupName = null;
	/**
	 * -1 stays in place for a group built by the no-arg constructor, where no ID was read.
	 */
	long gid = -1;
	String sid = null;
	List<String> groupMembers = null;
	
	
	public LocalGroupWrapperV1() {
	}
	
	public LocalGroupWrapperV1(TPDFsGroup apiObject) {
		super();
		
		this.groupName = apiObject.getName();
		this.gid = apiObject.getGroupID();
		this.sid = apiObject.getRelativeID();
		// The member list is stored as returned by getUsers and is not copied here.
		this.groupMembers = apiObject.getUsers();
		
	}


	@Override
	public String getGroupName() {
		return this.groupName;
	}

	@Override
	public long getGid() {
		return this.gid;
	}

	@Override
	public String getSid() {
		return this.sid;
	}

	@Override
	public List<String> getGroupMembers() {
		// Never returns null, so equals can iterate without a null check; a missing list becomes a
		// new empty list on each call.
		return	groupMembers != null ? groupMembers : new ArrayList<String>();
	}
	
    @Override
	public int hashCode() {
		// String concatenation turns null fields into the text "null". Members are hashed as a set,
		// ignoring order, and a missing member list hashes as an empty one.
		String s = groupName + gid + sid + new HashSet<String>(getGroupMembers()).hashCode();
		return s.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		
        if (this == o)
            return true;
        if (o == null )
            return false;

        if ( getClass () != o.getClass ())
            return false;
        LocalGroupWrapperV1 other = (LocalGroupWrapperV1) o;
		if( ( groupName == null ) ^ ( other.getGroupName() == null) )
			return false;
		if( groupName != null && ! groupName.equals( other.getGroupName() ) )
			return false;
		
		if( gid != other.getGid() )
			return false;
		
		if( ( sid == null ) ^ ( other.getSid() == null) )
			return false;
		if( sid != null && ! sid.equals( other.getSid() ) )
			return false;
		
		if( ( getGroupMembers() == null ) ^ ( other.getGroupMembers() == null) )
			return false;
		
		// members are compared as sets, ignoring order
		if( ! ( getGroupMembers().containsAll( other.getGroupMembers() ) && other.getGroupMembers().containsAll( getGroupMembers() ) ) )
			return false;
		
		return true;
	}

	public int compareTo(Object o) {
		// Null or a non-group argument returns 1, placing it before this group; a group with no
		// name of its own returns -1 and sorts first.
		if( o == null || !( o instanceof LocalGroupV1 ) )
			return 1;
		
		return this.getGroupName() == null ? -1 : this.getGroupName().compareTo( ((LocalGroupV1)o).getGroupName() );
	}

}
