/*
 * Presents a storage host from the TPD API as a REST model object, reading persona, CHAP settings,
 * descriptors and states directly from the wrapped TPDHost. Export statistics (count, exported
 * size, reserved size) and the UIDs of exported volumes and volume sets are computed lazily: the
 * first getter that needs them calls a fetch method, which looks up this host's entry in a map
 * covering every host. Those maps come through PerRequestCache and are built by walking every
 * template VLUN and resolving its host or host set and its volume or volume set by array UID and
 * name. Host paths are merged by name, sorted and kept in fields, and the hypermedia link checks
 * ask SessionCommunicator whether the session may create, edit or delete hosts.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.host;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostPathViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostPathViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostDescriptorsGetV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostPersonaV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.model.base.StateDescription;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.StateDescriptionWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostAgent;
import com.tpd.inform.data.host.TPDHostDescriptors;
import com.tpd.inform.data.host.TPDHostPath;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.host.TPDHostState;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.util.TPDMapUtil;
import com.tpd.inform.datastore.PerRequestCache;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;
import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * The resource URI for this wrapper is built from its UID property through the URITemplate
 * annotation.
 */
@URITemplate("{UID}")
public class HostWrapperV1 extends DeviceGetWrapper implements HostV1 {

	/**
	 * Leaves persona null, so getPersona returns null for wrappers built this way.
	 */
	public HostWrapperV1() {
		super();
	}

	/**
	 * The persona is held beside the host rather than read from it, and may be null, in which case
	 * getPersona returns null.
	 */
	public HostWrapperV1(TPDHost host, TPDHostPersona persona) {
		super(host);
		this.persona = persona;
	}

	/**
	 * Returns null rather than an empty list when the host reports no states. Each state is
	 * localized under the key "HostState." plus its enum name, falling back to the bare name; a
	 * state named X is looked up as "HostState.X". The list order follows the set's iteration
	 * order.
	 */
	public List<StateDescription> getStateDescription() {
		Set<TPDHostState> hostStates = ((TPDHost) apiObject).getHostStates();
		if (hostStates.isEmpty()) {
			return null;
		} else {
			List<StateDescription> description = new ArrayList<StateDescription>();
			for (TPDHostState hostState : hostStates) {
				description.add(new StateDescriptionWrapper(ViewUtils.localizedString("HostState." + hostState.name(),
				        /* defaultValue */hostState.name())));
			}
			return description;
		}
	}

	public HostPersonaV1 getPersona() {
		if (this.persona == null) {
			return null;
		}

		// A new persona wrapper is created on each call rather than kept in a field.
		return new HostPersonaWrapperV1(this.persona);
	}

	/**
	 * These CHAP and unit-attention accessors pass the host's own values through without change.
	 */
	public Boolean isUaRepLun() {
		return ((TPDHost) apiObject).getUaRepLun();
	}

	public Boolean isInitChapEnabled() {
		return ((TPDHost) apiObject).getInitChapEnabled();
	}

	public String getInitChapName() {
		return ((TPDHost) apiObject).getInitChapName();
	}

	public Boolean isTargetChapEnabled() {
		return ((TPDHost) apiObject).getTargetChapEnabled();
	}

	public String getTargetChapName() {
		return ((TPDHost) apiObject).getTargetChapName();
	}

	@Override
	public HostDescriptorsGetV1 getDescriptors() {
		TPDHostDescriptors descriptors = ((TPDHost) apiObject).getDescriptors();

		// A host without descriptors yields null instead of an empty descriptor object.
		if (descriptors == null) {
			return null;
		}

		return new HostDescriptorsGetWrapperV1(descriptors);
	}

	/**
	 * This getter, getVolumesReservedSize and getExportedCount share one flag, so whichever runs
	 * first fills all three values in a single fetch.
	 */
	public Double getVolumesExportedSize() throws BaseException {
		if (!this.exportInformationFetched) {
			fetchExportCountAndSize();
		}
		return volumesExportedSize;
	}

	public Double getVolumesReservedSize() throws BaseException {
		if (!this.exportInformationFetched) {
			fetchExportCountAndSize();
		}
		return volumesReservedSize;
	}

	@Override
	public Integer getExportedCount() throws BaseException {
		if (!this.exportInformationFetched) {
			fetchExportCountAndSize();
		}
		return exportCount;
	}

	@Override
	public List<String> getExportedVolumeUids() throws BaseException {
		// Volume UIDs and volume-set UIDs use their own flag and fetch, separate from the count
		// and size figures, because they come from a different request-wide map.
		if (!this.volumeInformationFetched) {
			fetchVolumeInformation();
		}
		return exportedVolumeUids;
	}

	public List<String> getExportedVolumeSetUids() throws BaseException {
		if (!this.volumeInformationFetched) {
			fetchVolumeInformation();
		}
		return exportedVolumeSetUids;
	}

