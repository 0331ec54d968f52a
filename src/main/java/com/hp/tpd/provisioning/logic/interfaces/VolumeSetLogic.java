package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.provisioning.web.v1.model.volume.VCopyCreateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;

/**
 * Volume set logic interface
 */
public interface VolumeSetLogic extends LogicModule {
    /**
     * Creates a volume set copy
     *
     * @param uri       uri to create volume copy
     * @param userToken current user session token
     * @param params    json parameters to create the volume copy
     * @param callback  call back uri to return result of task
     * @return the response from the back end task
     * @throws BaseException standard exception suite
     */
    Object createVolumeSetVCopy(
            URI uri,
            String userToken,
            JsonActionParameters<VCopyCreateV1> params,
            URI callback)
            throws BaseException;
}
