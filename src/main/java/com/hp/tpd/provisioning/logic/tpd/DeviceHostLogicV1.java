/*
 * Serves host-related requests for storage arrays. Read calls check session permissions, look up
 * the array or object through the host manager, and wrap raw TPD objects (hosts, personas, paths,
 * health counts) in V1 response models. Create and update first run a fixed chain of private
 * validators against the request wrapper and the array's current state, throwing BaseException
 * with an HTTP status and extended message at the first failure, and only then hand off to
 * CreateHostExec or UpdateHostExec. Delete goes straight to DeleteHostsExec. The manager fields
 * come from the TPDApi singleton when the instance is built and are shared by every method.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.intercomm.ObjectSetCommunicator;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.provisioning.logic.aggregators.ExportedIDs;
import com.hp.tpd.provisioning.logic.interfaces.HostLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.host.CreateHostExec;
import com.hp.tpd.provisioning.logic.tpd.executors.host.DeleteHostsExec;
import com.hp.tpd.provisioning.logic.tpd.executors.host.UpdateHostExec;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostCreateV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostPathV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostPersonaV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostUpdateV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.tpd.HealthCountsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.host.HostCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.host.HostPathWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.host.HostPersonaWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.host.HostUpdateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.definition.operation.host.TPDCreateHostDef;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.health.TPDHealthCounts;
import com.tpd.inform.data.host.TPDFCHostPath;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostPath;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.host.TPDISCSIHostPath;
import com.tpd.inform.data.opdef.TPDParamPersonaList;
import com.tpd.inform.data.port.TPDDevicePos;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.data.provisioning.aggregate.TPDExported;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDStringUtil;
import com.tpd.inform.util.TPDUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Class for getting host information from the device
 */
public class DeviceHostLogicV1 implements HostLogic {

	/**
	 * Main TPD API host manager for getting hosts from the array.
	 */
	private TPDHostManagerIfc hostMgr = TPDApi.getInstance().getHostManager();
    private TPDObjectSetManagerIfc setMgr = TPDApi.getInstance().getObjectSetManager();
    /**
     * Within this class, only getExportedIDs uses this manager.
     */
    private TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

    private static final Logger logger = Logger.getLogger(DeviceHostLogicV1.class);

	@Override
	public List<HostV1> getHostWrappers(URI reqBaseURI, String sessionToken, CapacityUnit capacityUnit) throws BaseException {
		// Builds a fresh GetHostApiObjects for the requested capacity unit on each call. No
		// checkUserPermissions call is made here, unlike the persona and path methods.
		List<HostV1> hostWrappers = getApiObjects(capacityUnit).getWrappers(reqBaseURI, sessionToken);
		return hostWrappers;
	}

	@Override
	public HostV1 getHostWrapperByUID(URI reqBaseURI, String sessionToken, String hostUID, CapacityUnit capacityUnit) throws BaseException {
		HostV1 hostWrapper = getApiObjects(capacityUnit).getWrapperWithUID(reqBaseURI, sessionToken, hostUID);
		return hostWrapper;
	}

	@Override
	public List<HostV1> getHostWrappers(URI reqBaseURI, String sessionToken, String systemWWN, CapacityUnit capacityUnit) throws BaseException {
		List<HostV1> hostWrappers = getApiObjects(capacityUnit).getWrappers(reqBaseURI, sessionToken, systemWWN);
		return hostWrappers;
	}

