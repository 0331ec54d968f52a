// Stand-in for the storage array's client library: re-reads the flash cache state of an array.
package com.tpd.inform.comm.tcl.event.polljobs;

import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.exception.TPDException;

public class AfcStateChangesJob implements Runnable
{
	private final String arrayUID;

	public AfcStateChangesJob( String arrayUID )
	{
		this.arrayUID = arrayUID;
	}

	@Override
	public void run()
	{
		try
		{
			TPDApi.getInstance().getFlashCacheManager().getFlashCacheStateDirectFromArray( arrayUID );
		}
		catch ( TPDException e )
		{
			// the state stays as it was
		}
	}
}
