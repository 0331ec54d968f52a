/*
 * Builds device-map entries for a host view of a storage system. It fetches controller nodes and
 * ports through NodesCommunicator and PortsCommunicator and hands each layer to
 * MapUtil.addMapEntries. addNodesAndPorts hangs one host's nodes under the system entry, then
 * ports under those node entries. addPortsAndNodes goes the other way for several hosts: ports
 * under the host entries, then nodes under the port entries. The entries each call returns become
 * the parent list of the next call, so the order is fixed, and every call shares the one mapIndex.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapEntryValidator;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.system.intercomm.NodesCommunicator;
import com.hp.tpd.system.intercomm.PortsCommunicator;
import com.hp.tpd.system.uiview.v1.model.controllernode.ControllerNodeViewV1;
import com.hp.tpd.system.uiview.v1.model.ports.PortsViewV1;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

/**
 * Holds only static package-private helpers, so it is used through its methods and never needs an
 * instance.
 */
public abstract class ProvisioningMapUtil {

	/**
	 * Returns only the port entries; the node entries serve as parents for the ports and are not
	 * part of the result.
	 */
	static List<DeviceMapEntry> addNodesAndPorts(UriInfo uriInfo, String sessionToken, String systemWWN,
			DeviceMapIndexWrapper mapIndex, String hostUID, DeviceMapEntry systemEntry, int childLimit)
			throws BaseException {
		List<ControllerNodeViewV1> nodeResources = NodesCommunicator.getHostViewNodes(uriInfo.getBaseUri(), sessionToken, systemWWN, hostUID);
		List<DeviceMapEntry> nodeEntries = MapUtil.addMapEntries(mapIndex, nodeResources, childLimit, uriInfo, systemEntry);
		
		//to validate port parent child association
		final Map<String, Long> nodeUid2id = nodeResources.stream().collect(Collectors.toMap(DeviceGet::getUID, ControllerNodeViewV1::getNodeID));
		// Building nodeUid2id above needs every node UID to be distinct, since Collectors.toMap
		// throws IllegalStateException on a repeated key.
		List<PortsViewV1> portResources = PortsCommunicator.getHostViewPorts(uriInfo.getBaseUri(), sessionToken, systemWWN, hostUID);
		List<DeviceMapEntry> mapEntries = MapUtil.addMapEntries(mapIndex, portResources, childLimit, uriInfo, nodeEntries, new MapEntryValidator<PortsViewV1>() {
			@Override
			public boolean isChild(PortsViewV1 childResource, String parentUID) {
				// Looks up the parent node's ID by its UID and accepts the port when its node ID
				// equals it, so a node with ID 1 takes a port reporting node 1 and rejects one
				// reporting node 0.
				return nodeUid2id.get(parentUID).equals(childResource.getNodeID());
			}
		});
		return mapEntries;
	}

	/**
	 * Queries nodes and ports for each host and merges them into sets, so a resource seen by
	 * several hosts is added once, as far as its equals and hashCode treat the copies as equal.
	 */
	static List<DeviceMapEntry> addPortsAndNodes(UriInfo uriInfo, String sessionToken, String systemWWN,
			DeviceMapIndexWrapper mapIndex, List<String> hostUIDs, List<DeviceMapEntry> hostEntries, int childLimit)
			throws BaseException {
		// store the relationship of host UID to port UIDs
		final Multimap<String, String> hostUid2portUids = HashMultimap.create();
		final Set<ControllerNodeViewV1> uniqueNodeResources = new HashSet<ControllerNodeViewV1>();
		final Set<PortsViewV1> uniquePortResources = new HashSet<PortsViewV1>();
		// Makes two remote calls per host; an empty hostUIDs list leaves both sets empty, so both
		// map calls get empty lists.
		for (String hostUID : hostUIDs) {
			List<ControllerNodeViewV1> nodeResources = NodesCommunicator.getHostViewNodes(uriInfo.getBaseUri(), sessionToken, systemWWN, hostUID);
			uniqueNodeResources.addAll(nodeResources);
			List<PortsViewV1> portResources = PortsCommunicator.getHostViewPorts(uriInfo.getBaseUri(), sessionToken, systemWWN, hostUID);
			uniquePortResources.addAll(portResources);
			// A host with no ports records no pairs, so the validator rejects every port under
			// that host.
			if(!portResources.isEmpty()) {
				hostUid2portUids.putAll(hostUID, portResources.stream().map(PortsViewV1::getUID).collect(Collectors.toList()));
			}
		}
		// ImmutableList.copyOf takes the HashSet's iteration order, which is unspecified, so entry
		// order does not follow host order.
		List<DeviceMapEntry> portEntries = MapUtil.addMapEntries(mapIndex, ImmutableList.copyOf(uniquePortResources), childLimit, uriInfo, hostEntries,
				new MapEntryValidator<PortsViewV1>() {
			@Override
			public boolean isChild(PortsViewV1 childResource, String parentUID) {
				// A port sits under a host only if that host's query returned it, so a port seen
				// by hosts A and B matches under both.
				return hostUid2portUids.containsEntry(parentUID, childResource.getUID());
			}
		});
		
		// to validate node parent child association
		final Map<String, Long> portUid2nodeID = uniquePortResources.stream().collect(Collectors.toMap(DeviceGet::getUID, PortsViewV1::getNodeID));
		// Returns the node entries placed beneath the port entries. Building portUid2nodeID needs
		// distinct port UIDs among the set, since Collectors.toMap throws on a repeated key.
		return MapUtil.addMapEntries(mapIndex, ImmutableList.copyOf(uniqueNodeResources), childLimit, uriInfo, portEntries,
				new MapEntryValidator<ControllerNodeViewV1>() {
					@Override
					public boolean isChild(ControllerNodeViewV1 childResource, String parentUID) {
						// The parent here is a port UID; a node is accepted when its ID equals the
						// node ID that port reports, e.g. a port on node 2 takes node 2.
						return portUid2nodeID.get(parentUID).equals(childResource.getNodeID());
					}
				});
	}

}
