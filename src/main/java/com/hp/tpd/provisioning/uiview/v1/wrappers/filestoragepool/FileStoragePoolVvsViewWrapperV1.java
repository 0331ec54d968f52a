/*
 * Builds a UI view of a file storage pool with its virtual volumes and CPGs. The constructor hands
 * the pool to DeviceGetWrapper and wraps each TPDVolume and TPDCpg in an inner row wrapper. Each
 * row wrapper reads name, UID and state from its wrapped object, while sizes and capacities stay
 * null until a caller sets them. VV set entries, AO name, VV set name and the decimal count are
 * filled through setters afterwards.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolVvsViewV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * File storage pool virtual volumes view that contains the pool's virtual volumes and CPGs.
 */
public class FileStoragePoolVvsViewWrapperV1 extends DeviceGetWrapper implements FileStoragePoolVvsViewV1 {
	private String vvSetName;
	private Integer vvCount;
	private List<FsPoolVvV1> vvList;
	private String aoName;
	private List<FsPoolCpgV1> cpgList;
	private List<VVSetInfoV1> vvSetInfo;
	private int fileDecimals;

	public FileStoragePoolVvsViewWrapperV1() {
	}

	/**
	 * A null volumes or cpgs argument leaves the matching list null, so getVvList or getCpgList
	 * then return null. An empty argument gives an empty list, and input order is kept.
	 */
	public FileStoragePoolVvsViewWrapperV1(TPDFileStoragePool apiObject, List<TPDVolume> volumes, ArrayList<TPDCpg> cpgs) {
		super(apiObject);
		if (volumes != null) {
			vvList = new ArrayList<FileStoragePoolVvsViewV1.FsPoolVvV1>();
			for (TPDVolume vv : volumes) {
				FsPoolVvWrapperV1 fspVvWrapper = new FsPoolVvWrapperV1(vv);
				vvList.add(fspVvWrapper);
			}
		}
		if (cpgs != null) {
			cpgList = new ArrayList<FileStoragePoolVvsViewV1.FsPoolCpgV1>();
			for (TPDCpg cpg : cpgs) {
				FsPoolCpgWrapperV1 fspCpgWrapper = new FsPoolCpgWrapperV1(cpg);
				cpgList.add(fspCpgWrapper);
			}
		}
	}

	/**
	 * CPG row whose UID, name and state come from the TPDCpg on each call; the two capacity values
	 * are held here and remain null until their setters run.
	 */
	class FsPoolCpgWrapperV1 implements FileStoragePoolVvsViewV1.FsPoolCpgV1 {

		TPDCpg tpdCpg;
		private BigDecimal allocatedCapacity;
		private BigDecimal usedCapacity;

		public FsPoolCpgWrapperV1(TPDCpg apiObj) {
			this.tpdCpg = apiObj;
		}

		@Override
		public TPDCpg getApiObject() {
			return tpdCpg;
		}

		@Override
		public String getCpgUid() {
			return tpdCpg.getUID();
		}

		@Override
		public String getCpgName() {
			return tpdCpg.getName();
		}

		@Override
		public String getState() {
			return tpdCpg.getOverallState().toString();
		}

		@Override
		public BigDecimal getAllocatedCapacity() {
			return allocatedCapacity;
		}

		@Override
		public void setAllocatedCapacity(BigDecimal allocatedCapacity) {
			this.allocatedCapacity = allocatedCapacity;
		}

		@Override
		public BigDecimal getUsedCapacity() {
			return usedCapacity;
		}

		@Override
		public void setUsedCapacity(BigDecimal usedCapacity) {
			this.usedCapacity = usedCapacity;
		}

	}

	/**
	 * Volume row whose UID, name, state, domain and provisioning type are read from the TPDVolume
	 * on each call; virtual size and used percentage are stored here and stay null until set.
	 */
	class FsPoolVvWrapperV1 implements FileStoragePoolVvsViewV1.FsPoolVvV1 {

		TPDVolume tpdVolume;
		private BigDecimal virtSize;
		private BigDecimal usedPct;

		public FsPoolVvWrapperV1(TPDVolume apiObj) {
			this.tpdVolume = apiObj;
		}

