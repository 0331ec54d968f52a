// Stand-in for the storage array's client library: the array could not be reached.
package com.tpd.inform.data.exception;

public class TPDConnectionException extends TPDException
{
	private static final long serialVersionUID = 1L;

	public TPDConnectionException( String message )
	{
		super( message );
	}
}
