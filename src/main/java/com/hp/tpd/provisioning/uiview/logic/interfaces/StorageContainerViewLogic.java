/*
 * Declares the view-layer contract for storage containers. It covers listing and single lookups
 * that return StorageContainerViewV1 models, authorization checks, dialog data for creating a
 * container, and information for deleting several at once. It extends LogicModule, so an
 * implementation can be used wherever that module type is expected. Every method takes the
 * originating operation URI and a system id first, and every method can throw BaseException.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.StorageContainerMultipleDeleteInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.StorageContainerViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.VolumeSetCreateEditDialogDataViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDOperation;

import java.net.URI;
import java.util.List;

public interface StorageContainerViewLogic extends LogicModule {

    /**
     * The first of two list overloads, scoped only by system; the next one adds a domainId, and
     * both take the CapacityUnit used for returned sizes.
     */
    List<StorageContainerViewV1> getStorageContainerWrappers(URI originatingOperation, String systemId,
            CapacityUnit capacityUnit) throws BaseException;

    List<StorageContainerViewV1> getStorageContainerWrappers(URI originatingOperation, String systemId, String domainId,
            CapacityUnit capacityUnit) throws BaseException;

    StorageContainerViewV1 getStorageContainerWrapper(URI originatingOperation, String systemId, String domainId,
            String name, CapacityUnit capacityUnit) throws BaseException;

    /**
     * Authorization comes back as a boolean; creation is checked per system, while the next method
     * checks a given TPDOperation against one named container in a domain.
     */
    boolean isCreateStorageContainerAuthorized(URI operationUri, String systemId) throws BaseException;

    boolean isOpStorageContainerAuthorized(URI operationUri, String systemId, String domainId,
            String storageContainerName, TPDOperation op) throws BaseException;

    VolumeSetCreateEditDialogDataViewWrapperV1 getDialogDataForCreateStorageContainer(URI originatingOperation,
            String systemId) throws BaseException;

    /**
     * Takes a list of fpgNames, so one call covers a batch delete.
     */
    StorageContainerMultipleDeleteInfoV1 getMultiStorageContainerDeleteInfo(URI originatingOperation, String systemId,
            List<String> fpgNames) throws BaseException;

}
