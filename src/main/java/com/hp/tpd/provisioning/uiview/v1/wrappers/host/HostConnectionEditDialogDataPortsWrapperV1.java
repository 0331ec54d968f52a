/*
 * Holds one port row for a host connection edit dialog, filled field by field through setters
 * after the no-arg constructor. Values are returned as set, except the persistent-port flag. That
 * flag is stored as a boolean and read back as a localized yes/no string.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionEditDialogDataPortsV1;
import com.hp.tpd.share.view.menu.LocalizableYesNoString;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

public class HostConnectionEditDialogDataPortsWrapperV1 extends BaseGetWrapper implements HostConnectionEditDialogDataPortsV1
{
	private String _port;
	private String _wwn;
	/**
	 * Numeric fields default to 0 and string fields to null until their setters run.
	 */
	private int _hosts;
	private double _throughput;
	/**
	 * The units are kept apart from the number, and nothing here converts between them.
	 */
	private String _throughputUnits;
	private boolean _persistentPort;
	private String _type;
	
	public HostConnectionEditDialogDataPortsWrapperV1()
	{
		
	}

	@Override
	public String getPort()
	{
		return _port;
	}

	public void setPort(String port)
	{
		_port = port;
	}

	@Override
	public String getWwn()
	{
		return _wwn;
	}

	public void setWwn(String wwn)
	{
		_wwn = wwn;
	}

	@Override
	public int getHosts()
	{
		return _hosts;
	}

	public void setHosts(int hosts)
	{
		_hosts = hosts;
	}

	@Override
	public double getThroughput()
	{
		return _throughput;
	}

	public void setThroughput(double throughput)
	{
		_throughput = throughput;
	}

	@Override
	public String getThroughputUnits()
	{
		return _throughputUnits;
	}

	public void setThroughputUnits(String throughputUnits)
	{
		_throughputUnits = throughputUnits;
	}

	@Override
	public String getPersistentPort()
	{
		// true gives the localized YES, while false, including the default, gives NO.
		return _persistentPort ? LocalizableYesNoString.YES.getLocalizedString() : LocalizableYesNoString.NO.getLocalizedString();
	}

	public void setPersistentPort(boolean persistentPort)
	{
		_persistentPort = persistentPort;
	}
	@Override
	public String getType()
	{
		return _type;
	}

	public void setType(String type)
	{
		_type = type;
	}

	@Override
	public boolean equals(Object o) {
		return false;
	}

	public int compareTo(Object o)
	{
	    return 0;
	}

	@Override
	public int hashCode()
	{
	    return 0;
	}

}