	/**
	 * Builds the path list once and keeps it in paths. When the host manager reports no paths,
	 * null is returned and paths stays null, so the next call asks the host manager again.
	 */
	@Override
	public List<HostPathViewV1> getHostPaths() {
		if (this.paths == null) {
			IList<TPDHostPath> hostPaths = this.hostManager.getHostPaths((TPDHost) this.apiObject);
			if (TPDCollectionUtil.nullOrEmpty(hostPaths)) {
				return null;
			}
			Map<String, HostPathViewWrapperV1> pathWrappersMap = new HashMap<>();
			this.paths = new ArrayList<HostPathViewV1>();
			for (TPDBaseObject obj : hostPaths) {
				TPDHostPath hostPath = (TPDHostPath)obj;
				String pathName = HostPathViewWrapperV1.getPathName(hostPath);
				// Paths whose computed name is empty are dropped. Paths sharing a name are folded
				// into one wrapper through update, so the output has one entry per distinct name.
				if (StringUtils.isNotEmpty(pathName)) {
					if (pathWrappersMap.containsKey(pathName)) {
						HostPathViewWrapperV1 existingWrapper = pathWrappersMap.get(pathName);
						existingWrapper.update(hostPath);
					} else {
						HostPathViewWrapperV1 newWrapper = new HostPathViewWrapperV1(hostPath, this);
						pathWrappersMap.put(pathName, newWrapper);
						this.paths.add(newWrapper);
					}
				}
			}
			// Sorted case-insensitively by path name; for example, raw paths named "b", "A", "b"
			// become two wrappers ordered "A", "b".
			Collections.sort(this.paths, new Comparator<HostPathViewV1>() {
				@Override
				public int compare(HostPathViewV1 o1, HostPathViewV1 o2) {
					return o1.getPathName().compareToIgnoreCase(o2.getPathName());
				}
			});
		}
		
		return this.paths;
	}

	/**
	 * Joins the sorted path names with commas and no spaces, so the example paths give "A,b". When
	 * getHostPaths returns null the result is null and nothing is kept, so it is computed again on
	 * the next call.
	 */
	public String getHostPathNames() {
		if (this.hostPathNames == null) {
			List<HostPathViewV1> hostPaths = getHostPaths();
			if (hostPaths != null) {
				StringBuilder sb = new StringBuilder();
				Iterator<HostPathViewV1> it = hostPaths.iterator();
				while (it.hasNext()) {
					HostPathViewV1 path = it.next();
					sb.append(path.getPathName());
					if (it.hasNext()) {
						sb.append(",");
					}
				}
				this.hostPathNames = sb.toString();
			}			
		}
		return hostPathNames;
	}

	/**
	 * Function that determines if Host is a system host (Inform agent)
	 *
	 * @return true or false
	 */
	public boolean isSystemHost() {
		boolean bReturn = false;
		// Shadow objects are reported as not being system hosts without any lookup.
		if (!apiObject.isShadowObject()) {
			TPDHostAgent hostAgent = null;
			// Any TPDException raised by the lookups in this block is swallowed, leaving the
			// result false.
			try {
				TPDStorageArray array = TPDApi.getStorageArrayByUID(apiObject.getArrayUID());

				hostAgent = hostManager.getHostAgentByHostID((TPDHost) apiObject);
				if (hostAgent != null) {
					// The agent's OS string is compared case-insensitively with "Inform", and a
					// host without an agent is not a system host.
					if (StringUtils.equalsIgnoreCase(hostAgent.getOS(), "Inform")) {
						bReturn = true;
					}
				}
			} catch (TPDException e) {
				// do nothing
			}
		}
		return bReturn;
	}

	/**
	 * The flag is set before the lookup, so a later getter does not fetch again even if this call
	 * throws. The entry for this host holds [count, exported size, reserved size] in that order.
	 */
	protected void fetchExportCountAndSize() throws BaseException {
		this.exportInformationFetched = true;
		String hostUID = this.apiObject.getUID();
		this.apiObject.getArrayUID();
		List<Long> countAndSize = getHostExportCountAndSize().get(hostUID);
		// A host with no entry, or an entry with fewer than three values, reports zero count and
		// zero sizes.
		if (countAndSize == null || countAndSize.size() < 3) {
			this.exportCount = 0;
			this.volumesExportedSize = 0.0;
			this.volumesReservedSize = 0.0;
		} else {
			Long count = countAndSize.get(0);			
			this.exportCount = count.intValue();
			
			// Both sizes are scaled to the wrapper's capacity unit; an entry of [3, 1000, 2000]
			// gives exportCount 3 and the two sizes scaled from 1000 and 2000.
			long exportedSize = (long)countAndSize.get(1);			
			this.volumesExportedSize = WrapperUtil.getValueScaledAsDouble(exportedSize, this.getCapacityUnit());
			
			long reservedSize = (long)countAndSize.get(2);			
			this.volumesReservedSize = WrapperUtil.getValueScaledAsDouble(reservedSize, this.getCapacityUnit());
		}
	}

