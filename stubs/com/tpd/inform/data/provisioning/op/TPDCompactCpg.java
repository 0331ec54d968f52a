// Stand-in for the storage array's client library: a compact CPG operation (trimOnly: only free unused logical disk space).
package com.tpd.inform.data.provisioning.op;

public class TPDCompactCpg
{
	private final boolean keepLds;
	private final Boolean trimOnly;

	public TPDCompactCpg( boolean keepLds, Boolean trimOnly )
	{
		this.keepLds = keepLds;
		this.trimOnly = trimOnly;
	}

	public boolean isTrimOnly()
	{
		return Boolean.TRUE.equals( trimOnly );
	}
}
