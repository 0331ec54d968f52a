// Stand-in for the storage array's client library: the connection to the array was shut down.
package com.tpd.inform.data.exception;

public class TPDConnectionShutdownException extends TPDException
{
	private static final long serialVersionUID = 1L;

	public TPDConnectionShutdownException( String message )
	{
		super( message );
	}
}