	/**
	 * Obtains the host-to-figures map through PerRequestCache under the key
	 * "Host.getHostExportCountAndSize", with the raw builder as the callable; an
	 * InvocationTargetException from it is rethrown wrapped in BaseException.
	 */
	private Map<String, List<Long>> getHostExportCountAndSize() throws BaseException {
		try {
			return PerRequestCache.getOrCreate(new Callable<Map<String, List<Long>>>() {
			    @Override
			    public Map<String, List<Long>> call() throws Exception {
			        return _getHostExportCountAndSizeRaw();
			    }
			}, "Host.getHostExportCountAndSize");
		} catch (InvocationTargetException e) { 
			throw new BaseException(e);
		}
	}

	@Nonnull
	private Map<String, List<Long>> _getHostExportCountAndSizeRaw() throws BaseException {

		Map<String, List<Long>> hostValuesMap = new HashMap<>();
		Map<String, Set<String>> hostVolumesMap = new HashMap<>();

		IList<TPDHost> allHosts;
		IList<TPDVolume> allVolumes;
		IList<TPDVlun>   templateVluns;
		IList<TPDObjectSet> allVsets;
		IList<TPDObjectSet> allHsets;
		
		try {
			allHosts = hostManager.getHosts();
			allVolumes = provManager.getVolumes();
			templateVluns = provManager.getVluns(false);
			allVsets = setManager.getObjectSets(TPDObjectSetType.VOLUME);
			allHsets = setManager.getObjectSets(TPDObjectSetType.HOST);
		} catch (TPDException ex) {
			// Any TPDException while loading the inventory aborts the whole build as a
			// BaseException, so no partial map is returned.
			throw new BaseException(ex);
		}

		// build name maps for matching
		Map<String, Map<String, TPDHost>> hostMap = TPDMapUtil.makeArrayAndNameMap(allHosts);
		// Each name map is keyed first by array UID and then by object name, so a VLUN's names
		// only match objects on its own array.
		Map<String, Map<String, TPDVolume>> volumeMap = TPDMapUtil.makeArrayAndNameMap(allVolumes);
		Map<String, Map<String, TPDObjectSet>> vsetMap = TPDMapUtil.makeArrayAndNameMap(allVsets);
		Map<String, Map<String, TPDObjectSet>> hsetMap = TPDMapUtil.makeArrayAndNameMap(allHsets);
		Map<Long, TPDVolume> id2volume = getVolumeIdMaps().get(allHosts.getFirst().getArrayUID());
			
        // for each VLUN
		if (templateVluns != null) {
			for (TPDBaseObject vlunObj : templateVluns) {
				TPDVlun templateVlun = (TPDVlun)vlunObj;
				
	            // find related host and volume
				TPDHost host = null;
				TPDBaseObject volumeOrSet = null;
				// A VLUN's volume name may denote a volume set; the set prefix is removed before
				// the set lookup. An unmatched name leaves volumeOrSet null, and that VLUN then
				// adds nothing.
				if (TPDObjectSet.isObjectSet(templateVlun.getVolumeName())) {
					String volumeSetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
	                volumeOrSet = getObjectFromMap(vsetMap, templateVlun.getArrayUID(), volumeSetName);
				} else {
					String volumeName = templateVlun.getVolumeName();
	                volumeOrSet = getObjectFromMap(volumeMap, templateVlun.getArrayUID(), volumeName);
				}
				
	            // A template with no active VLUN UIDs is credited by its own host name. Without a
	            // host name it is skipped.
	            if (TPDCollectionUtil.nullOrEmpty(templateVlun.getActiveUIDs())) {
	                if (templateVlun.getHostName() == null) {
	                    continue; // wrong VLUN, no host name and no ActiveVluns
	                } else {
	                    // A plain host name credits that one host, while a host-set name credits
	                    // every member. Members not found on the VLUN's array resolve to null and
	                    // are ignored downstream.
	                    if (!TPDObjectSet.isObjectSet(templateVlun.getHostName())) {
	                        host = getObjectFromMap(hostMap, templateVlun.getArrayUID(), templateVlun.getHostName());
			                addSizesAndCountsToMap(hostValuesMap, hostVolumesMap, volumeMap, host, volumeOrSet, templateVlun);
	                    } else {
		                    // multiple hosts, object set
		                    String hostSetName = TPDObjectSet.removePrefix(templateVlun.getHostName());
		                    TPDObjectSet hostSet = getObjectFromMap(hsetMap, templateVlun.getArrayUID(), hostSetName);
		    				// Unknown or empty host sets contribute nothing.
		    				if (hostSet != null && hostSet.getMemberCount() != 0) {
			    				for (String hostName : hostSet.getMembers()) {
			                        host = getObjectFromMap(hostMap, templateVlun.getArrayUID(), hostName);
					                addSizesAndCountsToMap(hostValuesMap, hostVolumesMap, volumeMap, host, volumeOrSet, templateVlun);
			    				}
		    				}
	                    }
	                }
	            } else {
	                // template VLUN with ActiveLUNS UID
	                // Attention: HostName/VVNames in templateVLUN can be left nulls
	                if (templateVlun.getHostName() == null) {
	                    // set hosts from related ActiveVluns
	                    if (!TPDCollectionUtil.nullOrEmpty(templateVlun.getActiveUIDs())) {
	                        for (String activeUID : templateVlun.getActiveUIDs()) {
	                        	// Here the template names no host, so each active VLUN fetched by
	                        	// UID supplies the host. It is looked up on the active VLUN's own
	                        	// array and paired with the template's volume or set. The active
	                        	// VLUN is passed along so its ID can take part in the duplicate
	                        	// keys.
	                        	TPDVlun activeVlun = (TPDVlun)provManager.getObject(activeUID);
	                            if (activeVlun != null) {
	                                if (activeVlun.getHostName() == null) {
	                                    continue;
	                                } else {
	                                    host = getObjectFromMap(hostMap, activeVlun.getArrayUID(), activeVlun.getHostName());
				                		addSizesAndCountsToMap(hostValuesMap, hostVolumesMap, volumeMap, host, volumeOrSet, activeVlun);
	                                }
	                            } else {
	                                continue; //wrong active LUN UID
	                            }
	                        }
	                    } else {
	                    	//ERROR - templated VLUN based on activeLUNs but UID list is empty
	                        continue;
	                    }
	                } else {
	                	List<TPDVlun> activeVluns = new ArrayList<>();
	                	for (String activeUID : templateVlun.getActiveUIDs()) {
	                		// When the template names a host, active VLUNs are read from the data
	                		// store instead. Both host and volume come from each active VLUN's
	                		// names, so a template volume set is replaced by the single volume
	                		// named on the active VLUN.
	                		TPDVlun activeVlun = (TPDVlun)TPDDataStore.getInstance().get(activeUID);
	                        if (activeVlun != null) {
	        	                volumeOrSet = getObjectFromMap(volumeMap, templateVlun.getArrayUID(), activeVlun.getVolumeName());
	        	                host = getObjectFromMap(hostMap, activeVlun.getArrayUID(), activeVlun.getHostName());
	        	                addSizesAndCountsToMap(hostValuesMap, hostVolumesMap, volumeMap, host, volumeOrSet, activeVlun);
	                        }
	                	}
	                }
	            }
			}
		}
		
		return hostValuesMap;
	}