  /**
   * Same delegation as the lookup by UID alone, but scoped to one array by systemWWN.
   */
  @Override public HostV1 getHostWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String hostUID, CapacityUnit capacityUnit) throws BaseException {
    HostV1 hostWrapper = getApiObjects(capacityUnit).getWrapper(reqBaseURI, sessionToken, systemWWN, hostUID);
    return hostWrapper;
  }

  @Override
	public List<HostPersonaV1> getHostPersonaWrappers(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
		// Only system-level access is checked: no domain, object list or operation is passed.
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, null, null);
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
    List<TPDHostPersona> objects = hostMgr.getAllPersona(array);
    // A null persona list from the manager becomes an empty list, so callers never receive null.
    if (objects == null) {
        return Collections.emptyList();
    }
    List<HostPersonaV1> wrappers = new ArrayList<HostPersonaV1>();
    for (TPDHostPersona object : objects) {
		wrappers.add(new HostPersonaWrapperV1(object));
    }
    return wrappers;
	}

	@Override
	public HostPersonaV1 getHostPersonaWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String personaUID) throws BaseException {
		TPDHostPersona persona = _getHostPersona(reqBaseURI, sessionToken, systemWWN, personaUID);
		return new HostPersonaWrapperV1(persona);
	}

	/**
	 * Scans every persona of the array in order and returns the first whose UID matches. Both a
	 * null persona list and an unmatched UID end in reportObjectForbidden, not a not-found error.
	 */
	private TPDHostPersona _getHostPersona(URI reqBaseURI, String sessionToken, String systemWWN, String personaUID) throws BaseException {
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, null, null);
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
    List<TPDHostPersona> all = hostMgr.getAllPersona(array);
    // Find the persona with the given UID
    if (all != null) {
        for (TPDHostPersona persona : all) {
          if (TPDStringUtil.nonNullEquals(persona.getUID(), personaUID)) {
            return persona;
          }
        }
    }
    throw ErrorsUtil.reportObjectForbidden();
	}

	@Override
	public List<HostPathV1> getHostPathWrappers(URI reqBaseURI, String sessionToken, String systemWWN, String hostUID) throws BaseException {

		// _getHost runs the per-object permission check and rejects a missing host before any
		// paths are read.
		TPDHost host = _getHost(reqBaseURI, sessionToken, systemWWN, hostUID);
    IList<TPDHostPath> hostPaths = hostMgr.getHostPaths(host);
		if (hostPaths == null) {
            return Collections.emptyList();
        }
		List<HostPathV1> wrappers = new ArrayList<HostPathV1>();
		if (hostPaths != null) {
			for (TPDHostPath hostPath : hostPaths) {
				wrappers.add(new HostPathWrapperV1(hostPath));
			}
		}
		return wrappers;
	}

	@Override
	public List<HostPathV1> getHostPathWrappersForArray(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
		// Reads the host paths the manager reports for the whole array, rather than for one host.
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

		IList<TPDHostPath> hostPaths = hostMgr.getHostPaths(array);
		if (hostPaths == null) {
			return Collections.emptyList();
		}
		List<HostPathV1> wrappers = new ArrayList<HostPathV1>();
		if (hostPaths != null) {
			for (TPDHostPath hostPath : hostPaths) {
				wrappers.add(new HostPathWrapperV1(hostPath));
			}
		}
		return wrappers;
	}

	@Override
	public HostPathV1 getHostPathWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String hostUID, String pathUID) throws BaseException {

		TPDHost host = _getHost(reqBaseURI, sessionToken, systemWWN, hostUID);
		// The path is fetched by UID across all objects and then tied to the requested host. A
		// missing path and a path whose host UID differs from this host's both give the forbidden
		// error. StringUtils.equals treats a null host UID on the path as no match.
		TPDHostPath hostPath = (TPDHostPath) hostMgr.getObject(pathUID);
		if (hostPath == null || !StringUtils.equals(hostPath.getHostUID(), host.getUID())) {
            throw ErrorsUtil.reportObjectForbidden();
		}
		return new HostPathWrapperV1(hostPath);
	}

	@Override
	public List<HostPathV1> getAvailableHostPathWrappers(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
		// Thin public entry point; the work is done in the private helper below.
		return _getAvailableHostPathWrappers(reqBaseURI, sessionToken, systemWWN);
	}

	private List<HostPathV1> _getAvailableHostPathWrappers(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, null, null);
    TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
    // getAvailHostPaths is the array-level query. A null result maps to an empty list below.
    List<TPDHostPath> objects = hostMgr.getAvailHostPaths(array);
    if (objects == null) {
        return Collections.emptyList();
    }
    List<HostPathV1> wrappers = new ArrayList<HostPathV1>();
    for (TPDHostPath object : objects) {
		wrappers.add(new HostPathWrapperV1(object));
    }
    return wrappers;
	}

	@Override
	public HostPathV1 getAvailableHostPathWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String pathUID)
			throws BaseException {
		TPDHostPath path = _getAvailableHostPath(reqBaseURI, sessionToken, systemWWN, pathUID);
		return new HostPathWrapperV1(path);
	}

	private TPDHost _getHost(URI reqBaseURI, String sessionToken, String systemWWN, String hostUID) throws BaseException {
		// The host UID is passed as the object list, so permission is checked against this
		// specific host as well as the system.
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(hostUID), null);
		TPDHost host = (TPDHost) hostMgr.getObject(hostUID);
		if (host == null) {
            throw ErrorsUtil.reportObjectForbidden();
		}
		return host;
	}

	private TPDHostPath _getAvailableHostPath(URI reqBaseURI, String sessionToken, String systemWWN, String pathUID) throws BaseException {
		// The path UID goes through the same per-object permission check as a host UID. The object
		// is then fetched directly by that UID.
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(pathUID), null);
		TPDHostPath path = (TPDHostPath) hostMgr.getObject(pathUID);
		if (path == null) {
			throw ErrorsUtil.reportObjectForbidden();
		}
		return path;
	}


	@Override
	public HealthCountsV1 getHealthCounts(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
		SessionCommunicator.checkUserPermissions(baseUri, sessionToken, systemWWN, null, null, null);
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		// An array not found for the WWN gives the system-forbidden error before the manager is
		// queried.
		if (array == null) {
			throw ErrorsUtil.reportSystemForbidden();
		}
		Map<TPDDevType,TPDHealthCounts> countsMap;
		try {
			// Checked TPDExceptions from the manager are wrapped in BaseException, keeping the
			// method's declared contract.
			countsMap = hostMgr.getHostHealthCountsByDevice(array);
		} catch (TPDException e) {
			throw new BaseException(e);
		}
		// Only the TPDDevType.UNKNOWN entry of the per-device map is wrapped and returned; counts
		// under other device types are not included.
		return new HealthCountsWrapperV1(countsMap.get(TPDDevType.UNKNOWN));
	}

	@Override
	public Integer getDomainCount(URI baseUri, String sessionToken, String systemWWN, String domainName) throws BaseException {
		// Counts entries from getHosts(domainName) that are TPDHost instances, belong to the given
		// array, and whose domain is not the literal "set:.sys_federation_domain_set". Example:
		// three results, one on another array and one in that domain, give a count of 1.
		int count = 0;
  		try {
 			for (TPDBaseObject host : hostMgr.getHosts(domainName)) {
  				if (host instanceof TPDHost && host.getArrayUID().equals(systemWWN) && !host.getDomain().equals("set:.sys_federation_domain_set")) {
  					count++;
  				}
 			}
  		} catch (TPDException e) {
  			throw new BaseException(e);
  		}

  		return Integer.valueOf(count);
	}

  @Override public ExportedIDs getExportedIDs(URI reqBaseURI, String sessionToken, String systemWWN, String hostUID, CapacityUnit capacityUnit)
      throws BaseException {
      // getApiObject applies the capacity unit and resolves the host within systemWWN; the result
      // is cast to TPDHost. The exported volumes and sets are then converted by
      // ProvisioningUtil.make.
      TPDHost tpdHost = (TPDHost) getApiObjects(capacityUnit).getApiObject(reqBaseURI, sessionToken, systemWWN, hostUID);
      TPDExported tpdExported = this.provMgr.getExportedVolumesAndSets(tpdHost);
      return  ProvisioningUtil.make(tpdExported);
  }

  @Override
  public ApplicationTaskResponse deleteMultipleHosts(URI reqBaseURI, String sessionToken, List<String> hostUIDs, boolean force) throws BaseException {
    // All checks on the UID list and the force flag happen inside the executor. A BaseException it
    // throws reaches the caller unchanged, with its status and message.
    DeleteHostsExec deleteHostsExecutor = new DeleteHostsExec(reqBaseURI, sessionToken, hostUIDs, force);
    try {
        ApplicationTaskResponse response = deleteHostsExecutor.execute();
        return response;
    } catch (BaseException ex) {
        ex.getHttpStatusCode();
        ex.getMessage();
        throw ex;
    }
  }

  /**
   * A new helper is built on every call, so no capacity-unit state carries over between requests.
   * Being protected, it can be overridden to supply a different helper.
   */
  protected GetHostApiObjects getApiObjects(CapacityUnit capacityUnit) {
      return new GetHostApiObjects(capacityUnit);
  }

  @Override
  public ApplicationTaskResponse createHost(URI reqBaseURI, String sessionToken, JsonActionParameters<HostCreateV1> parameters, URI reqAbsolutURI)
      throws BaseException {
      // The array must come from the request body here. A null or empty systemWWN fails with 400.
      // The overload below then converts the parameters again and sets the same WWN.
      HostCreateWrapperV1 createWrapper = parameters.convert(HostCreateWrapperV1.class);
      if (StringUtils.isEmpty(createWrapper.getSystemWWN())) {
          throw new BaseException("Missing required parameter", 400)
              .setExtendedErrorMessage("Provisioning.0020", "systemWWN");
      }
      return createHost(reqBaseURI, sessionToken, createWrapper.getSystemWWN(), parameters, reqAbsolutURI);
  }


    @Override
    public ApplicationTaskResponse createHost(URI reqBaseURI, String sessionToken, String systemWWN, JsonActionParameters<HostCreateV1> parameters,
            URI reqAbsolutURI) throws BaseException {

        HostCreateWrapperV1 createWrapper = parameters.convert(HostCreateWrapperV1.class);
        // The systemWWN argument overwrites any value in the body, so the later permission check,
        // lookups and executor all use it. A host set is looked up only when setName is given. A
        // domain starting with "set:" is treated as a domain set name after that four-character
        // prefix, e.g. "set:prod" is looked up as domain set "prod".
        createWrapper.setSystemWWN(systemWWN);

        // Check the user and interface permissions
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, createWrapper.getCreateObject().getDomainName(),
                null, TPDOperation.HOST_CREATE);

        // Look up the storage system
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        // Locate the host set object if there is one
        ObjectSetV1 hostSet = createWrapper.getSetName() != null ? ObjectSetCommunicator.findObjectSetByName(reqBaseURI, sessionToken,
                systemWWN, createWrapper.getSetName(), ObjectSetType.HOST.toString()) : null;

        // Locate the domain set object if there is one
        ObjectSetV1 domainSet = (createWrapper.getDomain() != null) && createWrapper.getDomain().startsWith("set:") ?
                ObjectSetCommunicator.findObjectSetByName(reqBaseURI, sessionToken, systemWWN,
                createWrapper.getDomain().substring(4), ObjectSetType.DOMAIN.toString()) : null;

        // Validation before beginning create
        this.validateCreateHostName(array, createWrapper.getName());
        // Runs after the host name check (missing gives 400, bad pattern gives 400, already on the
        // array gives 409). A null set name skips the pattern check.
        this.validateHostSetName(createWrapper.getSetName());
        // A persona ID of -1 skips validation; any other value must be in the array's allowed
        // list.
        this.validatePersonaId(systemWWN, createWrapper.getPersonaId());
        // Conflict and membership checks use the set objects resolved above. Each returns early
        // when its set is absent.
        this.validateHostsetAndDomainDoNotConflict(hostSet, createWrapper);
        this.validateDomainInSet(hostSet, domainSet, createWrapper);

        // Validate the host paths
        this.validateFcPaths(createWrapper.getFcPaths());
        // Format checks run before the in-use checks, so a malformed path name gets 400 rather
        // than 409.
        this.validateIscsiPaths(createWrapper.getIscsiPaths());
        // The host UID is null because the host does not exist yet, so any path already owned by
        // any host counts as in use.
        this.validateHostPathsForHost(array, null, TPDPortType.FC, createWrapper.getFcPaths());
        this.validateHostPathsForHost(array, null, TPDPortType.ISCSI, createWrapper.getIscsiPaths());
        // All CHAP rules are checked here, before the host set permission check and before
        // anything is created.
        this.validateCreateChapAttributes(createWrapper);

        // Determine if they have permission to edit the host set, if there is one
        if (hostSet != null) {
            // Adding the new host to a set also needs HOST_SET_MODIFY, checked in the set's own
            // domain and against the set's UID.
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, hostSet.getDomain(),
                    Arrays.asList(hostSet.getUID()), TPDOperation.HOST_SET_MODIFY);
        }

        // Create the actual host
        CreateHostExec exec = new CreateHostExec(reqBaseURI, sessionToken, createWrapper);
        // Creation itself and the returned task response come from the executor; nothing on the
        // array changes before this point.
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse updateHost(URI reqBaseURI, String sessionToken, String systemWWN, String hostUID,
            JsonActionParameters<HostUpdateV1> parameters, URI reqAbsolutURI) throws BaseException {

        // Collect the parameters
        HostUpdateWrapperV1 updateWrapper = parameters.convert(HostUpdateWrapperV1.class);

        // Look up the host to edit
        TPDHost host = (TPDHost) hostMgr.getObject(hostUID);
        // A missing host gives ObjectNotFoundException here, before the permission check. _getHost
        // instead reports a missing host as forbidden.
        if (host == null) {
            throw new ObjectNotFoundException("Host not found").setExtendedErrorMessage("Provisioning.0012");
        }

        // HOST_MODIFY is checked against this host's UID only, with no domain passed.
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null,
                Arrays.asList(hostUID), TPDOperation.HOST_MODIFY);

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        // A null name means no rename. Keeping the current name skips the duplicate check.
        this.validateNewHostName(array, host, updateWrapper.getName());
        this.validatePersonaId(systemWWN, updateWrapper.getPersonaId());
        // Path rules come before the persona-versus-active-paths rule; CHAP rules are checked
        // last.
        this.validateEditPathAttributes(array, host, updateWrapper);
        this.validatePersonaChangeWithPaths(host, updateWrapper);
        this.validateEditChapAttributes(host, updateWrapper);

        // Perform the actual host change
        UpdateHostExec exec = new UpdateHostExec(updateWrapper, reqBaseURI, sessionToken, host);
        // The executor receives the host object fetched above, not just its UID.
        return exec.execute();
    }

    private void validateCreateHostName(TPDStorageArray array, String hostName) throws BaseException {
        // Only TPDException is caught. A failed existence lookup is swallowed and the name is
        // accepted, while the BaseExceptions thrown inside still propagate.
        try {
            if (StringUtils.isEmpty(hostName)) {
                throw new BaseException("Missing required parameter", 400)
                    .setExtendedErrorMessage("Provisioning.0020", "name");
            }
            validateHostName(hostName);
            if (hostMgr.isHostExists(array, hostName)) {
                throw new BaseException("Host already exists", 409)
                .setExtendedErrorMessage("Provisioning.0003");
            }
        } catch (TPDException e) {
            // Ignored
        }
    }

    /**
     * Applies only when a host set was found. The new host's domain must equal the set's domain.
     */
    private void validateHostsetAndDomainDoNotConflict(ObjectSetV1 hostSet, HostCreateWrapperV1 createWrapper) throws BaseException {

        // If there is no hostset, don't validate anything
        if (hostSet == null) {
            return;
        }

        // Get the domain name - if it's in a host set
        String domainNameOfHostSet = hostSet.getDomain() == null ? "" : hostSet.getDomain();
        String domainNameOfHost = createWrapper.getDomain() == null ? "" : createWrapper.getDomain();

        if (!TPDUtil.nullEquals(domainNameOfHostSet, domainNameOfHost)) {
            throw new BaseException("Host set domain conflict", 409)
                .setExtendedErrorMessage("Provisioning.0010",
                        hostSet.getName(), domainNameOfHostSet, domainNameOfHost);
        }
    }


    /**
     * Runs only when no host set was named and a domain set was resolved; otherwise the host set
     * rule above governs the domain.
     */
    private void validateDomainInSet(ObjectSetV1 hostSet, ObjectSetV1 domainSet, HostCreateWrapperV1 createWrapper) throws BaseException {

        // If there is a hostset, skip/ignore this
        if (hostSet != null || domainSet == null) {
            return;
        }

        // Get the name of the domain
        String domainName = createWrapper.getDomainInSet() == null ? "" : createWrapper.getDomainInSet();

        // Make sure this is a member of the domain set
        List<String> domainNames = domainSet.getMemberNames() == null ? new ArrayList<String>() : domainSet.getMemberNames();
        if (!domainNames.contains(domainName)) {
            throw new BaseException("domainInSet not found in domain set", 409)
                .setExtendedErrorMessage("Provisioning.0027",
                        domainName, domainSet.getName());
        }
    }

    private void validateNewHostName(TPDStorageArray array, TPDHost host, String newHostName) throws BaseException {
        try {
            if (newHostName != null) {
                validateHostName(newHostName);
                // The duplicate lookup runs only for a real rename. As on create, a TPDException
                // from the lookup lets the name through.
                if (!newHostName.equals(host.getName()) && hostMgr.isHostExists(array, newHostName)) {
                    throw new BaseException("Host already exists", 409)
                    .setExtendedErrorMessage("Provisioning.0003");
                }
            }
        } catch (TPDException e) {
            // Ignored
        }
    }

	/**
	 * Validate host path name attributes against the provided host
	 */
	private void validateHostPathsForHost(TPDStorageArray array, String hostUID, TPDPortType portType, List<String> pathNames) throws BaseException {

		// If there are no paths to validate, skip the validation
		if (TPDCollectionUtil.nullOrEmpty(pathNames)) {
			// Null or empty path lists need no check and skip the array-wide path query.
			return;
		}

		// Make a map for path name to host
		Map<String, String> hostPathMap = new HashMap<String, String>();

        // Builds a map from path name to owning host UID, covering every owned path of the
        // requested port type on the array. FC keys are the host WWN in base 16, upper-cased.
        // iSCSI keys are the iSCSI name as stored, so iSCSI matching is case-sensitive.
        IList<TPDHostPath> hostPaths = hostMgr.getHostPaths(array);
		for (TPDHostPath path : hostPaths) {
			if (path.getHostUID() != null && path.getType().equals(portType)) {
				if (path.getType() == TPDPortType.FC) {
					String pathName = ((TPDFCHostPath) path).getHostWWN().toString(16).toUpperCase();
					hostPathMap.put(pathName, path.getHostUID());
				} else if (path.getType() == TPDPortType.ISCSI) {
					String pathName = ((TPDISCSIHostPath) path).getISCSIName();
					hostPathMap.put(pathName, path.getHostUID());
				}
			}
		}

		// Verify the hosts
		List<String> pathsInUse = new ArrayList<String>();
		for (String pathName : pathNames) {
			// The FC WWN may be lower case, requires upper case.  Do this at the last minute
			if (portType == TPDPortType.FC) {
				// Requested FC names are upper-cased to match the map keys, e.g.
				// "10000000c9abcdef" becomes "10000000C9ABCDEF".
				pathName = pathName.toUpperCase();
			}
			String usedByHostUID = pathName == null ? null : hostPathMap.get(pathName);
			// A path owned by the given hostUID is not a conflict. With hostUID null, every owned
			// path conflicts.
			if (usedByHostUID != null && !StringUtils.equals(usedByHostUID, hostUID)) {
				pathsInUse.add(pathName);
			}
		}
		// All conflicting names are collected first, then reported together as one comma-joined
		// list.
		if (pathsInUse.size() > 0) {
			throw new BaseException("Host paths are already in use", 409)
				.setExtendedErrorMessage("Provisioning.0019", TPDCollectionUtil.toString(pathsInUse, ','));
		}
	}

	/**
	 * Validate the FC and iSCSI path attributes of a host update
	 * @throws BaseException
	 */
	private void validateEditPathAttributes(TPDStorageArray array, TPDHost host, HostUpdateWrapperV1 updateWrapper) throws BaseException {
		// The full replacement list cannot be combined with add or remove lists for the same
		// protocol; doing so gives 409.
		if (updateWrapper.getFcPaths() != null) {
			if (updateWrapper.getFcPathsAdd() != null || updateWrapper.getFcPathsRemove() != null) {
				throw new BaseException("Path attributes conflict", 409)
				.setExtendedErrorMessage("Provisioning.0013", "fiber channel");
			}
		}
		validateFcPaths(updateWrapper.getFcPaths());
		validateFcPaths(updateWrapper.getFcPathsAdd());
		validateFcPaths(updateWrapper.getFcPathsRemove());
		// Replacement paths are checked against this host's own UID, so paths it already owns
		// pass. Added paths use null, so a path already on any host, this one included, is
		// reported as in use. Paths to remove are only checked for format.
		validateHostPathsForHost(array, host.getUID(), TPDPortType.FC, updateWrapper.getFcPaths());
		validateHostPathsForHost(array, null, TPDPortType.FC, updateWrapper.getFcPathsAdd());

		// The same replacement-versus-add/remove rule and checks repeat for iSCSI.
		if (updateWrapper.getIscsiPaths() != null) {
			if (updateWrapper.getIscsiPathsAdd() != null || updateWrapper.getIscsiPathsRemove() != null) {
				throw new BaseException("Path attributes conflict", 409)
				.setExtendedErrorMessage("Provisioning.0013", "iSCSI");
			}
		}
		validateIscsiPaths(updateWrapper.getIscsiPaths());
		validateIscsiPaths(updateWrapper.getIscsiPathsAdd());
		validateIscsiPaths(updateWrapper.getIscsiPathsRemove());
		validateHostPathsForHost(array, host.getUID(), TPDPortType.ISCSI, updateWrapper.getIscsiPaths());
		validateHostPathsForHost(array, null, TPDPortType.ISCSI, updateWrapper.getIscsiPathsAdd());
	}

	/**
	 * Validate that the persona ID is not being changed, if there are active paths
	 * @throws BaseException
	 */
	private void validatePersonaChangeWithPaths(TPDHost host, HostUpdateWrapperV1 updateWrapper) throws BaseException {
		// If the requested persona differs from the existing one and there are active paths, it's invalid
		boolean hasActivePaths = hostHasActivePaths(host);
		// -1 means no persona change was requested. Example: a host with persona 2, a request for
		// 11 and one counted path gives 400.
		if (hasActivePaths && updateWrapper.getPersonaId() != -1 && host.getPersona() != updateWrapper.getPersonaId()) {
			throw new BaseException("Incompatible host persona change", 400)
			.setExtendedErrorMessage("Provisioning.0033",
					Long.toString(host.getPersona()), Long.toString(updateWrapper.getPersonaId()));
		}
	}

	private void validateCreateChapAttributes(HostCreateWrapperV1 createWrapper) throws BaseException {

		// If a target chap is used, there must be an initiator chap
		if (createWrapper.getTargetChapName() != null && createWrapper.getInitiatorChapName() == null) {
			throw new BaseException("Initiator/Target CHAP conflict", 409)
			.setExtendedErrorMessage("Provisioning.0014");
		}

		// Chap name and value must appear together
		validateChapNameValueDoNotConflict(createWrapper.getInitiatorChapName(), createWrapper.getInitiatorChapValue(), true);
		validateChapNameValueDoNotConflict(createWrapper.getTargetChapName(), createWrapper.getTargetChapValue(), false);

		// Chap values for init/target cannot be the same
		validateChapValuesDoNotConflict(createWrapper.getInitiatorChapValue(), createWrapper.getInitiatorChapInHex(),
				createWrapper.getTargetChapValue(), createWrapper.getTargetChapInHex());

		// Parameters must look like good parameters
		validateChapParameters(createWrapper.getInitiatorChapName(), createWrapper.getInitiatorChapValue(), createWrapper.getInitiatorChapInHex());
		validateChapParameters(createWrapper.getTargetChapName(), createWrapper.getTargetChapValue(), createWrapper.getTargetChapInHex());
	}

	private void validateEditChapAttributes(TPDHost host, HostUpdateWrapperV1 updateWrapper) throws BaseException {

		// Target chap cannot be enabled unless initiator chap is enabled
		if (Boolean.TRUE.equals(updateWrapper.getTargetChapEnabled()) && Boolean.FALSE.equals(updateWrapper.getInitiatorChapEnabled())) {
			if (!host.getInitChapEnabled()) {
				throw new BaseException("Initiator/Target CHAP conflict", 409)
				.setExtendedErrorMessage("Provisioning.0014");
			}
		}

		// Each side is validated only when its enabled flag is present in the request. Name, value
		// and format are then checked for that side.
		if (updateWrapper.getInitiatorChapEnabled() != null) {
			validateChapEnabledNameValueDoNotConflict(updateWrapper.getInitiatorChapEnabled(), updateWrapper.getInitiatorChapName(),
					updateWrapper.getInitiatorChapValue(), true);
			validateChapParameters(updateWrapper.getInitiatorChapName(), updateWrapper.getInitiatorChapValue(), updateWrapper.getInitiatorChapInHex());
		}
		if (updateWrapper.getTargetChapEnabled() != null) {
			validateChapEnabledNameValueDoNotConflict(updateWrapper.getTargetChapEnabled(), updateWrapper.getTargetChapName(),
					updateWrapper.getTargetChapValue(), false);
			validateChapParameters(updateWrapper.getTargetChapName(), updateWrapper.getTargetChapValue(), updateWrapper.getTargetChapInHex());
		}

		// Values are compared only when both enabled flags are present.
		if (updateWrapper.getInitiatorChapEnabled() != null && updateWrapper.getTargetChapEnabled() != null) {
			// Chap values for init/target cannot be the same
			validateChapValuesDoNotConflict(updateWrapper.getInitiatorChapValue(), updateWrapper.getInitiatorChapInHex(),
					updateWrapper.getTargetChapValue(), updateWrapper.getTargetChapInHex());
		}
	}


	private void validateChapEnabledNameValueDoNotConflict(Boolean chapEnabled, String chapName, String chapValue, boolean isInitiator) throws BaseException {
		// If enabled=true, a name or a value appears, all three must appear together. Example:
		// enabled=false with no name or value passes, but enabled=false with a name gives 409.
		if ((Boolean.TRUE.equals(chapEnabled) || chapName != null || chapValue != null) &&
				!(Boolean.TRUE.equals(chapEnabled) && chapName != null && chapValue != null)) {
			throw new BaseException("CHAP enabled=true/name/value must appear together", 409)
			.setExtendedErrorMessage("Provisioning.0015",
					isInitiator ? "initiator" : "target");
		}
	}

	private void validateChapNameValueDoNotConflict(String chapName, String chapValue, boolean isInitiator) throws BaseException {
		// Both name and value, or neither; exactly one present gives 409.
		if ((chapName != null || chapValue != null) && (chapName == null || chapValue == null)) {
			throw new BaseException("CHAP name/value must appear together", 409)
				.setExtendedErrorMessage("Provisioning.0011",
						isInitiator ? "initiator" : "target");
		}
	}

	/**
	 * Validate that the initiator and target chaps don't have the same value
	 */
	private void validateChapValuesDoNotConflict(String initChapValue, boolean initChapValueInHex,
			String targetChapValue, boolean targetChapValueInHex) throws BaseException {
		// Hex values are left-padded with zeros to 32 characters and lower-cased before comparing.
		// So hex "1F" becomes 30 zeros followed by "1f" and equals a hex value written out in
		// full. Plain-text values are compared as given.
		String initValue = initChapValueInHex && initChapValue != null ? StringUtils.leftPad(initChapValue, 32, "0").toLowerCase() : initChapValue;
		String targetValue = targetChapValueInHex && targetChapValue != null ? StringUtils.leftPad(targetChapValue, 32, "0").toLowerCase() : targetChapValue;
		if (TPDStringUtil.nonNullEquals(initValue, targetValue)) {
			throw new BaseException("CHAP intiator and target values conflict", 409)
				.setExtendedErrorMessage("Provisioning.0016");
		}
	}

	private boolean hostHasActivePaths(TPDHost host) {
		try {
			// Passes true to getHostPathCount. A count of zero or less, or a TPDException, is
			// treated as no active paths, which permits a persona change.
			if (hostMgr.getHostPathCount(host, true) <= 0) {
				return false;
			}
		} catch (TPDException e) {
			return false;
		}
		return true;
	}

	private void validateHostName(String hostName) throws BaseException {

		// If it does not match the regex it is invalid
		if (hostName != null && !hostName.matches("^[a-zA-Z0-9_.][a-zA-Z0-9_.\\-]{0,30}$")) {
			throw new BaseException("Invalid host name", 400)
				.setExtendedErrorMessage("Provisioning.0028", "host name", hostName);
		}
	}

	private void validateHostSetName(String hostSetName) throws BaseException {
		// If it does not match the regex it is invalid
		if (hostSetName != null && !hostSetName.matches("^[a-zA-Z0-9_.][a-zA-Z0-9_.\\-]{0,26}$")) {
			throw new BaseException("Invalid host set name", 400)
			    .setExtendedErrorMessage("Provisioning.0028", "host set name", hostSetName);
		}
	}

	private void validatePersonaId(String arrayUID, long personaId) throws BaseException {
		// -1 is the value meaning no persona was given, so nothing is checked.
		if (personaId == -1) {
			return;
		}

		List<TPDBaseObject> allowedValues = new ArrayList<TPDBaseObject>();
		// The allowed personas come from the create-host operation definition for this array. They
		// are matched by numeric ID, and a null list makes any ID other than -1 invalid.
		TPDParamPersonaList tpdPersonaList = (TPDParamPersonaList) TPDCreateHostDef.PERSONA.getAllowedValues(arrayUID);

		// The allowed personas for a system are in a list
		if (tpdPersonaList != null) {
			for (TPDBaseObject tpdPersona : tpdPersonaList.getValues()) {

				// After converting to the object, do the check
				if (personaId == tpdPersona.getID()) {
					return;
				}
			}
		}
		// If that wasn't the list of personas, it must be invalid
		throw new BaseException("Invalid persona ID", 400)
			.setExtendedErrorMessage("Provisioning.0028", "persona ID", Long.toString(personaId));
	}

	private void validateFcPaths(List<String> fcPaths) throws BaseException {
		if (!TPDCollectionUtil.nullOrEmpty(fcPaths)) {
			for (String fcPath : fcPaths) {
				// Each FC path must be exactly 16 hex digits, in either case.
				if (!fcPath.matches("^[a-fA-F0-9]{16}$")) {
					throw new BaseException("Invalid FC path", 400)
						.setExtendedErrorMessage("Provisioning.0028", "FC path", fcPath);
				}
			}
		}
	}

	private void validateIscsiPaths(List<String> iscsiPaths) throws BaseException {
		if (!TPDCollectionUtil.nullOrEmpty(iscsiPaths)) {
			for (String iscsiPath : iscsiPaths) {
				// Must start with a letter or digit, followed by up to 222 letters, digits, dots,
				// hyphens or colons, for at most 223 characters.
				if (!iscsiPath.matches("^[a-zA-Z0-9][a-zA-Z0-9.\\-:]{0,222}$")) {
					throw new BaseException("Invalid iSCSI path", 400)
						.setExtendedErrorMessage("Provisioning.0028", "iSCSI path", iscsiPath);
				}
			}
		}
	}

	private void validateChapParameters(String chapName, String chapValue, boolean valueInHex) throws BaseException {
		// A CHAP name may also start with a dot or colon. A hex value must be exactly 32 hex
		// digits. A text value must be 12 to 16 characters, and since "." does not match line
		// terminators, those are rejected.
		if (chapName != null && !chapName.matches("^[a-zA-Z0-9.:][a-zA-Z0-9.\\-:]{0,222}$")) {
			throw new BaseException("Invalid CHAP name", 400)
				.setExtendedErrorMessage("Provisioning.0028", "CHAP name", chapName);
		}
		if (chapValue != null) {
			if (valueInHex) {
				if (!chapValue.matches("^[a-fA-F0-9]{32}$")) {
					throw new BaseException("Invalid CHAP hex value", 400)
						.setExtendedErrorMessage("Provisioning.0028", "CHAP hex value", chapValue);
				}
			}
			else if (!chapValue.matches("^.{12,16}$")) {
				throw new BaseException("Invalid CHAP string value", 400)
					.setExtendedErrorMessage("Provisioning.0028", "CHAP string value", chapValue);
			}
		}
	}

	@Override
	public List<HostV1> getHostWrappersForPort(URI reqBaseURI, String sessionToken, String systemWWN, String portUID, CapacityUnit capacityUnit)
			throws BaseException {
		// Returns an empty list when the port is unknown or has no connected devices.
		List<HostV1> portHostWrappers = new ArrayList<HostV1>();
		Set<String> uniqueHostUIDs = new HashSet<>();
		TPDPort hostPort = SystemUtil.getPort(systemWWN, portUID);
		if (hostPort != null) {
			List<TPDDevicePos> connectedDevices = hostPort.getConnectedTo();
			if (connectedDevices != null && !connectedDevices.isEmpty()) {
				// Every host wrapper on the array is built and mapped by name once, then each
				// connected device name is looked up in that map. Unknown names are skipped, and
				// the UID set keeps one entry per host when several device positions name it.
				// Order follows the connected-device list.
				Map<String, HostV1> wrappersByName = this.getApiObjects(capacityUnit).mapWrappersByName(reqBaseURI, sessionToken, systemWWN);
				for (TPDDevicePos connectedDevice : connectedDevices) {
					String connectedHostName = connectedDevice.getDevice().toString();
					HostV1 wrapper = wrappersByName.get(connectedHostName);
					if ((wrapper != null) && !uniqueHostUIDs.contains(wrapper.getUID())) {
						portHostWrappers.add(wrapper);
						uniqueHostUIDs.add(wrapper.getUID());
					}
				}
			}
		}
        return portHostWrappers;
	}

}
