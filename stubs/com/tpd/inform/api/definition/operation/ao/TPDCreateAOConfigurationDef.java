// Stand-in for the storage array's client library: the allowed modes of the create AO configuration operation.
package com.tpd.inform.api.definition.operation.ao;

import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.opdef.TPDParamXlatList;

import java.util.Arrays;

public final class TPDCreateAOConfigurationDef
{
	public static final TPDCreateAOConfigurationDef MODE = new TPDCreateAOConfigurationDef( new TPDParamXlatList(
		Arrays.asList( new TPDOpXlatType( 1, "Performance", "Performance", "Performance" ),
			new TPDOpXlatType( 2, "Balanced", "Balanced", "Balanced" ),
			new TPDOpXlatType( 3, "Cost", "Cost", "Cost" ) ) ) );

	private final TPDParamXlatList values;

	private TPDCreateAOConfigurationDef( TPDParamXlatList values )
	{
		this.values = values;
	}

	public TPDParamXlatList getAllowedValues( String arrayUID )
	{
		return values;
	}
}
