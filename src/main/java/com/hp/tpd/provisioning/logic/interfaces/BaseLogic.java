package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.share.logic.module.LogicModule;

/**
 * Base logic interface
 * 
 *
 */
public interface BaseLogic extends LogicModule
{
	/**
	 * Return the preference value for the input key
	 * @param preferenceKey the preference name
	 * @return String Preference Value
	 * 
	 */
	public String getPreferenceValue( String preferenceKey );
}
