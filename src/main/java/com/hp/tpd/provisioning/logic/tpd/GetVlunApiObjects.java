/*
 * Specializes the generic GetApiObjects listing for VLUNs. It overrides how back-end objects are
 * fetched, so that only VLUNs in the domains the session can access are returned, and wraps each
 * one in a v1 REST model. No capacity unit is passed to the base class here.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.web.v1.model.vlun.VlunV1;
import com.hp.tpd.provisioning.web.v1.wrappers.vlun.VlunWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.Set;

public class GetVlunApiObjects
	extends GetApiObjects<VlunV1, TPDVlun>
{

	public GetVlunApiObjects()
	{
		super("vlun");
	}

	public GetVlunApiObjects(String objectDescription)
	{
		super(objectDescription);
	}

	@Override
	protected Iterable<TPDVlun> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken) throws BaseException
	{
		// The list starts as the raw immutable EMPTY constant, which is why the unchecked
		// assignment warning is suppressed.
		@SuppressWarnings("unchecked")
		IList<TPDVlun> objects = IList.EMPTY;
		try
		{
			Set<String> domains = SessionCommunicator.getAccessibleDomains(baseUri, sessionToken, array.getUID());
			objects = TPDApi.getInstance().getProvisioningManager().getVlunsByDomains(array, domains);
			return objects;
		}
		catch (TPDException e)
		{
			// TPD back-end failures are rethrown as BaseException, the only checked exception this
			// override declares.
			throw new BaseException(e);
		}
	}

	@Override
	protected VlunV1 newWrapper(TPDVlun apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException
	{
		return new VlunWrapperV1(apiObject);
	}

}
