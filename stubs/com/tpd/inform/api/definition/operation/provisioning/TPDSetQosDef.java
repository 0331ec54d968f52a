// Stand-in for the storage array's client library: the allowed target types and priorities of the set QoS operation.
package com.tpd.inform.api.definition.operation.provisioning;

import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.opdef.TPDParamXlatList;

import java.util.Arrays;

public final class TPDSetQosDef
{
	public static final TPDSetQosDef TARGET_TYPE = new TPDSetQosDef( new TPDParamXlatList( Arrays.asList(
		new TPDOpXlatType( 1, "Volume Set", "vvset", "vvset" ),
		new TPDOpXlatType( 2, "Domain", "domain", "domain" ),
		new TPDOpXlatType( 3, "System", "sys", "sys" ) ) ) );

	public static final TPDSetQosDef PRIORITY = new TPDSetQosDef( new TPDParamXlatList( Arrays.asList(
		new TPDOpXlatType( 1, "Low", "low", "low" ),
		new TPDOpXlatType( 2, "Normal", "normal", "normal" ),
		new TPDOpXlatType( 3, "High", "high", "high" ) ) ) );

	private final TPDParamXlatList values;

	private TPDSetQosDef( TPDParamXlatList values )
	{
		this.values = values;
	}

	public TPDParamXlatList getAllowedValues( String arrayUID )
	{
		return values;
	}
}
