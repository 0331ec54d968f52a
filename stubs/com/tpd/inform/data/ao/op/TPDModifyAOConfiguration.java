// Stand-in for the storage array's client library: the modify AO configuration operation (newName null keeps the name).
package com.tpd.inform.data.ao.op;

import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.provisioning.TPDCpg;

public class TPDModifyAOConfiguration extends TPDCreateAOConfiguration
{
	private final String newName;

	public TPDModifyAOConfiguration( String name, String newName, TPDCpg tier0cpg, TPDCpg tier1cpg, TPDCpg tier2cpg,
		TPDOpXlatType mode, long tier0minSpaceMiB, long tier0maxSpaceMiB, long tier1minSpaceMiB,
		long tier1maxSpaceMiB, long tier2minSpaceMiB, long tier2maxSpaceMiB )
	{
		super( name, tier0cpg, tier1cpg, tier2cpg, mode, tier0minSpaceMiB, tier0maxSpaceMiB, tier1minSpaceMiB,
			tier1maxSpaceMiB, tier2minSpaceMiB, tier2maxSpaceMiB );
		this.newName = newName;
	}

	public String getNewName()
	{
		return newName;
	}
}
