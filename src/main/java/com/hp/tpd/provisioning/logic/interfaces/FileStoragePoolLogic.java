/*
 * Declares the logic module contract for file storage pools on a system: reads return
 * FileStoragePoolV1 models, listed system-wide or per virtual file server, while every change
 * (remove, create, recover, unmount, modify) returns an ApplicationTaskResponse. Every method
 * takes the request URI and a system UID first and may throw BaseException.
 */
package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.filestoragepool.FileStoragePoolCreateV1;
import com.hp.tpd.provisioning.web.v1.model.filestoragepool.FileStoragePoolModifyV1;
import com.hp.tpd.provisioning.web.v1.model.filestoragepool.FileStoragePoolV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * File Storage Pool Logic Interface
 * 
 *
 */
public interface FileStoragePoolLogic extends LogicModule
{
	/**
	 * Takes no virtual file server UID, unlike getFileStoragePoolWrappersBySystem.
	 */
	List<FileStoragePoolV1> getFileStoragePoolWrappers( URI request, String systemUID ) throws BaseException;

	List<FileStoragePoolV1> getFileStoragePoolWrappersBySystem( URI request, String systemUID, String vfsUID )
			throws BaseException;

	/**
	 * Looks a pool up by system and pool UID alone; getFileStoragePoolWrapper also needs the
	 * owning virtual file server UID.
	 */
	FileStoragePoolV1 getFileStoragePoolWrapperByUID( URI request, String systemUID, String poolUID )
			throws BaseException;

	FileStoragePoolV1 getFileStoragePoolWrapper( URI request, String systemUID, String vfsUID, String poolUID )
			throws BaseException;

	/**
	 * Removes a list of pools by UID at system scope, with no virtual file server UID.
	 */
	ApplicationTaskResponse removeFileStoragePools( URI request, String systemUID, List<String> poolUIDs )
			throws BaseException;

	ApplicationTaskResponse createFileStoragePool( URI request, String systemUID, String vfsUID,
			JsonActionParameters<FileStoragePoolCreateV1> parameters, URI callbackURI ) throws BaseException;

	/**
	 * Takes the same FileStoragePoolCreateV1 parameters and callback URI as createFileStoragePool.
	 */
	ApplicationTaskResponse recoverFileStoragePool( URI request, String systemUID, String vfsUID,
			JsonActionParameters<FileStoragePoolCreateV1> parameters, URI callbackURI ) throws BaseException;

	/**
	 * Unlike create and recover, unmount and modify take no callback URI.
	 */
	ApplicationTaskResponse unmountFileStoragePool( URI request, String systemUID, String vfsUID, String poolUID )
			throws BaseException;

	ApplicationTaskResponse modifyFileStoragePool( URI request, String systemUID, String vfsUID, String poolUID,
			JsonActionParameters<FileStoragePoolModifyV1> parameters ) throws BaseException;
}