	/**
	 * Accumulates one VLUN's export into the host's figures, using hostVolumesMap to avoid
	 * double-counting sizes. A volume's sizes are added only the first time its name is seen for
	 * the host, and every further VLUN exporting it only raises the count. For active VLUNs a
	 * second key "name|ID" is recorded, so the same active VLUN seen again is skipped. Example:
	 * volume V via template T adds sizes and count 1; active VLUN 7 on V adds "V|7" and count 2;
	 * active VLUN 7 again is ignored.
	 */
	private void addSizesAndCountsToMap(Map<String, List<Long>> hostValuesMap,
			                            Map<String, Set<String>> hostVolumesMap,
			                            Map<String, Map<String,TPDVolume>> volumeMap,
			                            TPDBaseObject hostObject,
			                            TPDBaseObject volumeOrSetObject,
			                            TPDVlun templateVlun) throws BaseException {
        // A missing host or volume records nothing, not even an empty entry for the host.
        if (hostObject != null && volumeOrSetObject != null) {
        	String hostUID = hostObject.getUID();

        	// if hit host for the first time, create new lists of volumes and value sums
            if (!hostVolumesMap.containsKey(hostUID)) {
                hostVolumesMap.put(hostUID, new HashSet<String>());
            }
            if (!hostValuesMap.containsKey(hostUID)) {
            	// Index 0 is the count, index 1 the exported size and index 2 the reserved size,
            	// the same positions fetchExportCountAndSize reads.
            	hostValuesMap.put(hostUID,new ArrayList<Long>(Arrays.asList(0L, 0L, 0L)));
            }

            Map<Long, TPDVolume> id2volume = getVolumeIdMaps().get(templateVlun.getArrayUID());

			// add direct VolumeSet
            if (volumeOrSetObject instanceof TPDObjectSet) {
            	// An empty volume set contributes nothing; members are looked up by name on the
            	// VLUN's array, and any not found are skipped.
            	if (((TPDObjectSet)volumeOrSetObject).getMemberCount() != 0) {
	                for (String volumeName : ((TPDObjectSet)volumeOrSetObject).getMembers()) {
		                TPDVolume volume = getObjectFromMap(volumeMap, templateVlun.getArrayUID(), volumeName);
		                
		                if (volume != null) {
		                    // Keyed by the member volume's own name.
		                    String volKey = volume.getName();
		                    String activeVolKey = null;
		                    if (templateVlun.isActive()) {
		                        // For an active VLUN with ID 12 on volume V this key is "V|12", so
		                        // each active VLUN counts once per volume.
		                        activeVolKey = volKey + "|" + templateVlun.getID();
		                    }
		                    
		                    if (!hostVolumesMap.get(hostUID).contains(volKey)) {
		                        hostVolumesMap.get(hostUID).add(volKey);
		                        if (templateVlun.isActive())
		                            hostVolumesMap.get(hostUID).add(activeVolKey);
		                        
		                        // new Volume
		                        long exportedSize = 0;
		                        long totalReservedSize = 0;
		                        if (volume != null) {
		                        	// The exported size is the virtual space total. The reserved
		                        	// size adds the admin, user and snapshot space totals, so a
		                        	// volume with totals 10, 20 and 5 adds 35.
		                        	exportedSize = volume.getVirtualSpace().getTotal();
		                        	totalReservedSize = volume.getAdminSpace().getTotal() 
		                        						+ volume.getUserSpace().getTotal() 
		                        						+ volume.getSnapSpace().getTotal();
		                        }
		                        long curExportedSize = 0;
		                        if (hostValuesMap.get(hostUID).size() >= 2) {
		                        	curExportedSize = hostValuesMap.get(hostUID).get(1);
		                        }
		                        curExportedSize += exportedSize;
		                        hostValuesMap.get(hostUID).set(1, curExportedSize);
		
		                        long curReservedSize = 0;
		                        if (hostValuesMap.get(hostUID).size() >= 3) {
		                        	curReservedSize = hostValuesMap.get(hostUID).get(2);
		                        }
		                        curReservedSize += totalReservedSize;
		                        hostValuesMap.get(hostUID).set(2, curReservedSize);
		                        
		                        long curCount = 0;
		                        if (hostValuesMap.get(hostUID).size() >= 1) {
		                        	curCount = hostValuesMap.get(hostUID).get(0);
		                        }
		                        curCount += 1;
		                        hostValuesMap.get(hostUID).set(0, curCount);
		                        
		                    } else if (templateVlun.isActive() && hostVolumesMap.get(hostUID).contains(activeVolKey)) {
		                    	// weird situation, ignore this
		                    	continue;
		                    	
		                    } else {
			                    // existing volume reported via another vlun
			                    if (templateVlun.isActive()) {
			                    	hostVolumesMap.get(hostUID).add(activeVolKey);
			                    }
				                long curCount = 0;
		                        if (hostValuesMap.get(hostUID).size() >= 1) {
		                        	curCount = hostValuesMap.get(hostUID).get(0);
		                        }
		                        curCount += 1;
		                        hostValuesMap.get(hostUID).set(0, curCount);
		                    }
		                }
	                }
                }
            } else {
				// add single volume
				TPDVolume volume = (TPDVolume)volumeOrSetObject;
                // A non-set object is treated as a single volume and keyed by its name, and it
                // follows the same first-seen, repeat and active-key rules as set members.
                String volKey = volumeOrSetObject.getName();
                String activeVolKey = null;
                if (templateVlun.isActive()) {
                    activeVolKey = volKey + "|" + templateVlun.getID();
                }
                
                if (!hostVolumesMap.get(hostUID).contains(volKey)) {
                    hostVolumesMap.get(hostUID).add(volKey);
                    if (templateVlun.isActive())
                        hostVolumesMap.get(hostUID).add(activeVolKey);
                    
                    // new Volume
                    long exportedSize = 0;
                    long totalReservedSize = 0;
                    if (volume != null) {
                    	exportedSize = volume.getVirtualSpace().getTotal();
                    	totalReservedSize = volume.getAdminSpace().getTotal() 
                    						+ volume.getUserSpace().getTotal() 
                    						+ volume.getSnapSpace().getTotal();
                    }
                    long curExportedSize = 0;
                    if (hostValuesMap.get(hostUID).size() >= 2) {
                    	curExportedSize = hostValuesMap.get(hostUID).get(1);
                    }
                    curExportedSize += exportedSize;
                    hostValuesMap.get(hostUID).set(1, curExportedSize);

                    long curReservedSize = 0;
                    if (hostValuesMap.get(hostUID).size() >= 3) {
                    	curReservedSize = hostValuesMap.get(hostUID).get(2);
                    }
                    curReservedSize += totalReservedSize;
                    hostValuesMap.get(hostUID).set(2, curReservedSize);
                    
                    long curCount = 0;
                    if (hostValuesMap.get(hostUID).size() >= 1) {
                    	curCount = hostValuesMap.get(hostUID).get(0);
                    }
                    curCount += 1;
                    hostValuesMap.get(hostUID).set(0, curCount);                    

                } else if (!templateVlun.isActive() || !hostVolumesMap.get(hostUID).contains(activeVolKey)) {
                    // existing volume reported via another vlun
                    if (templateVlun.isActive()) {
                    	hostVolumesMap.get(hostUID).add(activeVolKey);
                    }
	                long curCount = 0;
                    if (hostValuesMap.get(hostUID).size() >= 1) {
                    	curCount = hostValuesMap.get(hostUID).get(0);
                    }
                    curCount += 1;
                    hostValuesMap.get(hostUID).set(0, curCount);
                }				
            }
        }
    }				

