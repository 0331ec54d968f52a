/*
 * Gives the view of one domain. It calls SessionCommunicator.validateSystemAccessible first, then
 * looks the UID up in the data store and returns the object wrapped as a device view.
 */
package com.hp.tpd.security.intercomm;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

/**
 * What the provisioning module asks of the security module: the view of a domain.
 */
public final class DomainCommunicator {

    private DomainCommunicator() {
    }

    /** The domain with the given UID on the system; forbidden when the system or domain cannot be seen. */
    public static DeviceGet getDomainView(URI baseUri, String sessionToken, String systemWWN, String domainUID)
            throws BaseException {
        SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, systemWWN);
        // A null UID skips the lookup and is refused on the next line.
        TPDBaseObject domain = domainUID == null ? null : TPDDataStore.getInstance().get(domainUID);
        // Missing objects, objects that are not domains and domains of another system all get the
        // same 403 error.
        if (!(domain instanceof TPDDomain) || !systemWWN.equals(domain.getArrayUID())) {
            throw ErrorsUtil.makeObjectForbidden("domain", domainUID);
        }
        return new DeviceGetWrapper(domain) {
        };
    }
}
