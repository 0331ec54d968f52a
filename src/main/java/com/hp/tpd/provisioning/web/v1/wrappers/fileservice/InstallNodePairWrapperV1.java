/*
 * Builds a node-pair install request: one TPDInstallFileService is created with the wrapper, each
 * interface setter forwards its value straight into it, and getInstallObject hands back that same
 * instance.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.InstallNodePairV1;
import com.tpd.inform.data.file.op.TPDInstallFileService;

import java.util.List;

public class InstallNodePairWrapperV1 implements InstallNodePairV1 {

	/**
	 * Shared by every setter and by getInstallObject, so setter calls made after getInstallObject
	 * still change the object the caller holds.
	 */
	TPDInstallFileService apiObject = new TPDInstallFileService();

	public TPDInstallFileService getInstallObject()
	{
		return this.apiObject;
	}

	@Override
	public void setNodeSlotPortList(List<String> nodes)
	{
		this.apiObject.setNodeSlotPortList(nodes);
	}

	@Override
	public void setNoWait(Boolean noWait)
	{
		this.apiObject.setNoWait(noWait);
	}

	@Override
	public void setCpgName(String cpgName)
	{
		this.apiObject.setCpgname(cpgName);

	}

	@Override
	public void setCpgDevType(String cpgDevType)
	{
		this.apiObject.setCpgDevType(cpgDevType);

	}

	@Override
	public void setNoNic(boolean noNic)
	{
		this.apiObject.setNoNic(noNic);

	}

	@Override
	public void setFullProvisioning(boolean fullProvisioning)
	{
		this.apiObject.setFullProvisioning(fullProvisioning);

	}

}
