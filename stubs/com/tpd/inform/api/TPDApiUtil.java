// Stand-in for the storage array's client library: turns request values into operation values (-1, "not given", gives null).
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;

public class TPDApiUtil
{
	private TPDApiUtil()
	{
	}

	private static Integer given( int value )
	{
		return value < 0 ? null : Integer.valueOf( value );
	}

	public static Integer makeRaid( TPDStorageArray array, int raid )
	{
		return given( raid );
	}

	public static Integer makeSetSize( TPDStorageArray array, int setSize )
	{
		return given( setSize );
	}

	public static Integer makeStepSize( TPDStorageArray array, int stepSize )
	{
		return given( stepSize );
	}

	public static Integer makeAvailability( TPDStorageArray array, int availability )
	{
		return given( availability );
	}

	public static Integer makePrefChunklets( TPDStorageArray array, int prefChunklets )
	{
		return given( prefChunklets );
	}
}
