// Stand-in for the storage array's client library: hands out the interface data tracker of each array.
package com.tpd.inform.comm.tcl.tracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TPDTclDataTrackerFactory
{
	private static final TPDTclDataTrackerFactory INSTANCE = new TPDTclDataTrackerFactory();

	private final Map<String, TPDTclInterfaceDataTracker> ifcTrackers =
		new ConcurrentHashMap<String, TPDTclInterfaceDataTracker>();

	private TPDTclDataTrackerFactory()
	{
	}

	public static TPDTclDataTrackerFactory getInstance()
	{
		return INSTANCE;
	}

	public TPDTclInterfaceDataTracker getIfcTracker( String arrayUID )
	{
		return ifcTrackers.computeIfAbsent( arrayUID, uid -> new TPDTclInterfaceDataTracker() );
	}
}
