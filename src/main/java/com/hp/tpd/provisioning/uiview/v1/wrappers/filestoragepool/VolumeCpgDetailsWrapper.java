/*
 * Collects volume and CPG details for a file storage pool: volume UIDs, volume set names, VV set
 * name and UID pairs, AO name and UID, CPG name and UID, and a volume count. Everything is filled
 * through setters. getVolumeSet joins the stored names into one display string, and
 * getVvSetListInfo returns an empty list rather than null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolVvsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.VolumeCpgDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VolumeCpgDetailsWrapper implements VolumeCpgDetails {

	private List<String> vvUids;
	private List<String> volumeSetList;
	private List<FileStoragePoolVvsViewV1.VVSetInfoV1> vvSetInfo;
	private String aoName;
	private String aoUID;
	private String cpgUid;
	private String cpgName;
	private Integer vvCount;


	public void setVvolumesUids(List<String> vvUids) {
		this.vvUids = vvUids;
	}

	public List<String> getVvolumesUids() {
		return this.vvUids;
	}

	public void setVolumeSet(List<String> volumeSetList) {
		this.volumeSetList = volumeSetList;
	}

	@Override
	public String getVolumeSet() {
		// Joins the names with ", " and skips the separator while the text is still empty, so [s1,
		// s2] gives "s1, s2"; a null list gives "".
		String allVolumeSet = "";
		if (volumeSetList != null) {
			for (String volumeSet : volumeSetList) {
				allVolumeSet += allVolumeSet.length() == 0 ? volumeSet : ", " + volumeSet;
			}
		}
		// An empty last name would leave a trailing separator: [a, ""] builds "a, ", which is
		// trimmed here to "a".
		if (allVolumeSet.endsWith(", ")) {
			allVolumeSet = allVolumeSet.substring(0, allVolumeSet.length()-2);
		}
		return allVolumeSet;
	}

	public void setVvSetListInfo(List<String> names, List<String> uids) {
		List<FileStoragePoolVvsViewV1.VVSetInfoV1> setInfo = new ArrayList<FileStoragePoolVvsViewV1.VVSetInfoV1>();
		for(int i = 0 ; i < names.size() ; i++) {
			// VVSetInfoWrapperV1 is a non-static inner class, so a view built with the no-arg
			// constructor serves as its enclosing instance. Names and uids pair by index, as in
			// the view's own setter.
			setInfo.add(new FileStoragePoolVvsViewWrapperV1().new VVSetInfoWrapperV1(names.get(i), uids.get(i)));
		}
		vvSetInfo = setInfo;
	}

	@Override
	public List<FileStoragePoolVvsViewV1.VVSetInfoV1> getVvSetListInfo() {
		if (vvSetInfo == null) {
			return Collections.emptyList();
		}
		return vvSetInfo;
	}

	public void setAoName(String aoName) {
		this.aoName = aoName;
	}

	@Override
	public String getAoName() {
		return aoName;
	}

	public void setAOUID(String aoUID) {
		this.aoUID = aoUID;
	}

	@Override
	public String getAOUID() {
		return aoUID;
	}

	public void setCpgUID(String cpgUid) {
		this.cpgUid = cpgUid;
	}

	@Override
	public String getCpgUID() {
		return cpgUid;
	}

	public void setCpgName(String cpgName) {
		this.cpgName = cpgName;
	}

	@Override
	public String getCpgName() {
		return cpgName;
	}

	@Override
	public Integer getVvCount() {
		return vvCount;
	}

	public void setVvsCount(Integer vvCount) {
		this.vvCount = vvCount;
	}

}
