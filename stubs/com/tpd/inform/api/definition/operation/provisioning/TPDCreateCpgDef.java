// Stand-in for the storage array's client library: the allowed growth settings of the create CPG operation, in MiB (0 for limit or warning: none).
package com.tpd.inform.api.definition.operation.provisioning;

import com.tpd.inform.data.opdef.TPDParamRange;

public final class TPDCreateCpgDef
{
	public static final TPDCreateCpgDef GROWTH_INCREMENT =
		new TPDCreateCpgDef( new TPDParamRange( 8L * 1024, 2L * 1024 * 1024, 1, false ) );

	public static final TPDCreateCpgDef GROWTH_LIMIT =
		new TPDCreateCpgDef( new TPDParamRange( 0, 1024L * 1024 * 1024, 1, false ) );

	public static final TPDCreateCpgDef GROWTH_WARNING =
		new TPDCreateCpgDef( new TPDParamRange( 0, 1024L * 1024 * 1024, 1, false ) );

	private final TPDParamRange range;

	private TPDCreateCpgDef( TPDParamRange range )
	{
		this.range = range;
	}

	public TPDParamRange getAllowedValues( String arrayUID )
	{
		return range;
	}
}
