/*
 * Plain mutable holder behind the domain view. The no-argument constructor leaves the domain null
 * for a JSON reader to fill; the other sets it at once.
 */
package com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;

/**
 * A domain that a dialog offers.
 */
public class DomainViewWrapperV1 implements DomainViewV1 {

    private String domain;

    public DomainViewWrapperV1() {
    }

    public DomainViewWrapperV1(String domain) {
        this.domain = domain;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public void setDomain(String domain) {
        this.domain = domain;
    }
}
