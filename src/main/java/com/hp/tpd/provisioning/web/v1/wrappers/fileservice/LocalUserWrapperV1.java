/*
 * Carries a local file-service user, either filled from a TPDFsUser at construction or built empty
 * and filled through setters. Name, ID, primary group and enabled flag must match for equality,
 * and secondary groups must match as a set; the password takes no part in equals or hashCode.
 * compareTo orders users by name.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDFsUser;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{userName}")
public class LocalUserWrapperV1 extends BaseGetWrapper implements LocalUserV1 {

	/**
	 * Only the no-arg constructor creates this object. Wrappers built from a TPDFsUser leave it
	 * null.
	 */
	TPDFsUser tpdFsUser = null;
	
	String userName = null;
	/**
	 * -1 stays in place until setUid or the TPDFsUser constructor supplies a real ID.
	 */
	long uid = -1;
	String primaryGroup = null;
	List<String> secondaryGroups = null;
	boolean enabled = false;
	/**
	 * Only setPasswd fills this; the TPDFsUser constructor leaves it null.
	 */
	String passwd = null;
	
	public LocalUserWrapperV1() {
		this.tpdFsUser = new TPDFsUser();
	}
	
	public LocalUserWrapperV1(TPDFsUser apiObject) {
		super();

		this.userName = apiObject.getName();
		this.uid = apiObject.getUserID();
		this.primaryGroup = apiObject.getDefaultGroup();
		this.secondaryGroups = apiObject.getOtherGroups();
		this.enabled = apiObject.isEnabled();
	
	}
	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	@Override
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
	
	@Override
	public String getPrimaryGroup() {
		return primaryGroup;
	}

	public void setPrimaryGroup(String primaryGroup) {
		this.primaryGroup = primaryGroup;
	}



	@Override
	public List<String> getSecondaryGroups() {
		// A null list reads as a new empty list, which keeps the containsAll checks in equals free
		// of null handling.
		return this.secondaryGroups != null ? this.secondaryGroups : new ArrayList<String>();
	}

	public void setSecondaryGroups(List<String> secondaryGroups) {
		this.secondaryGroups = secondaryGroups;
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	
	@Override
	public int hashCode() {
		int result = userName != null ? userName.hashCode() : 0;
		// Folds the 64-bit uid into 32 bits by XOR of its halves: uid -1 folds to 0, so a wrapper
		// with null name and primary group, uid -1 and enabled false hashes to 0.
		result = 31 * result + (int) (uid ^ (uid >>> 32));
		result = 31 * result + (primaryGroup != null ? primaryGroup.hashCode() : 0);
		// Secondary groups are left out of the hash; equal users still hash alike because every
		// hashed field is also compared in equals.
		return 31 * result + (enabled ? 1 : 0);
	}

	@Override
	public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null )
            return false;

        if ( getClass () != o.getClass ())
            return false;
        LocalUserWrapperV1 other = (LocalUserWrapperV1) o;
        
		if( ( userName == null ) ^ ( other.getUserName() == null) )
			return false;
		if( userName != null && ! userName.equals( other.getUserName() ) )
			return false;
		
		if( uid != other.getUid() )
			return false;
		
		if( ( primaryGroup == null ) ^ ( other.getPrimaryGroup() == null) )
			return false;
		if( primaryGroup != null && ! primaryGroup.equals( other.getPrimaryGroup() ) )
			return false;
		
		if( enabled != other.isEnabled() )
			return false;
		
		// Two-way containsAll compares the groups as sets, so [a, a, b] equals [b, a].
		if( ! ( getSecondaryGroups().containsAll( other.getSecondaryGroups() ) && other.getSecondaryGroups().containsAll( getSecondaryGroups() ) ) )
			return false;
		
		return true;
	}

	public int compareTo(Object o) {
		if( o == null || !( o instanceof LocalUserV1 ) )
			return 1;

		return this.getUserName() == null ? -1 : this.getUserName().compareTo( ((LocalUserV1)o).getUserName());
	}

}
