/*
 * Gathers a start/stop request's node list and running flag through its setters;
 * getStartStopObject builds a new TPDStartStopFileService from the node list on each call.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceStartStopV1;
import com.tpd.inform.data.file.op.TPDStartStopFileService;

import java.util.ArrayList;
import java.util.List;

public class FileServiceStartStopWrapperV1 implements FileServiceStartStopV1 {

	/**
	 * Defaults to false until setRunning is called; setRunning(null) stores null.
	 */
	Boolean	startIt	= false;

	List<Integer>	nodes	= new ArrayList<>();

	public TPDStartStopFileService getStartStopObject()
	{
		TPDStartStopFileService sfs = new TPDStartStopFileService();
		sfs.setNodes(nodes);
		return sfs;
	}

	@Override
	public void setNodes(List<Integer> nodes)
	{
		this.nodes = nodes;

	}

	@Override
	public void setRunning(Boolean startIt)
	{
		this.startIt = startIt;

	}

	@Override
	public Boolean getRunning()
	{
		return startIt;
	}

}