		@Override
		public TPDVolume getApiObject() {
			return tpdVolume;
		}

		@Override
		public String getVvUid() {
			return tpdVolume.getUID();
		}

		@Override
		public String getVvName() {
			return tpdVolume.getName();
		}

		@Override
		public String getState() {
			return tpdVolume.getOverallState().toString();
		}

		@Override
		public String getDomain() {
			return tpdVolume.getDomain();
		}

		@Override
		public String getProvisioningType() {
			return tpdVolume.getTpType().toString();
		}

		@Override
		public BigDecimal getVirtualSize() {
			return virtSize;
		}

		@Override
		public void setVirtualSize(BigDecimal vsize) {
			this.virtSize = vsize;
		}

		@Override
		public BigDecimal getUsedPct() {
			return usedPct;
		}

		@Override
		public void setUsedPct(BigDecimal pct) {
			this.usedPct = pct;
		}
	}

	/**
	 * As a non-static inner class, each instance needs an enclosing view; VolumeCpgDetailsWrapper
	 * builds one with the no-arg constructor for this.
	 */
	class VVSetInfoWrapperV1 implements FileStoragePoolVvsViewV1.VVSetInfoV1 {

		private String name;
		private String uid;

		public VVSetInfoWrapperV1(String name,String uid) {
			this.name = name;
			this.uid=uid;
		}

		@Override
		public String getName() {
			return this.name;
		}
		
		@Override
		public String getUid() {
			return this.uid;
		}

	}

	/**
	 * The base class keeps the pool as a general API object, so it is cast back to
	 * TPDFileStoragePool; setFsPoolUid writes into that same object.
	 */
	@Override
	public String getFsPoolUid() {
		return ((TPDFileStoragePool) super.apiObject).getUID();
	}

	@Override
	public void setFsPoolUid(String uid) {
		((TPDFileStoragePool) super.apiObject).setUID(uid);
	}

	@Override
	public String getName() {
		return ((TPDFileStoragePool) apiObject).getFspName();
	}

	@Override
	public String getVvSetName() {
		return vvSetName;
	}

	@Override
	public void setVvSetName(String vvsName) {
		vvSetName = vvsName;
	}

	/**
	 * Before setVvSetListInfo runs, callers get an immutable empty list instead of null.
	 */
	@Override
	public List<VVSetInfoV1> getVvSetListInfo() {
		if (vvSetInfo == null) {
			return Collections.emptyList();
		}
		return vvSetInfo;
	}

	/**
	 * Pairs names and uids by index and replaces any earlier list, so names [a, b] with uids [u1,
	 * u2] give (a, u1) and (b, u2). The uids list must be at least as long as names or an
	 * IndexOutOfBoundsException is thrown, and extra uids are ignored.
	 */
	@Override
	public void setVvSetListInfo(List<String> names , List<String> uids) {
		List<VVSetInfoV1> setInfo = new ArrayList<VVSetInfoV1>();
		for(int i = 0 ; i < names.size() ; i++) {
			setInfo.add(new VVSetInfoWrapperV1(names.get(i), uids.get(i)));
		}
		vvSetInfo = setInfo;
	}

	/**
	 * Counted from vvList, giving 0 when the constructor got no volumes list.
	 */
	@Override
	public Integer getVvCount() {
		return vvList == null ? 0 : vvList.size();
	}

	public void setVvCount(int count) {
		this.vvCount = count;
	}

	@Override
	public List<FsPoolVvV1> getVvList() {
		return vvList;
	}

	public void setVvList(List<FsPoolVvV1> list) {
		vvList = list;
	}

	@Override
	public String getAoName() {
		return aoName;
	}

	@Override
	public void setAoName(String aon) {
		aoName = aon;
	}

	@Override
	public List<FsPoolCpgV1> getCpgList() {
		return cpgList;
	}

	public void setCpgList(List<FsPoolCpgV1> list) {
		cpgList = list;
	}

	@Override
	public int getFileDecimals() {
		return fileDecimals;
	}

	@Override
	public void setFileDecimals(int dp) {
		fileDecimals = dp;
	}
}
