package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableCpgSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgCompactV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgCreateV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.exception.TPDWarning;
import com.tpd.inform.data.provisioning.TPDEstimatedSpace;

import java.net.URI;
import java.util.List;

/**
 * Cpg Logic Interface
 * 
 *
 */
public interface CpgLogic extends LogicModule
{
	/**
	 * Get collection of Cpgs for the inputed system UID
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param capacityUnit - capacity unit
	 * @return Collection of CpgV1
	 * @throws BaseException : error with checked exception
	 * 
	 */
	List<CpgV1> getCpgs( URI request, String systemUID, CapacityUnit capacityUnit ) throws BaseException;

	/**
	 * Get collection of Cpgs for the inputed system UID and domain Uid.
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param domainUID - domain UID
	 * @param capacityUnit - capacity unit
	 * @return Collection of CpgV1
	 * @throws BaseException : error with checked exception
	 * 
	 */
	public List<CpgV1> getCpgs( URI request, String systemUID, String domainUID, CapacityUnit capacityUnit )
			throws BaseException;

	/**
	 * Get collection of Cpgs for the inputed system UID.
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param domainUID - domain UID
	 * @param with - with name
	 * @param capacityUnit - capacity unit
	 * @return Collection of CpgV1
	 * @throws BaseException : error with checked exception
	 * 
	 */
	List<CpgV1> getCpgs( URI request, String systemUID, String domainUID, String with, CapacityUnit capacityUnit )
			throws BaseException;

	/**
	 * Get Cpg for provided domain UID
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param domainUID - domain UID
	 * @param cpgUID - Cpg UID
	 * @param capacityUnit - capacity unit
	 * @return CpgV1 
	 * @throws BaseException : error with checked exception
	 * 
	 */
	public CpgV1 getCpg( URI request, String systemUID, String domainUID, String cpgUID, CapacityUnit capacityUnit )
			throws BaseException;

	/**
	 * Get Cpg for provided Cpg UID
	 * @param request - Request
	 * @param systemUID - System UID 
	 * @param cpgUID - CPG UID
	 * @param capacityUnit - capacity unit 
	 * @return CpgV1 
	 * @throws BaseException : error with checked exception
	 * 
	 */
	public CpgV1 getCpgWithUID( URI request, String systemUID, String cpgUID, CapacityUnit capacityUnit ) 
			throws BaseException;

	/**
	 * Get Parameters for making CPG
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param domainUID - Domain UID
	 * @return AvailableCpgSettingsV1 
	 * @throws BaseException : error with checked exception
	 * 
	 */
	public AvailableCpgSettingsV1 getAvailCpgParameters( URI request, String systemUID, String domainUID )
			throws BaseException;

	/**
	 * Get Parameters for making CPG
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param domainUID - Domain UID
	 * @param simulatedFuture 
	 * @return AvailableCpgSettingsV1 
	 * @throws BaseException : error with checked exception
	 * 
	 */
	public AvailableCpgSettingsV1 getAvailCpgParameters( URI request, String systemUID, String domainUID,
			final Boolean simulatedFuture ) throws BaseException;

	/**
	 * Create Cpg.
	 * @param request - Request info
	 * @param systemUID - System UID
	 * @param parameters - parameters
	 * @param callbackURI - callbackURI
	 * @return ApplicationTaskResponse
	 * @throws BaseException : checked exception
	 * 
	 */
	ApplicationTaskResponse createCpg( URI request, String systemUID, JsonActionParameters<CpgCreateV1> parameters,
			URI callbackURI ) throws BaseException;

	/**
	 * Create Cpg.
	 * @param request - Request info
	 * @param systemUID - System UID 
	 * @param domainUID - Domain UID
	 * @param parameters - parameters
	 * @param callbackURI - callbackURI
	 * @return ApplicationTaskResponse
	 * @throws BaseException : checked exception
	 * 
	 */
	public ApplicationTaskResponse createCpg( URI request, String systemUID, String domainUID,
			JsonActionParameters<CpgCreateV1> parameters, URI callbackURI ) throws BaseException;

	/**
	 * Delete Cpg for provided system UID and domain UID
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param domainUID - Domain UID
	 * @param cpgUID CPG UID
	 * @return ApplicationTaskResponse
	 * @throws BaseException : error with checked exception
	 * 
	 */
	public ApplicationTaskResponse removeCpg( URI request, String systemUID, String domainUID, String cpgUID )
			throws BaseException;

	/**
	 * Compact Cpg
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param domainUID - domainUID
	 * @param parameters - parameters
	 * @param callbackURI - callbackURI
	 * @return ApplicationTaskResponse
	 * @throws BaseException : error with checked exception
	 * @throws TPDWarning warning 
	 * @throws InterruptedException interrupted 
	 * 
	 */
	public ApplicationTaskResponse compactCpg( URI request, String systemUID, String domainUID,
			JsonActionParameters<CpgCompactV1> parameters, URI callbackURI )
			throws BaseException, TPDWarning, InterruptedException;

	/**
	 * Get health count for system UID and domain UID
	 * @param request Request
	 * @param systemUID - System UID
	 * @param domainUID - Domain UID
	 * @return An instance of HealthCountsV1
	 * @throws BaseException if a checked exception occurs
	 * 
	 */
	public HealthCountsV1 getHealthCounts( URI request, String systemUID, String domainUID ) throws BaseException;

	/**
	 * Modify Cpg
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param domainUID - Domain UID
	 * @param cpgUID - CPG UID
	 * @param parameters - parameters
	 * @param callbackURI - callbackURI
	 * @return ApplicationTaskResponse
	 * @throws BaseException : error with checked exception
	 * 
	 */
	public ApplicationTaskResponse modifycpg( URI request, String systemUID, String domainUID, String cpgUID,
			JsonActionParameters<CpgEditV1> parameters, URI callbackURI ) throws BaseException;

	/**
	 * Remove CPGs
	 * @param request - Request
	 * @param systemUID - System
	 * @param cpgUIDs -CPG UIDs
	 * @return ApplicationTaskResponse
	 * @throws BaseException : error with checked exception
	 * 
	 */
	public ApplicationTaskResponse removeCpgs( URI request, String systemUID, List<String> cpgUIDs )
			throws BaseException;

	/**
	 * Refresh CPG
	 * @param request - Request
	 * @param systemUID - System
	 * @param cpgUID - CPG 
	 * @param domainUID - domain UID
	 * @return ApplicationTaskResponse
	 * @throws BaseException : error with checked exception
	 * 
	 */
	public ApplicationTaskResponse refreshCpg( URI request, String systemUID, String cpgUID, String domainUID )
			throws BaseException;

	/**
	 * Get Estimated Space
	 * @param request - Request
	 * @param systemUID - System UID
	 * @param domainUID - Domain UID
	 * @param cpgUID CPG UID
	 * @return An instance of TPDEstimatedSpace
	 * @throws BaseException : error with checked exception
	 * @throws TPDException : error
	 * 
	 */
	TPDEstimatedSpace getEstimatedSpace( URI request, String systemUID, String domainUID, String cpgUID )
			throws BaseException, TPDException;
}
