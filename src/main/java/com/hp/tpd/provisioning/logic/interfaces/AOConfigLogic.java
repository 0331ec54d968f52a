package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigCreateV1;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigScheduleV1;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigUpdateV1;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

/**
 * AOConfig Logic interface
 * 
 *
 */
public interface AOConfigLogic extends LogicModule
{

	/**
	 * Get AOConfig collection
	 * 
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param uOM unit
	 * @return List of AOConfigV1 for the inputed systemUID
	 * @throws BaseException If there is an error.
	 */
	List<AOConfigV1> getAOConfigWrappers( URI request, String systemUID, CapacityUnit uOM ) throws BaseException;

	/**
	 * Get AOConfig by UID
	 * 
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param aoConfigUID - AOConfig UID
	 * @return AOConfigV1 for the inputed aoConfigUID, in the provided systemUID
	 * @param uOM - unit
	 * @throws BaseException If there is an error.
	 */
	AOConfigV1 getAOConfigWrapperByUID( URI request, String systemUID, String aoConfigUID, CapacityUnit uOM )
			throws BaseException;

	/**
	 * Get AOConfig collection
	 * 
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param online - online
	 * @param uOM - unit
	 * @return Collection of AOConfigWrappers that belong to a CPG
	 * @throws BaseException If there is an error.
	 */
	List<AOConfigV1> getAOConfigWrappers( URI request, String systemUID, String online, CapacityUnit uOM )
			throws BaseException;

	/**
	 * Get AOConfig by UID
	 * 
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param online - online
	 * @param aoConfigUID - AOConfig UID
	 * @param uOM - unit
	 * @return AOConfigWrapper by AOConfig UID
	 * @throws BaseException If there is an error.
	 */
	AOConfigV1 getAOConfigWrapperByUID( URI request, String systemUID, String online, String aoConfigUID,
			CapacityUnit uOM ) throws BaseException;

	/**
	 * Create AOConfig
	 * 
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param parameters - parameters
	 * @param callbackURI - callbackURI
	 * @return ApplicationTaskResponse
	 * @throws BaseException If there is an error.
	 */
	ApplicationTaskResponse createAOConfig( URI request, String systemUID,
			JsonActionParameters<AOConfigCreateV1> parameters, URI callbackURI ) throws BaseException;

	/**
	 * Create AOConfig
	 * 
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param online - online
	 * @param parameters - parameters
	 * @param callbackURI - callbackURI
	 * @return ApplicationTaskResponse
	 * @throws BaseException If there is an error.
	 */
	ApplicationTaskResponse createAOConfig( URI request, String systemUID, String online,
			JsonActionParameters<AOConfigCreateV1> parameters, URI callbackURI ) throws BaseException;

	/**
	 * Update AOConfig
	 * 
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param online - online
	 * @param aoConfigUID - AOConfig UID
	 * @param parameters - parameters
	 * @param callbackURI - callbackURI
	 * @return ApplicationTaskResponse
	 * @throws BaseException If there is an error.
	 */
	ApplicationTaskResponse updateAOConfig( URI request, String systemUID, String online, String aoConfigUID,
			JsonActionParameters<AOConfigUpdateV1> parameters, URI callbackURI ) throws BaseException;

	/**
	 * Schedule updating AOConfig
	 * 
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param online - online
	 * @param aoConfigUID - AOConfig UID
	 * @param parameters - parameters
	 * @param callbackURI - callbackURI
	 * @return ApplicationTaskResponse
	 * @throws BaseException If there is an error.
	 */
	ApplicationTaskResponse scheduleAOConfig( URI request, String systemUID, String online, String aoConfigUID,
			JsonActionParameters<AOConfigScheduleV1> parameters, URI callbackURI ) throws BaseException;

	/**
	 * Delete list of AOConfigs
	 * 
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param aoConfigUIDs - list of AOConfig UIDs
	 * @return ApplicationTaskResponse
	 * @throws BaseException If there is an error.
	 */
	ApplicationTaskResponse deleteMultipleAOConfigs( URI request, String systemUID, List<String> aoConfigUIDs )
			throws BaseException;

}
