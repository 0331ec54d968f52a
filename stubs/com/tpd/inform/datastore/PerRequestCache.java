// Stand-in for the storage array's client library: values shared for the rest of a request.
// The stand-in has no request boundary of its own, so every call works the value out afresh;
// a failure of the computation comes back wrapped in an InvocationTargetException.
package com.tpd.inform.datastore;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

public final class PerRequestCache
{
	private PerRequestCache()
	{
	}

	public static <T> T getOrCreate( Callable<T> creator, String... key ) throws InvocationTargetException
	{
		try
		{
			return creator.call();
		}
		catch ( Exception e )
		{
			throw new InvocationTargetException( e, String.join( "/", key ) );
		}
	}
}
