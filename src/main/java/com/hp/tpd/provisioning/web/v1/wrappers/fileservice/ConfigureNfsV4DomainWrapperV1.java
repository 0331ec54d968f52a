/*
 * Carries the NFSv4 domain name to configure; the field starts as null, so getNfsV4Domain returns
 * null until the setter is called.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureNfsV4DomainV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;

public class ConfigureNfsV4DomainWrapperV1 extends BaseSetWrapper implements ConfigureNfsV4DomainV1 {

    /**
     * The nfsv4Domain name.
     */
    private String nfsV4Domain;

    public String getNfsV4Domain() {
        return nfsV4Domain;
    }

    @Override
    public void setNfsV4Domain(String nfsV4Domain) {
        // The value is stored as given, with no trimming or check.
        this.nfsV4Domain = nfsV4Domain;
    }
}
