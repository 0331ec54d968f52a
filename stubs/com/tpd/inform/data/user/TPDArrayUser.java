// Stand-in for the storage array's client library: a user of an array with its rights by domain.
package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

public class TPDArrayUser extends TPDBaseObject
{
	private List<TPDDomainPriv> domainPriv = new ArrayList<TPDDomainPriv>();

	public List<TPDDomainPriv> getDomainPriv()
	{
		return domainPriv;
	}
}
