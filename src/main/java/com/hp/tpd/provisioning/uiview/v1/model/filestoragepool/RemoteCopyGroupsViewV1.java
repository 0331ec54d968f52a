/*
 * Exposes a device-scoped read view that carries the names of remote copy groups as a JSON list of
 * strings.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Schema representation for 3PAR Server Provider Core
 */
public interface RemoteCopyGroupsViewV1 extends
		DeviceGet
{

    @JsonProperty("remoteCopyGroups")
	List<String> getRemoteCopyGroups();
}
