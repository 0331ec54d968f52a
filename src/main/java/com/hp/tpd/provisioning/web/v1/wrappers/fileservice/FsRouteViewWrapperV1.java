/*
 * Presents a TPDFsRoute as a route view: each route getter casts the base wrapper's API object to
 * TPDFsRoute and reads one field from it. The default-route flag lives in this wrapper rather than
 * in the route, so it stays false unless setDefaultRoute is called.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FsRouteViewV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsRoute;

public class FsRouteViewWrapperV1 extends DeviceGetWrapper  implements FsRouteViewV1 {

	private boolean isDefaultRoute = false; 
	
	FsRouteViewWrapperV1() {}
	
	public FsRouteViewWrapperV1(TPDFsRoute tpdFsRoute)
	{
		super(tpdFsRoute);
	}
	
	@Override
	public String getTargetIPAddr() {
		return ((TPDFsRoute)super.getApiObject()).getIpAddress();
	}

	@Override
	public String getTargetSubnet() {
		return ((TPDFsRoute)super.getApiObject()).getSubnetMask();
	}

	@Override
	public String getTargetGateway() {
		return ((TPDFsRoute)super.getApiObject()).getGateway();
	}

	@Override
	public int getTargetVlan() {
		return ((TPDFsRoute)super.getApiObject()).getVlanTag();
	}

	
	@Override
	public boolean isDefaultRoute() {
		return isDefaultRoute;
	}
	
	/**
	 * Returns the value just stored, so the flag can be set and tested in one expression.
	 */
	public boolean setDefaultRoute(boolean isDefaultRoute) {
		this.isDefaultRoute = isDefaultRoute;
		return isDefaultRoute;
	}

	@Override
	public String getHealthStateDetails() {
		return ((TPDFsRoute)super.getApiObject()).getHealthDetails();
	}
	

}
