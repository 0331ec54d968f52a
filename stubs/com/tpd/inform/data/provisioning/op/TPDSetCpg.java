// Stand-in for the storage array's client library: the modify CPG operation. Only the settings given (not null, not -1) change.
package com.tpd.inform.data.provisioning.op;

public class TPDSetCpg extends TPDCreateCpg
{
	private String newName;

	public String getNewName()
	{
		return newName;
	}

	public void setNewName( String newName )
	{
		this.newName = newName;
	}
}
