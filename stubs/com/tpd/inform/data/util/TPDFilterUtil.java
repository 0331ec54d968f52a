// Stand-in for the storage array's client library: filters on lists of array objects.
package com.tpd.inform.data.util;

import com.tpd.inform.data.provisioning.TPDCpg;

import java.util.Collection;
import java.util.stream.Stream;

public final class TPDFilterUtil
{
	private TPDFilterUtil()
	{
	}

	/** The CPGs that no AO configuration uses yet (those with AO configured are filtered out). */
	public static Stream<TPDCpg> filterCpgsWithAoConfigured( Collection<TPDCpg> cpgs )
	{
		return cpgs.stream().filter( cpg -> !cpg.isPartOfAoConfiguration() );
	}
}
