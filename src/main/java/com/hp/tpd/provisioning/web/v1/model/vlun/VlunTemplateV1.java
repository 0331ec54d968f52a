package com.hp.tpd.provisioning.web.v1.model.vlun;

import com.hp.tpd.provisioning.web.v1.model.base.ProvisioningV1;

/**
 * The rule (template) of an export: which volume goes to which host, without port details.
 */
public interface VlunTemplateV1 extends ProvisioningV1 {
}