	/**
	 * Sets its flag before reading, then splits this host's exported objects into volume UIDs and,
	 * for every object that is not a TPDVolume, volume-set UIDs. Either list stays null when the
	 * host exports nothing of that kind. Order follows the set's iteration order.
	 */
	protected void fetchVolumeInformation() throws BaseException {
		this.volumeInformationFetched = true;
		String hostUID = this.apiObject.getUID();
		String arrayUID = this.apiObject.getArrayUID();
		Map<Long, TPDVolume> id2volume = getVolumeIdMaps().get(arrayUID);
        Set<TPDBaseObject> volumesAndSets = getHostExportMaps().get(hostUID);
        if (!TPDCollectionUtil.nullOrEmpty(volumesAndSets)) {
        	for (TPDBaseObject obj : volumesAndSets) {
        		if (obj instanceof TPDVolume) {
        			TPDVolume volume = (TPDVolume)obj;
	                if (exportedVolumeUids == null) {
	                	exportedVolumeUids = new ArrayList<>();
	                }
			        exportedVolumeUids.add(volume.getUID());
        		} else {
		            if (exportedVolumeSetUids == null) {
		            	exportedVolumeSetUids = new ArrayList<String>();
		            }
		            exportedVolumeSetUids.add(obj.getUID());
        		}
	        }
        }
	}

