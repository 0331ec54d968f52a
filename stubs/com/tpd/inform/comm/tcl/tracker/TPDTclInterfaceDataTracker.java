// Stand-in for the storage array's client library: the numeric limits of an array's command interface.
package com.tpd.inform.comm.tcl.tracker;

import java.util.HashMap;
import java.util.Map;

public class TPDTclInterfaceDataTracker
{
	private final Map<String, Long> constants = new HashMap<String, Long>();

	public TPDTclInterfaceDataTracker()
	{
		// QoS limits: I/O per second, bandwidth in bytes per second
		constants.put( "min_qos_iops_allothers", 1000L );
		constants.put( "max_qos_iops", 2147483647L );
		constants.put( "min_qos_bw_allothers", 100L * 1000L * 1000L );
		constants.put( "max_qos_bw", 9223372036854775L );
	}

	/** The named constant; null when the interface has none of that name. */
	public Long getNumericConstant( String name )
	{
		return constants.get( name );
	}
}
