package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.provisioning.web.v1.model.capability.SystemCapabilityV1;
import com.hp.tpd.provisioning.web.v1.model.capability.VolumeCapabilityV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.tpd.inform.data.exception.TPDException;

import java.net.URI;
import java.util.List;

/**
 * Capability Logic Interface
 * 
 *
 */
public interface CapabilityLogic extends LogicModule
{
	/**
	 * Get System Capability Collection
	 * 
	 * @param request - Request
	 * @param online - online
	 * @return Collection of SystemCapabilities
	 * @throws BaseException If there is an error.
	 */
	List<SystemCapabilityV1> getSystemCapabilityWrappers( URI request, String online ) throws BaseException;

	/**
	 * Get System Capability having WWN equal to the one provided.
	 * 
	 * @param request - Request info
	 * @param online - online
	 * @param wwn - wwn for system capability
	 * @return SystemCapability having WWN equal to the wwn
	 * @throws BaseException If there is an error.
	 * 
	 */
	SystemCapabilityV1 getSystemCapabilityWrapperWithWwn( URI request, String online, String wwn ) throws BaseException;

	/**
	 * Get List of volume capabilities which depends on provided Volume UID.
	 * 
	 * @param request - Request
	 * @param online - online
	 * @param volumeUID - Volume UID
	 * @return Collection of VolumeCapabilities
	 * @throws BaseException : error with checked exception
	 * @throws TPDException If there is an error.
	 * 
	 */
	List<VolumeCapabilityV1> getVolumeCapabilityWrappers( URI request, String online, String volumeUID )
			throws BaseException, TPDException;

	/**
	 * Get Volume Capability by Volume UID
	 * 
	 * @param request - Request
	 * @param online - online
	 * @param volumeUID - Volume UID
	 * @return VolumeCapability which belongs to the volume having VolumeUID
	 * @throws BaseException : error with checked exception
	 * 
	 */
	VolumeCapabilityV1 getVolumeCapabilityWrapperWithUID( URI request, String online, String volumeUID )
			throws BaseException;
}
