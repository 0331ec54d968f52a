package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.vlun.VlunCreateV1;
import com.hp.tpd.provisioning.web.v1.model.vlun.VlunV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * Vlun logic interface for actual vLUN logic operations
 */
public interface VlunLogic extends LogicModule {

    /**
     * Creates a new Vlun
     *
     * @param uri    uri for vlun creation
     * @param token    user token
     * @param params   form parameters to create a new vLUN
     * @param callback callback uri
     *
     * @return the response from the back end task
     *
     * @throws BaseException standard exception suite
     */
    ApplicationTaskResponse createVlun(
        URI uri,
        String token,
        JsonActionParameters<VlunCreateV1> params,
        URI callback) throws BaseException;

    /**
     * Creates a new Vlun by system id
     *
     * @param uri    uri for vlun creation
     * @param systemId the ID of the system on which to create the vLUN
     * @param token    user token
     * @param params   form parameters to create a new vLUN
     * @param callback callback uri
     *
     * @return the response from the back end task
     *
     * @throws BaseException standard exception suite
     */
    ApplicationTaskResponse createVlun(
        URI uri,
        String token,
        String systemId,
        JsonActionParameters<VlunCreateV1> params,
        URI callback) throws BaseException;

    /**
     * Returns vLUNs from every system.
     */
    List<VlunV1> getVlunWrappers(
        URI uri,
        String userToken)
        throws BaseException;

    /**
     * Same as the two-argument overload, limited to the given system.
     */
    List<VlunV1> getVlunWrappers(
        URI uri,
        String userToken,
        String systemId)
        throws BaseException;

    /**
     * Reads one vLUN by system id and vLUN id. Both are Strings, so swapping them still compiles.
     */
    VlunV1 getVlunWrapper(
        URI uri,
        String userToken,
        String systemId,
        String vlunId)
        throws BaseException;

    /**
     * Deletes multiple vLuns
     *
     * @param uri uri for vlun deletion
     * @param token user's session token
     * @param vlunIds list of ids of vluns to delete
     * @param force force option
     *
     * @return the response from the back end task
     * @throws BaseException standard exception suite
     */
    ApplicationTaskResponse deleteMultipleVluns(
        URI uri,
        String token,
        List<String> vlunIds,
        boolean force) throws BaseException;

    /**
     * Gets the Active Vluns of a System.
     *
     * @param uri uri for vlun retrieval
     * @param token user's session token
     * @param systemId the ID of the system in which the active vluns should be retrieved
     *
     * @return a list of Vlunwrappers
     * @throws BaseException standard exception suite
     */
    List<VlunV1> getActiveVluns(
        URI uri,
        String token,
        String systemId) throws BaseException;

}
