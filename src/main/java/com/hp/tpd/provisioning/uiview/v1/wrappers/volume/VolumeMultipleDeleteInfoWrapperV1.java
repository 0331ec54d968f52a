/*
 * Holds delete info for several volumes. addVolumeDeleteInfo keeps every entry and lists the ID of
 * each entry without a delete inhibitor as deletable. Wrappers compare and test equal by the sum
 * of their entries' hash codes.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeDeleteInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeMultipleDeleteInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete info and deletable IDs for a list of volumes.
 */
public class VolumeMultipleDeleteInfoWrapperV1 extends BaseGetWrapper<VolumeMultipleDeleteInfoWrapperV1> implements
        VolumeMultipleDeleteInfoV1 {

	private List<VolumeDeleteInfoV1>	volumeDeleteInfoList	= new ArrayList<VolumeDeleteInfoV1>();
	/**
	 * Filled only by addVolumeDeleteInfo, in the order entries are added.
	 */
	private List<String>				deletableIdsList		= new ArrayList<String>();



	/**
	 * @return the volumeDeleteInfoList
	 */
	@Override
	public List<VolumeDeleteInfoV1> getVolumeDeleteInfo() {
		return this.volumeDeleteInfoList;
	}

	/**
	 * @return the deletableIdsList
	 */
	@Override
	public List<String> getDeletableIdsList() {
		return this.deletableIdsList;
	}

	public void addVolumeDeleteInfo(VolumeDeleteInfoV1 volumeDeleteInfo) {
		this.volumeDeleteInfoList.add(volumeDeleteInfo);
		// An inhibited entry is still recorded in the info list.
		if (!volumeDeleteInfo.getHasDeleteInhibitor()) {
			this.deletableIdsList.add(volumeDeleteInfo.getId());
		}
	}

	@Override
	public int hashCode() {
		// Two wrappers with no entries both hash to 0 and so count as equal.
		int hash = 0;

		for (VolumeDeleteInfoV1 vInfo : this.volumeDeleteInfoList) {
			hash += vInfo.hashCode();
		}

		return hash;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof VolumeMultipleDeleteInfoWrapperV1)) {
			return false;
		}

		VolumeMultipleDeleteInfoWrapperV1 other = (VolumeMultipleDeleteInfoWrapperV1)o;

		return this.compareTo(other) == 0;
	}

	@Override
	public int compareTo(VolumeMultipleDeleteInfoWrapperV1 o) {
		if (this == o) {
			return 0;
		}
		// Sums of 7 and 2 give 5, a positive result that orders this wrapper after the other.
		return this.hashCode() - o.hashCode();
	}

}
