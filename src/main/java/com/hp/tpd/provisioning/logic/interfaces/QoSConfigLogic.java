/*
 * Declares QoS configuration operations: listing and fetching configurations with or without a
 * systemUid, creating and updating them, and deleting or enabling or disabling several at once.
 * Changes return an ApplicationTaskResponse, and every method declares BaseException. The two bulk
 * calls take a List of uids and no callback URI.
 */
package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigCreateV1;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigUpdateV1;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

public interface QoSConfigLogic extends LogicModule {

    /**
     * Overloaded by argument count with the systemUid form below.
     */
    List<QoSConfigV1>
            getQoSConfigWrappers(final URI uri, final String cookie) throws BaseException;

    /**
     * Looks up one configuration by uid alone; the overload below also needs systemUid.
     */
    QoSConfigV1 getQoSConfigWrapperByUID(final URI uri, final String cookie, final String uid) throws BaseException;

    List<QoSConfigV1> getQoSConfigWrappers(final URI uri, final String cookie, final String systemUid)
            throws BaseException;

    QoSConfigV1 getQoSConfigWrapperByUID(final URI uri, final String cookie, final String systemUid, final String uid) throws BaseException;

    /**
     * createQoSConfig is overloaded with and without systemUid; both take a QoSConfigCreateV1
     * payload and a callback URI.
     */
    ApplicationTaskResponse createQoSConfig(final URI uri, final String cookie,
            final JsonActionParameters<QoSConfigCreateV1> qoSConfigCreateParams, final URI callbackUri) throws BaseException;

    ApplicationTaskResponse createQoSConfig(final URI uri, final String cookie, final String systemUid,
            final JsonActionParameters<QoSConfigCreateV1> qoSConfigCreateParams, final URI callbackUri) throws BaseException;

    ApplicationTaskResponse
            deleteMultipleQoSConfigs(final URI uri, final String cookie, final List<String> qosConfigUids)
                    throws BaseException;

    /**
     * Update needs systemUid and uid together, with no overload that omits systemUid.
     */
    ApplicationTaskResponse updateQoSConfig(final URI uri, final String cookie, final String systemUid,
            final String uid, final JsonActionParameters<QoSConfigUpdateV1> parameters, final URI callbackUri) throws BaseException;

    /**
     * A single enable flag applies to every uid in qosConfigUids: true enables them all and false
     * disables them all.
     */
    ApplicationTaskResponse enableDisableMultipleQoSConfigs(final URI uri, final String cookie,
			boolean enable, final List<String> qosConfigUids) throws BaseException;
}
