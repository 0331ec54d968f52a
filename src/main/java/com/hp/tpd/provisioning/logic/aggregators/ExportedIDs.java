/*
 * Holds two separately set groups of numeric IDs, object IDs and set IDs, and renders either group
 * as one comma-separated string through TPDStringUtil.
 */
package com.hp.tpd.provisioning.logic.aggregators;

import com.tpd.inform.util.TPDStringUtil;

import java.util.Set;

public class ExportedIDs
{

	/**
	 * Both sets stay null until their setters run, and each setter keeps the caller's set itself,
	 * so later changes to it show here.
	 */
	private Set<Long> objectIDs = null;

	private Set<Long> setIDs = null;

	public Set<Long> getObjectIDs()
	{
		return this.objectIDs;
	}

	public String getObjectIDsText()
	{
		return TPDStringUtil.getStringBySeparator( this.objectIDs, "," );
	}

	public void setObjectIDs( final Set<Long> objectIDs )
	{
		this.objectIDs = objectIDs;
	}

	public Set<Long> getSetIDs()
	{
		return this.setIDs;
	}

	public String getSetIDsText()
	{
		return TPDStringUtil.getStringBySeparator( this.setIDs, "," );
	}

	public void setSetIDs( final Set<Long> setIDs )
	{
		this.setIDs = setIDs;
	}
}