	/**
	 * Builds, once per request cache key, a map from array UID to that array's id-to-volume map
	 * from the data store. Arrays whose data-store map is null are left out, and an array UID seen
	 * twice keeps its first map.
	 */
	private Map<String, Map<Long, TPDVolume>> getVolumeIdMaps() throws BaseException {
		try {
			return PerRequestCache.getOrCreate(new Callable<Map<String, Map<Long, TPDVolume>>>() {
			    @Override
			    public Map<String, Map<Long, TPDVolume>> call() throws Exception {
					Map<String, Map<Long, TPDVolume>> volumeIdMaps = new HashMap<>();
					IList<TPDStorageArray> arrays = TPDApi.getInstance().getArrayManager().getAllArrays();
					
			    	if (!TPDCollectionUtil.nullOrEmpty(arrays)) {
			    		for (TPDStorageArray array : arrays) {
			    			String arrayUID = array.getUID();
						    Map<Long, TPDVolume> id2volume = TPDDataStore.getInstance().mapById(TPDVolume.class, arrayUID);
						    if (!volumeIdMaps.containsKey(arrayUID)
						    		&& id2volume != null) {
						    	volumeIdMaps.put(arrayUID, id2volume);
						    }
					    }
				    }

					return volumeIdMaps;
			    }
			}, "Host.getVolumeIdMaps");
		} catch (InvocationTargetException e) { 
			throw new BaseException(e);
		}
	}

	/**
	 * Returns the host-to-exported-objects map through PerRequestCache under the key
	 * "Host.getHostExportsMap", wrapping an InvocationTargetException in BaseException.
	 */
	private Map<String, Set<TPDBaseObject>> getHostExportMaps() throws BaseException {
		try {
			return PerRequestCache.getOrCreate(new Callable<Map<String, Set<TPDBaseObject>>>() {
			    @Override
			    public Map<String, Set<TPDBaseObject>> call() throws Exception {
			        return _getHostExportMapsRaw();
			    }
			}, "Host.getHostExportsMap");
		} catch (InvocationTargetException e) { 
			throw new BaseException(e);
		}
	}
	
