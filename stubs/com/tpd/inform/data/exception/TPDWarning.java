// Stand-in for the storage array's client library: an operation ended with a warning from the array.
package com.tpd.inform.data.exception;

public class TPDWarning extends Exception
{
	private static final long serialVersionUID = 1L;

	public TPDWarning( String message )
	{
		super( message );
	}
}
