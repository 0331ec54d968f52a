// Stand-in for the storage array's client library: binary capacity units.
package com.tpd.inform.util;

public enum TPDCapacityUnit
{
	B( 1L ), MB( 1024L * 1024L );

	private final long bytes;

	TPDCapacityUnit( long bytes )
	{
		this.bytes = bytes;
	}

	/** The given value, in the given unit, expressed in this unit. */
	public long valueOf( long value, TPDCapacityUnit unit )
	{
		return value * unit.bytes / this.bytes;
	}
}
