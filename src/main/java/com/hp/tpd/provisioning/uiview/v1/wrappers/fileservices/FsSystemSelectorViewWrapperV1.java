/*
 * Wraps a list of file services systems together with the index of the one selected by default.
 * Each system is an FsSystemWrapper holding a name and a wwn, and its toString joins them as
 * "name-wwn". The outer toString sorts those strings, and equals, hashCode and compareTo all
 * compare that sorted string plus the default index. So two selectors with the same systems in any
 * order and the same index match. The list must be non-null before any of these four are called,
 * since toString loops over it.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsSystemSelectorViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wrapper for <code>FsSystemSelectorViewV1</code>
 */
public class FsSystemSelectorViewWrapperV1 extends BaseGetWrapper<FsSystemSelectorViewWrapperV1> implements FsSystemSelectorViewV1 {

	/**
	 * Held by reference as passed in; neither the constructor nor setMembers copies it.
	 */
	private List<FsSystem> availableSystems;
	private int defaultSystemIndex;
	
	/**
	 * Wrapper for the "FsSystem" interface of <code>FsSystemSelectorViewV1</code>.
	 * Represents a file services system containing a name and wwn. 
	 */
	public static class FsSystemWrapper extends BaseHypermediaWrapper implements FsSystem {

		String systemName = null;
		String systemWwn = null;
		
		public FsSystemWrapper(String name, String wwn)	{
			this.systemName = name;
			this.systemWwn = wwn;
		}
		
		public String  getSystemName() {
	    	return systemName;
	    }
	    
	    public void setSystemName(String name) {
	    	systemName = name;
	    }
	    
		public String  getSystemWwn() {
			return systemWwn;
	    }	    
	    
	    public void setSystemWwn(String wwn) {
	    	systemWwn = wwn;
	    }
	    
	    @Override 
	    public String toString() {
	    	// String concatenation prints a null field as "null", so a system named "a" with no
	    	// wwn gives "a-null".
	    	return systemName+ "-" + systemWwn; 
	    }
	}
	

	/**
	 * Constructs a FsSystemSelectorViewWrapperV1
	 * 
	 * @param availableSystems list of available file services systems
	 * @param defaultSystemIndex Index of system in the list selected by default
	 */
	public FsSystemSelectorViewWrapperV1(List<FsSystem> availableSystems, int defaultSystemIndex) {		
		this.availableSystems = availableSystems;
		this.defaultSystemIndex = defaultSystemIndex;
	}

	
	public List<FsSystem> getMembers() {
	    return availableSystems;
	}
    
	public void setMembers(List<FsSystem> fsSystems) {
	    availableSystems = fsSystems;
	}
	
	public int getDefaultMember() {
	    return defaultSystemIndex;
	}
    
	public void setDefaultMember(int index) {
		defaultSystemIndex = index;
	}

	@Override
	  public int hashCode() {
	      // Example: systems "b-2" and "a-1" with index 0 give the key "[a-1, b-2]0", the same
	      // string that equals builds.
	      String s = toString() + defaultSystemIndex;
	      return s.hashCode();
	  }

	  @Override
	  public boolean equals(Object o) {
	    if (o == null) {
	      return false;
	    }
	    if (o == this) {
	      return true;
	    }
	    
	    if (o.getClass() != getClass()) {
	      return false;
	    }

	    FsSystemSelectorViewWrapperV1 rhs = (FsSystemSelectorViewWrapperV1) o;
	    String sThis = toString() + defaultSystemIndex;
	    String sRhs = rhs.toString() + rhs.getDefaultMember();
	    return sThis.equals(sRhs);
	  }

	  /**
	   * A null argument sorts before this one and a different class gives -1; otherwise the order
	   * is the string order of the sorted system list followed by the index.
	   */
	  public int compareTo(FsSystemSelectorViewWrapperV1 o) {
	    if (o == null) {
	      return 1;
	    }
	    if (o == this) {
	      return 0;
	    }
	    
	    if (o.getClass() != getClass()) {
	      return -1;
	    }

	    FsSystemSelectorViewWrapperV1 rhs = o;
	    String sThis = toString() + defaultSystemIndex;
	    String sRhs = rhs.toString() + rhs.getDefaultMember();
	    return sThis.compareTo(sRhs);
	  }

	  @Override
	  public String toString() {
		  List<String> al = new ArrayList<String>();
		  for( FsSystem sys : availableSystems ){
			  al.add(sys.toString());
		  }
		  // Sorting makes the result independent of list order, which equals and hashCode rely on.
		  Collections.sort(al);
		  return al.toString();
	  }
}
