/*
 * Builds a read model of one VLUN export from a TPDVlun. init copies the VLUN's fields, decides
 * whether the export is active and which ExportType it has, and swaps a host set name for the
 * member host name passed in. For active exports with a known host, it then finds the matching
 * path summary and lays its port and path counts, policy strings, device name and LUN over the
 * earlier values. Last, it fills either the host set name/UID list or the port name/UID list,
 * depending on the export type. The other members are plain accessors, except the two list adders,
 * which skip a name already present.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportSourceType;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeExportViewV1;
import com.hp.tpd.share.json.JsonPair;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVlunPathSum;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.util.TPDI18N;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VolumeExportViewWrapperV1 extends ExportViewWrapperV1 implements VolumeExportViewV1 {

	/**
	 * Member host name. For a host-set export this is the name passed to the two-argument
	 * constructor, or null with the one-argument one, never the set name.
	 */
	private String			hostName;

	/**
	 * Like volumeUID, volumeSet, volumeSetUID and exportSourceType, init leaves this null, so it
	 * gets a value only through its setter.
	 */
	private String			volumeName;

	private String			volumeUID;

	/**
	 * Non-null only when the VLUN's host name passes TPDObjectSet.isObjectSet.
	 */
	private String			hostSetName;

	/**
	 * Starts at 0 and init never changes it, so only setHostSetMemberCount gives it another value.
	 */
	private Integer			hostSetMemberCount		= 0;

	/**
	 * This field and the next two (exported size and host OS) stay null unless their setters are
	 * called, since init does not set them.
	 */
	private Integer			volumesExportedCount;

	private Double			volumesExportedSize;

	private String			hostOS;

	/**
	 * This and the other four path counters stay 0 unless init finds a path summary for an active
	 * export.
	 */
	private int				hostPortsCount			= 0;

	private int				inactivePortsCount		= 0;

	private int				systemPortsCount		= 0;

	private int				availablePathsCount		= 0;

	private int				healthyPathsCount		= 0;

	/**
	 * Null when no path summary was found, and the localized INVALID text when a summary has no
	 * multipath type.
	 */
	private String			multiPathType;

	private String			failedPathPolicy;

	private int				monitorInterval			= 0;

	/**
	 * Taken from the VLUN first, then replaced by the path summary's device name when one is
	 * found.
	 */
	private String			hostDeviceName;

	private ExportType		exportType;

	/**
	 * True when the VLUN reports itself active or lists any active UIDs.
	 */
	private boolean			isActive				= false;

	/**
	 * Name/UID pairs kept unique by name through setHostSetNamesAndUIDs. init fills this list only
	 * for HOST_SET exports.
	 */
	private List<JsonPair<String, String>>	hostSetNamesAndUIDs	= new ArrayList<JsonPair<String, String>>();

	/**
	 * Port name/UID pairs kept unique by name through addPortNameAndUID. init fills this list only
	 * for PORT and HOST_AND_PORT exports.
	 */
	private List<JsonPair<String, String>>	portAndUIDs			= new ArrayList<JsonPair<String, String>>();

	private String			volumeSet;

	private String			volumeSetUID;

	private ExportSourceType	exportSourceType;

	/**
	 * This field and the four below it have getters but no setters, so their values come only from
	 * init.
	 */
	private String			mountPoint;

	private String			volumeGroup;

	/**
	 * Null when the VLUN reports -1 used space, otherwise that value boxed.
	 */
	private Long			usedCapacity;

	private String			volumeWwns;

	private String			vlunUid;

	/**
	 * With no member host name, a host-set VLUN ends up with a null hostName, so init looks up no
	 * path summary for it.
	 */
	public VolumeExportViewWrapperV1(TPDVlun vlun) {
		init(vlun, null);
	}

	/**
	 * hSetHostName is used only when the VLUN's host name is an object set name; otherwise the
	 * VLUN's own host name is kept.
	 */
	public VolumeExportViewWrapperV1(TPDVlun vlun, String hSetHostName) {
		init(vlun, hSetHostName);
	}

	/**
	 * Order matters here. The export type must be set before the final branch reads
	 * this.exportType, and the path summary must be applied after the plain VLUN values so its
	 * device name and LUN replace them.
	 */
	private void init(TPDVlun vlun, String hSetHostName) {
		TPDStorageArray array = SystemUtil.getStorageArray(vlun.getArrayUID());
		// Looked up with the raw VLUN host name, which may be a set name. When no host is found,
		// the UID set below is null.
		TPDHost host = TPDApi.getInstance().getHostManager().getHost(array, vlun.getHostName());

		String hSetName = null;
		String hName = vlun.getHostName();

		// Example: a VLUN whose host name is a set name, built with member host "h1", ends with
		// hostSetName equal to that set name and hostName equal to "h1".
		if (TPDObjectSet.isObjectSet(hName)) {
			hSetName = hName;
			hName = hSetHostName;
		}

		boolean vlunIsActive = false;
		if (vlun.isActive() || !TPDCollectionUtil.nullOrEmpty(vlun.getActiveUIDs())) {
			vlunIsActive = true;
		}

		// Map the vlun type ID to the export type; unknown IDs default to HOST
		ExportType vlunExportType = ExportType.HOST;
		switch (vlun.getType().getID().intValue()) {
		case 2:
			vlunExportType = ExportType.HOST;
			break;
		case 4:
			vlunExportType = ExportType.HOST_SET;
			break;
		case 1:
			vlunExportType = ExportType.PORT;
			break;
		case 3:
			vlunExportType = ExportType.HOST_AND_PORT;
			break;
		default:
			break;
		}

		this.hostName = hName;
		this.hostSetName = hSetName;

		// The display name keeps the raw VLUN host name, so for a host-set export it is the set
		// name while hostName holds the member host.
		setName(vlun.getHostName());
		setSystemWWN(vlun.getArrayUID());
		setUID(host != null ? host.getUID() : null);
		setLun(vlun.getID());
		setHostDeviceName(vlun.getHostDeviceName());
		setIsExportActive(vlunIsActive);
		setExportType(vlunExportType);
		this.mountPoint = vlun.getMountPoint();
		this.volumeGroup = vlun.getVolumeGroup();
		this.usedCapacity = vlun.getUsedSpace() == -1L ? null : Long.valueOf(vlun.getUsedSpace());
		this.volumeWwns = vlun.getDeviceWwns();
		this.vlunUid = vlun.getUID();

		if (vlunIsActive) {
			// Skipped when hName is null, which also keeps the hostName.equals call in
			// getTpdVlunPathSum from running on null.
			TPDVlunPathSum pathSum = hName != null ? getTpdVlunPathSum(vlun, hName) : null;
			if (pathSum != null) {
				setHostPortsCount(pathSum.getHostPorts());
				setInactivePortsCount(pathSum.getInactivePorts());
				setSystemPortsCount(pathSum.getSystemPorts());
				setAvailablePathsCount(pathSum.getAvailablePaths());
				setHealthyPathsCount(pathSum.getHealthyPaths());
				TPDXlatType multiPath = pathSum.getMultiPathType();
				// A missing type is shown as the localized INVALID text rather than left null, and
				// the failed-path policy below is handled the same way.
				setMultiPathType(multiPath != null ? multiPath.toString() : TPDI18N.INVALID());
				TPDXlatType pathPolicy = pathSum.getFailedPathPolicy();
				setFailedPathPolicy(pathPolicy != null ? pathPolicy.toString() : TPDI18N.INVALID());
				setMonitorInterval(pathSum.getMonitorInterval());
				// These two calls replace the device name and LUN set from the VLUN above with the
				// summary's values.
				setHostDeviceName(pathSum.getHostDeviceName());
				setLun(pathSum.getID());
			}
		}

		if (this.exportType == ExportType.HOST_SET) {
			// hSetName is the set name found above, or null when the VLUN's host name was not an
			// object set name.
			getHostSetNamesAndUIDs(hSetName, vlun);
		} else if (this.exportType == ExportType.PORT || this.exportType == ExportType.HOST_AND_PORT) {
			// Each exportable port whose name equals the VLUN's Lpid text yields a pair, but
			// addPortNameAndUID drops repeats of a name, so at most one pair is added. A null Lpid
			// adds nothing.
			List<TPDPort> allPorts = array.getExportablePorts();
			for (TPDBaseObject aport : allPorts) {
				if (vlun.getLpid() != null && aport.getName().equals(vlun.getLpid().toString())) {
					addPortNameAndUID(new JsonPair<String, String>(vlun.getLpid().toString(), aport.getUID()));
				}
			}
		}
	}

	/**
	 * Picks the path source from the VLUN's volume name: a volume set when the name is an object
	 * set, otherwise the volume itself. It then scans that source's path summaries and returns the
	 * first whose host name equals hostName and whose ID equals the VLUN's. It returns null when
	 * the source is not found, nothing matches, or a TPDException is thrown.
	 */
	private TPDVlunPathSum getTpdVlunPathSum(TPDVlun vlun, String hostName) {
		TPDBaseObject pathSource = null;
		String pathTarget = null;
		Iterable<TPDVlunPathSum> pathSummaries = null;
		try {
			if (TPDObjectSet.isObjectSet(vlun.getVolumeName())) {
				pathSource = TPDApi.getInstance().getObjectSetManager()
						.getObjectSet(TPDApi.getStorageArrayByUID(vlun.getArrayUID()), vlun.getVolumeName(), TPDObjectSetType.VOLUME);
				if (pathSource != null) {
					pathSummaries = TPDApi.getInstance().getProvisioningManager().getVlunsPathSum((TPDObjectSet)pathSource);
				}
			} else {
				pathSource = (TPDBaseObject)TPDApi.getInstance().getProvisioningManager().getVolume(vlun);
				if (pathSource != null) {
					pathSummaries = TPDApi.getInstance().getProvisioningManager().getVlunsPathSum((TPDVolume)pathSource);
				}
			}
			if (pathSummaries != null) {
				Iterator<TPDVlunPathSum> iterator = pathSummaries.iterator();
				while (iterator.hasNext()) {
					TPDVlunPathSum pathSum = iterator.next();
					if (hostName.equals(pathSum.getHostName()) && vlun.getID() == pathSum.getID()) {
						return pathSum;
					}
				}
			}
		} catch (TPDException e) {}
		return null;
	}

	/**
	 * Adds at most one host set pair. Given a set name, it looks that set up directly. Without
	 * one, and only for an inactive VLUN whose host name is an object set name, it strips the
	 * prefix from that name and looks the set up by the result. A set that is not found adds
	 * nothing.
	 */
	private void getHostSetNamesAndUIDs(String hostSetName, TPDVlun vlun) {
		TPDObjectSetManagerIfc setMan = TPDApi.getInstance().getObjectSetManager();
		TPDStorageArray array = SystemUtil.getStorageArray(vlun.getArrayUID());

		if (hostSetName != null) {
			TPDObjectSet hostSet = setMan.getObjectSet(array, hostSetName, TPDObjectSetType.HOST);

			if (hostSet != null) {
				setHostSetNamesAndUIDs(hostSet.getName(), hostSet.getUID());
			}
		} else if (!vlun.isActive() && TPDObjectSet.isObjectSet(vlun.getHostName())) {
			String inactiveHostSetName = TPDObjectSet.removePrefix(vlun.getHostName());
			TPDObjectSet hostSet = setMan.getObjectSet(array, inactiveHostSetName, TPDObjectSetType.HOST);

			if (hostSet != null) {
				setHostSetNamesAndUIDs(hostSet.getName(), hostSet.getUID());
			}
		}
	}

	@Override
	public String getHostName() {
		return this.hostName;
	}

	@Override
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	@Override
	public String getVolumeName() {
		return this.volumeName;
	}

	@Override
	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	@Override
	public String getVolumeUID() {
		return this.volumeUID;
	}

	@Override
	public void setVolumeUID(String volumeUID) {
		this.volumeUID = volumeUID;
	}

	@Override
	public String getHostSetName() {
		return this.hostSetName;
	}

	@Override
	public void setHostSetName(String hostSetName) {
		this.hostSetName = hostSetName;
	}

	@Override
	public Integer getHostSetMemberCount() {
		return this.hostSetMemberCount;
	}

	@Override
	public void setHostSetMemberCount(Integer hostSetMemberCount) {
		this.hostSetMemberCount = hostSetMemberCount;
	}

	@Override
	public Integer getVolumesExportedCount() {
		return this.volumesExportedCount;
	}

	@Override
	public void setVolumesExportedCount(Integer volumesExportedCount) {
		this.volumesExportedCount = volumesExportedCount;
	}

	@Override
	public Double getVolumesExportedSize() {
		return this.volumesExportedSize;
	}

	@Override
	public void setVolumesExportedSize(Double volumesExportedSize) {
		this.volumesExportedSize = volumesExportedSize;
	}

	@Override
	public String getHostOS() {
		return this.hostOS;
	}

	@Override
	public void setHostOS(String hostOS) {
		this.hostOS = hostOS;
	}

	@Override
	public int getHostPortsCount() {
		return this.hostPortsCount;
	}

	@Override
	public void setHostPortsCount(int hostPortsCount) {
		this.hostPortsCount = hostPortsCount;
	}

	@Override
	public int getInactivePortsCount() {
		return this.inactivePortsCount;
	}

	@Override
	public void setInactivePortsCount(int inactivePortsCount) {
		this.inactivePortsCount = inactivePortsCount;
	}

	@Override
	public int getSystemPortsCount() {
		return this.systemPortsCount;
	}

	@Override
	public void setSystemPortsCount(int systemPortsCount) {
		this.systemPortsCount = systemPortsCount;
	}

	@Override
	public int getAvailablePathsCount() {
		return this.availablePathsCount;
	}

	@Override
	public void setAvailablePathsCount(int availablePathsCount) {
		this.availablePathsCount = availablePathsCount;
	}

	@Override
	public int getHealthyPathsCount() {
		return this.healthyPathsCount;
	}

	@Override
	public void setHealthyPathsCount(int healthyPathsCount) {
		this.healthyPathsCount = healthyPathsCount;
	}

	@Override
	public String getMultiPathType() {
		return this.multiPathType;
	}

	@Override
	public void setMultiPathType(String multiPathType) {
		this.multiPathType = multiPathType;
	}

	@Override
	public String getFailedPathPolicy() {
		return this.failedPathPolicy;
	}

	@Override
	public void setFailedPathPolicy(String failedPathPolicy) {
		this.failedPathPolicy = failedPathPolicy;
	}

	@Override
	public int getMonitorInterval() {
		return this.monitorInterval;
	}

	@Override
	public void setMonitorInterval(int monitorInterval) {
		this.monitorInterval = monitorInterval;
	}

	@Override
	public String getHostDeviceName() {
		return this.hostDeviceName;
	}

	@Override
	public void setHostDeviceName(String hostDeviceName) {
		this.hostDeviceName = hostDeviceName;
	}

	@Override
	public ExportType getExportType() {
		return this.exportType;
	}

	@Override
	public String getExportTypeLocalized() {
		return this.exportType.getLocalizedString();
	}

	@Override
	public void setExportType(ExportType exportType) {
		this.exportType = exportType;
	}

	@Override
	public List<JsonPair<String, String>> getPortNamesAndUIDs() {
		return this.portAndUIDs;
	}

	/**
	 * Ignores a pair whose port name is already listed, so the first UID seen for a name is the
	 * one kept.
	 */
	@Override
	public void addPortNameAndUID(JsonPair<String, String> portUID) {
		for (JsonPair<String, String> pair : this.portAndUIDs) {
			if (((String)pair.getLeft()).equals(portUID.getLeft())) {
				return;
			}
		}

		this.portAndUIDs.add(portUID);
	}

	@Override
	public List<JsonPair<String, String>> getHostSetNamesAndUIDs() {
		return this.hostSetNamesAndUIDs;
	}

	/**
	 * Appends a pair rather than replacing the list. A name already present is ignored and its
	 * first UID kept.
	 */
	@Override
	public void setHostSetNamesAndUIDs(String hostSetName, String hostSetUID) {
		for (JsonPair<String, String> pair : this.hostSetNamesAndUIDs) {
			if (((String)pair.getLeft()).equals(hostSetName)) {
				return;
			}
		}

		JsonPair<String, String> newEntry = new JsonPair<String, String>(hostSetName, hostSetUID);
		this.hostSetNamesAndUIDs.add(newEntry);
	}

	@Override
	public boolean isExportActive() {
		return this.isActive;
	}

	@Override
	public void setIsExportActive(boolean isActive) {
		this.isActive = isActive;
	}

	@Override
	public String getVolumeSet() {
		return this.volumeSet;
	}

	@Override
	public void setVolumeSet(String volumeSet) {
		this.volumeSet = volumeSet;
	}

	@Override
	public String getVolumeSetUID() {
		return this.volumeSetUID;
	}

	@Override
	public void setVolumeSetUID(String volumeSetUID) {
		this.volumeSetUID = volumeSetUID;
	}

	@Override
	public ExportSourceType getExportSourceType() {
		return this.exportSourceType;
	}

	@Override
	public String getExportSourceTypeLocalized() {
		// Returns null when no source type has been set.
		return this.exportSourceType == null ? null : this.exportSourceType.getLocalizedString();
	}

	@Override
	public void setExportSourceType(ExportSourceType exportSourceType) {
		this.exportSourceType = exportSourceType;
	}

	@Override
	public String getMountPoint() {
		return this.mountPoint;
	}

	@Override
	public String getVolumeGroup() {
		return this.volumeGroup;
	}

	@Override
	public Long getUsedCapacity() {
		return this.usedCapacity;
	}

	@Override
	public String getVolumeWwns() {
		return this.volumeWwns;
	}

	@Override
	public String getVlunUid() {
		return this.vlunUid;
	}
}
