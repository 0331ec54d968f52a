// Stand-in for the storage array's client library: a user's right in one domain (domain ID 0 is the whole array).
package com.tpd.inform.data.user;

public class TPDDomainPriv
{
	private long domainID;

	public TPDDomainPriv( long domainID, String privilege )
	{
		this.domainID = domainID;
	}

	public long getDomainID()
	{
		return domainID;
	}
}