	@Nonnull
	private Map<String, Set<TPDBaseObject>> _getHostExportMapsRaw() throws BaseException {
		Map<String, Set<TPDBaseObject>> hostExportsMap = new HashMap<>();
		IList<TPDObjectSet> allHsets;

		IList<TPDHost> allHosts;
		IList<TPDVolume> allVolumes;
		IList<TPDVlun>   templateVluns;
		IList<TPDObjectSet> allVsets;
		
		try {
			allHosts = hostManager.getHosts();
			allVolumes = provManager.getVolumes();
			templateVluns = provManager.getVluns(false);
			allVsets = setManager.getObjectSets(TPDObjectSetType.VOLUME);
			allHsets = setManager.getObjectSets(TPDObjectSetType.HOST);
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
		Map<String, Map<String, TPDObjectSet>> hsetMap = TPDMapUtil.makeArrayAndNameMap(allHsets);

		// build name maps for matching
		Map<String, Map<String, TPDHost>> hostMap = TPDMapUtil.makeArrayAndNameMap(allHosts);
		Map<String, Map<String, TPDVolume>> volumeMap = TPDMapUtil.makeArrayAndNameMap(allVolumes);
		Map<String, Map<String, TPDObjectSet>> vsetMap = TPDMapUtil.makeArrayAndNameMap(allVsets);
			
        // for each VLUN
		if (templateVluns != null) {
			for (TPDBaseObject vlunObj : templateVluns) {
				TPDVlun templateVlun = (TPDVlun)vlunObj;
				
	            // find related host and volume
				TPDHost host = null;
				TPDBaseObject volumeOrSet = null;
				if (TPDObjectSet.isObjectSet(templateVlun.getVolumeName())) {
					String volumeSetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
	                volumeOrSet = getObjectFromMap(vsetMap, templateVlun.getArrayUID(), volumeSetName);
				} else {
					String volumeName = templateVlun.getVolumeName();
	                volumeOrSet = getObjectFromMap(volumeMap, templateVlun.getArrayUID(), volumeName);
				}
				
	            if (TPDCollectionUtil.nullOrEmpty(templateVlun.getActiveUIDs())) {
	                if (templateVlun.getHostName() == null) {
	                    continue; // wrong VLUN, no host name and no ActiveVluns
	                } else {
	                    if (!TPDObjectSet.isObjectSet(templateVlun.getHostName())) {
	                        host = getObjectFromMap(hostMap, templateVlun.getArrayUID(), templateVlun.getHostName());
		                	addToObjectMap(hostExportsMap, host, volumeOrSet);
	                    } else {
		                    // multiple hosts, object set
		                    String hostSetName = TPDObjectSet.removePrefix(templateVlun.getHostName());
		                    TPDObjectSet hostSet = getObjectFromMap(hsetMap, templateVlun.getArrayUID(), hostSetName);
		    				if (hostSet != null && hostSet.getMemberCount() != 0) {
			    				for (String hostName : hostSet.getMembers()) {
			                        host = getObjectFromMap(hostMap, templateVlun.getArrayUID(), hostName);
			                        addToObjectMap(hostExportsMap, host, volumeOrSet);
			    				}
		    				}
	                    }
	                }
	            } else {
	                // template VLUN with ActiveLUNS UID
	                // Attention: HostName/VVNames in templateVLUN can be left nulls
	                if (templateVlun.getHostName() == null) {
	                    // set hosts from related ActiveVluns
	                    if (!TPDCollectionUtil.nullOrEmpty(templateVlun.getActiveUIDs())) {
	                        for (String activeUID : templateVlun.getActiveUIDs()) {
	                        	TPDVlun activeVlun = (TPDVlun)provManager.getObject(activeUID);
	                            if (activeVlun != null) {
	                                if (activeVlun.getHostName() == null) {
	                                    continue;
	                                } else {
	                                    host = getObjectFromMap(hostMap, activeVlun.getArrayUID(), activeVlun.getHostName());
	                                	addToObjectMap(hostExportsMap, host, volumeOrSet);
	                                }
	                            } else {
	                                continue; //wrong active LUN UID
	                            }
	                        }
	                    } else {
	                    	//ERROR - templated VLUN based on activeLUNs but UID list is empty
	                        continue;
	                    }
	                } else {
	                	// Unlike the count builder, the template's volume or set is kept here. A
	                	// plain host name on the template credits that host once for each active
	                	// VLUN found, and the set removes repeats. A host-set name credits each
	                	// active VLUN's own host instead.
	                	List<TPDVlun> activeVluns = new ArrayList<>();
	                	for (String activeUID : templateVlun.getActiveUIDs()) {
	                		TPDVlun activeVlun = (TPDVlun)TPDDataStore.getInstance().get(activeUID);
	                        if (activeVlun != null) {
	        	                if (!TPDObjectSet.isObjectSet(templateVlun.getHostName())) {
	                                host = getObjectFromMap(hostMap, templateVlun.getArrayUID(), templateVlun.getHostName());
	        	                	addToObjectMap(hostExportsMap, host, volumeOrSet);
	        	                } else {
	        	                	// A host-set export counts for the member host of each active VLUN.
	        	                	host = getObjectFromMap(hostMap, activeVlun.getArrayUID(), activeVlun.getHostName());
	        	                	addToObjectMap(hostExportsMap, host, volumeOrSet);
	        	                }
	                        }
	                	}
	                }
	            }
			}
		}
		
		return hostExportsMap;
	}

	/**
	 * Ignores a null key or value. Values go into a HashSet, so exporting the same object to a
	 * host through several VLUNs leaves one entry.
	 */
	protected void addToObjectMap(Map<String, Set<TPDBaseObject>> objectMap, TPDBaseObject keyObject, TPDBaseObject valueObject) {
        if (keyObject != null && valueObject != null) {
        	String keyUID = keyObject.getUID();
        	// if hit host for the first time, create new list of volumes
            if (!objectMap.containsKey(keyUID)) {
                objectMap.put(keyUID, new HashSet<TPDBaseObject>());
            }
            objectMap.get(keyUID).add(valueObject);
        }
    }				

	/**
	 * Two-level lookup by array UID and then name; it returns null when either the array or the
	 * name is unknown.
	 */
	protected <T extends TPDBaseObject> T getObjectFromMap(Map<String, Map<String, T>> objMap, String arrayUID, String objName) {
		Map<String, T> arrayObjMap = objMap.get(arrayUID);
		return arrayObjMap == null ? null : arrayObjMap.get(objName);
	}

	/**
	 * Controls the POST link on rel "hosts": the link is offered only when the session may perform
	 * HOST_CREATE on this host's system, checked without domain or object scope.
	 */
	@HypermediaLinkDisabler(rel = "hosts", method = "POST")
	public boolean isCreateHostEnabled(final UriInfo uriInfo, final String sessionToken) {
		return SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken,
		        getSystemWWN(), TPDOperation.HOST_CREATE);
	}

