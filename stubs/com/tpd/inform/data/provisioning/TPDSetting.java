// Stand-in for the storage array's client library: the allowed values of one logical disk setting.
package com.tpd.inform.data.provisioning;

import java.util.ArrayList;
import java.util.List;

public class TPDSetting
{
	private final List<TPDSettingValue> values = new ArrayList<TPDSettingValue>();

	public TPDSetting add( int raid, int actual, String display, boolean isDefault )
	{
		values.add( new TPDSettingValue( raid, actual, display, isDefault ) );
		return this;
	}

	public List<TPDSettingValue> getValues()
	{
		return values;
	}

	/** The values allowed with the given RAID level. */
	public List<TPDSettingValue> getValues( int raid )
	{
		final List<TPDSettingValue> ret = new ArrayList<TPDSettingValue>();
		for ( TPDSettingValue value : values )
		{
			if ( value.getRaid() == raid )
			{
				ret.add( value );
			}
		}
		return ret;
	}
}
