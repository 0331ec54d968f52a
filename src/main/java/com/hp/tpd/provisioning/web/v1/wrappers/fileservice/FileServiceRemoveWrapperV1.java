/*
 * Carries a file-service removal request. The constructor places a new TPDRemoveFileService in the
 * inherited apiObject, setNodeSlotPortList writes the node list into it, and getRemoveObject
 * returns that populated request.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceRemoveV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDRemoveFileService;

import java.util.List;

public class FileServiceRemoveWrapperV1 extends BaseSetWrapper implements FileServiceRemoveV1 {

	public FileServiceRemoveWrapperV1() 
	{
		super.apiObject = new TPDRemoveFileService();
	}

	public TPDRemoveFileService getRemoveObject() 
	{
			return (TPDRemoveFileService)super.apiObject;
	}

	/**
	 * Casts apiObject, so it depends on apiObject still holding the object the constructor
	 * created.
	 */
	@Override
	public void setNodeSlotPortList(List<String> nodes) 
	{
		((TPDRemoveFileService)apiObject).setNodeSlotPortList(nodes);
	}
}
