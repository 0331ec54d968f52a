package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.share.web.model.base.DeviceGet;

/**
 * A volume as a federation peer sees it: name, UID, WWN, domain, provisioning, size, CPG, drive
 * and exports.
 */
public interface VolumeFederationViewV1 extends DeviceGet {
}
