// Stand-in for the storage array's client library: runs a job at once, in the calling thread.
package com.tpd.inform.util;

public class TPDJobScheduler
{
	private static final TPDJobScheduler INSTANCE = new TPDJobScheduler();

	public static TPDJobScheduler getInstance()
	{
		return INSTANCE;
	}

	public void scheduleNow( Runnable job )
	{
		job.run();
	}
}
