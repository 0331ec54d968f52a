// Stand-in for the storage array's client library: reads values and defaults out of an array's logical disk settings.
package com.tpd.inform.data.util;

import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.provisioning.TPDLdSettings;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.TPDSetting;
import com.tpd.inform.data.provisioning.TPDSettingValue;

public final class TPDLdSettingsUtil
{
	private TPDLdSettingsUtil()
	{
	}

	private static TPDXlatType find( TPDSetting setting, int actual )
	{
		if ( setting != null )
		{
			for ( TPDSettingValue value : setting.getValues() )
			{
				if ( value.getActual() == actual )
				{
					return new TPDXlatType( actual, value.getDisplay(), value.getDisplay() );
				}
			}
		}
		return new TPDXlatType( actual, String.valueOf( actual ), String.valueOf( actual ) );
	}

	private static TPDSettingValue findDefault( TPDSetting setting, TPDRaid raid )
	{
		if ( setting != null && raid != null )
		{
			for ( TPDSettingValue value : setting.getValues( raid.getStateValue() ) )
			{
				if ( value.isDefault() )
				{
					return value;
				}
			}
		}
		return null;
	}

	public static TPDXlatType getAvailability( TPDLdSettings ldSettings, int availability )
	{
		return find( ldSettings.getAvailability(), availability );
	}

	public static TPDXlatType getPreferredChunklets( TPDLdSettings ldSettings, int preferredChunklets )
	{
		return find( ldSettings.getPrefChunklets(), preferredChunklets );
	}

	public static TPDXlatType getSetSize( TPDLdSettings ldSettings, int setSize )
	{
		return find( ldSettings.getSetSize(), setSize );
	}

	public static TPDXlatType getDefaultPreferredChunklets( TPDLdSettings ldSettings, TPDRaid raid )
	{
		TPDSettingValue value = findDefault( ldSettings.getPrefChunklets(), raid );
		return value == null ? null : new TPDXlatType( value.getActual(), value.getDisplay(), value.getDisplay() );
	}

	/** The default set size of the RAID level; -1 when the settings have none. */
	public static int getDefaultSetSize( TPDLdSettings ldSettings, TPDRaid raid )
	{
		TPDSettingValue value = findDefault( ldSettings.getSetSize(), raid );
		return value == null ? -1 : value.getActual();
	}

	/** The default step size (bytes) of the RAID level; the same for every device type here. */
	public static long getDefaultStepSize( TPDLdSettings ldSettings, TPDRaid raid, TPDDevType devType )
	{
		TPDSettingValue value = findDefault( ldSettings.getStepSize(), raid );
		return value == null ? -1 : value.getActual();
	}
}
