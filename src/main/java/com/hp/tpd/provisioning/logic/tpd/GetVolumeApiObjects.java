/*
 * Lists volumes for the generic GetApiObjects flow and also fetches a single volume by ID, each
 * time limited by what the session may access. The noParent flag set at construction is passed
 * straight to the domain-filtered volume query. The description-based constructor leaves it at its
 * false default. getWrapperWithID validates the system, resolves the array, loads the volume,
 * wraps it and applies the configured capacity unit itself.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.Set;

public class GetVolumeApiObjects
	extends GetApiObjects<VolumeV1, TPDVolume>
{

	protected boolean noParent = false;

	public GetVolumeApiObjects(boolean noParent)
	{
		super("volume", CapacityUnit.MiB);
		this.noParent = noParent;
	}

	public GetVolumeApiObjects(boolean noParent, CapacityUnit capacityUnit)
	{
		super("volume", capacityUnit);
		this.noParent = noParent;
	}

	public GetVolumeApiObjects(String objectDescription, CapacityUnit capacityUnit)
	{
		super(objectDescription, capacityUnit);
	}

	/**
	 * Access to the system is validated before the array is looked up, and an unknown WWN is
	 * reported as forbidden rather than not found. Any failure while loading or wrapping the
	 * volume, including a TPD exception, is wrapped in BaseException.
	 */
	public VolumeV1 getWrapperWithID(URI baseUri, String sessionToken, String systemWWN, long id) throws BaseException
	{
		SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, systemWWN);
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		if (array == null)
		{
			throw ErrorsUtil.reportSystemForbidden();
		}
		try
		{
			TPDVolume tpdVolume = TPDApi.getInstance().getProvisioningManager().getVolumeByID(array, id);
			VolumeV1 newWrapper = newWrapper(tpdVolume, array, baseUri);
			// newWrapper does not set a unit, so the value from the constructor is applied here;
			// it is MiB unless a unit was passed.
			newWrapper.setCapacityUnit(this.capacityUnit);
			return newWrapper;
		}
		catch (Exception ex)
		{
			throw new BaseException(ex);
		}
	}

	@Override
	protected IList<TPDVolume> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken) throws BaseException
	{
		try
		{
			// Domains are resolved per array UID, so the query returns only volumes in domains
			// this session can access.
			Set<String> domains = SessionCommunicator.getAccessibleDomains(baseUri, sessionToken, array.getUID());
			return TPDApi.getInstance().getProvisioningManager().getVolumesByDomains(array, this.noParent, domains);
		}
		catch (Exception ex)
		{
			throw new BaseException(ex);
		}
	}

	@Override
	protected VolumeV1 newWrapper(TPDVolume apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException
	{
		VolumeWrapperV1 wrapper = new VolumeWrapperV1(apiObject);
		return wrapper;
	}

}
