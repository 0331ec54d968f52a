/*
 * Holds selector options plus the index of the default one, and can narrow them to options whose
 * keys also appear in another selector.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;

import java.util.ArrayList;
import java.util.List;

public class SelectorWrapperV1 implements SelectorV1 {
	
	private List<SelectorDataV1> members;
	private int defaultIndex;
	
	public SelectorWrapperV1(List<SelectorDataV1> members, int defaultIndex)
	{
		this.members=members;
		this.defaultIndex=defaultIndex;
		// Only an index past the end is pulled back to the last member, e.g. 5 with three members
		// becomes 2; an empty list gives -1.
		if (defaultIndex >= members.size()) {
			this.defaultIndex=members.size()-1;
		}
	}

	@Override
	public List<SelectorDataV1> getMembers() {
		return members;
	}

	@Override
	public int getDefaultMember() {
		return defaultIndex;
	}

	@Override
	public void intersection(SelectorV1 secondSelector) {
		ArrayList<SelectorDataV1> inBoth=new ArrayList<SelectorDataV1>();
		for(SelectorDataV1 my : members) {
			for(SelectorDataV1 other : secondSelector.getMembers()) {
				// Keys match by equals, and the break adds each of this list's members at most
				// once, in original order.
				if (my.getKey().equals(other.getKey())) {
					inBoth.add(my);
					break;
				}
			}
		}
		members=inBoth;
		defaultIndex=0;
	}

}
