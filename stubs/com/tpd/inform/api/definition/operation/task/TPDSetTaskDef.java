// Stand-in for the storage array's client library: the parameters of the set task operation.
package com.tpd.inform.api.definition.operation.task;

import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.opdef.TPDParamXlatList;

import java.util.Arrays;

public final class TPDSetTaskDef
{
	/** Priority of a task: high, medium, low, in that order. */
	public static final TPDSetTaskDef PRIORITY = new TPDSetTaskDef( new TPDParamXlatList(
		Arrays.asList( new TPDOpXlatType( 1, "High", "high", "high" ),
			new TPDOpXlatType( 2, "Medium", "med", "med" ),
			new TPDOpXlatType( 3, "Low", "low", "low" ) ) ) );

	private final TPDParamXlatList values;

	private TPDSetTaskDef( TPDParamXlatList values )
	{
		this.values = values;
	}

	/** The values the parameter may take on the array with this UID (the same on every array). */
	public TPDParamXlatList getAllowedValues( String arrayUID )
	{
		return values;
	}
}