	@HypermediaLinkDisabler(rel = "hostset", method = "POST")
	public boolean isCreateHostSetEnabled(final UriInfo uriInfo, final String sessionToken) {
		return SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken,
		        getSystemWWN(), TPDOperation.HOST_SET_CREATE);
	}

	/**
	 * Delete and edit links are checked with validateUserPermissions, which also receives this
	 * host's domain and UID, so the result depends on the user's rights over this particular host.
	 */
	@HypermediaLinkDisabler(rel = "self", method = "DELETE")
	public boolean isDeleteHostEnabled(final UriInfo uriInfo, final String sessionToken) {
		return SessionCommunicator.validateUserPermissions(uriInfo.getBaseUri(), sessionToken,
		        getSystemWWN(), getDomain(), Arrays.asList(getUID()), TPDOperation.HOST_REMOVE);
	}

	@HypermediaLinkDisabler(rel = "self", method = "PUT")
	public boolean isEditHostEnabled(final UriInfo uriInfo, final String sessionToken) {
		return SessionCommunicator.validateUserPermissions(uriInfo.getBaseUri(), sessionToken,
		        getSystemWWN(), getDomain(), Arrays.asList(getUID()), TPDOperation.HOST_MODIFY);
	}

	/**
	 * Returns the descriptors' OS string, or null when the host has no descriptors.
	 */
	public String getMapNodeDescription() {
		TPDHostDescriptors descriptors = ((TPDHost) apiObject).getDescriptors();
		if (descriptors == null) {
			return null;
		} else {
			return descriptors.getOS();
		}
	}

	/**
	 * Set only by the two-argument constructor; may be null.
	 */
	private TPDHostPersona persona;
	/**
	 * Sizes stay null until the first size or count getter runs fetchExportCountAndSize, which
	 * always assigns them.
	 */
	private Double volumesExportedSize;
	private Double volumesReservedSize;
	/**
	 * Starts at 0, but the getter fetches before returning it, so callers see the fetched value.
	 */
	private Integer exportCount = 0;
	private List<String> exportedVolumeUids;
	private List<String> exportedVolumeSetUids;
	private List<HostPathViewV1> paths;
	private String hostPathNames;
	/**
	 * Guards fetchVolumeInformation; set to true at the start of the fetch.
	 */
	private boolean volumeInformationFetched = false;
	private boolean isSystemHost = false;
	/**
	 * The managers are taken from the TPDApi singleton when each wrapper is created and are
	 * protected, so subclasses can use them.
	 */
	protected TPDHostManagerIfc hostManager = TPDApi.getInstance().getHostManager();
	protected TPDProvisioningManagerIfc provManager = TPDApi.getInstance().getProvisioningManager();
	protected TPDObjectSetManagerIfc setManager = TPDApi.getInstance().getObjectSetManager();
	private static final Logger logger = Logger.getLogger(HostWrapperV1.class);
	/**
	 * Guards fetchExportCountAndSize for the three count and size getters; set at the start of the
	 * fetch.
	 */
	private boolean exportInformationFetched = false;
}
