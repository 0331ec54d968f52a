/*
 * Declares the logic-module contract for creating, updating and bulk-deleting storage containers,
 * whose request bodies are typed as object-set models. Each operation takes the caller's URI and
 * user token first, returns an ApplicationTaskResponse rather than the container itself, and
 * reports failure as BaseException.
 */
package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.objectset.web.v1.model.ObjectSetCreateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

public interface StorageContainerLogic extends LogicModule {
    ApplicationTaskResponse createStorageContainer(
            URI uri,
            String userToken,
            JsonActionParameters<ObjectSetCreateV1> params)
            throws BaseException;

    /**
     * The target is named by id, and expectedVersion is a separate argument from the update body.
     */
    ApplicationTaskResponse updateStorageContainer(
            URI uri,
            String userToken,
            String expectedVersion,
            String id,
            JsonActionParameters<ObjectSetUpdateV1> params)
            throws BaseException;


    /**
     * One call covers the whole id list and yields a single task response.
     */
    ApplicationTaskResponse deleteStorageContainers(
            URI uri,
            String userToken,
            List<String> storageContainerIds)
            throws BaseException;

}
