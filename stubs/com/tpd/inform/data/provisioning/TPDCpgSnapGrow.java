// Stand-in for the storage array's client library: how a CPG grows (increment, warning and limit in bytes; -1 when not set).
package com.tpd.inform.data.provisioning;

public class TPDCpgSnapGrow
{
	private long size = -1;
	private long warning = -1;
	private long limit = -1;
	private long point = -1;
	private String params;

	public long getSize()
	{
		return size;
	}

	public void setSize( long size )
	{
		this.size = size;
	}

	public long getWarning()
	{
		return warning;
	}

	public void setWarning( long warning )
	{
		this.warning = warning;
	}

	public long getLimit()
	{
		return limit;
	}

	public void setLimit( long limit )
	{
		this.limit = limit;
	}

	/** The free space below which the CPG grows. */
	public long getPoint()
	{
		return point;
	}

	/** The parameters the CPG creates its logical disks with, as text. */
	public String getParams()
	{
		return params;
	}
}
