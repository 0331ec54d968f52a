// Stand-in for the storage array's client library: the create AO configuration operation (tier CPGs may be null; space bounds in MiB, 0 when not set).
package com.tpd.inform.data.ao.op;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.provisioning.TPDCpg;

public class TPDCreateAOConfiguration extends TPDBaseObject
{
	private final TPDCpg[] tierCpgs;
	private final TPDOpXlatType mode;
	private final long[] tierMinSpaceMiB;
	private final long[] tierMaxSpaceMiB;

	public TPDCreateAOConfiguration( String name, TPDCpg tier0cpg, TPDCpg tier1cpg, TPDCpg tier2cpg,
		TPDOpXlatType mode, long tier0minSpaceMiB, long tier0maxSpaceMiB, long tier1minSpaceMiB,
		long tier1maxSpaceMiB, long tier2minSpaceMiB, long tier2maxSpaceMiB )
	{
		setName( name );
		this.tierCpgs = new TPDCpg[] { tier0cpg, tier1cpg, tier2cpg };
		this.mode = mode;
		this.tierMinSpaceMiB = new long[] { tier0minSpaceMiB, tier1minSpaceMiB, tier2minSpaceMiB };
		this.tierMaxSpaceMiB = new long[] { tier0maxSpaceMiB, tier1maxSpaceMiB, tier2maxSpaceMiB };
	}

	/** The CPG of tier 0, 1 or 2 (null when the tier has none). */
	public TPDCpg getTierCpg( int tier )
	{
		return tierCpgs[tier];
	}

	public TPDOpXlatType getMode()
	{
		return mode;
	}

	public long getTierMinSpaceMiB( int tier )
	{
		return tierMinSpaceMiB[tier];
	}

	public long getTierMaxSpaceMiB( int tier )
	{
		return tierMaxSpaceMiB[tier];
	}
}
