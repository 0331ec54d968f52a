/*
 * Creates a TPDSetFsDns request object in the constructor. DNS server addresses and suffixes go
 * into it and are read back from it, so the wrapper keeps no lists of its own.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.SetFsDnsV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDSetFsDns;

import java.util.List;

/**
 * Wrapper to set the file service DNS by call API
 */
public class SetFsDnsWrapperV1 extends BaseSetWrapper implements SetFsDnsV1 {

    public SetFsDnsWrapperV1() {
        // This must run before any accessor, because every setter and getter casts apiObject to
        // TPDSetFsDns.
        super.apiObject = new TPDSetFsDns();
    }

    @Override
    public void setDnsAddresses(List<String> dnsAddresses) {
        ((TPDSetFsDns) apiObject).setDnsAddresses(dnsAddresses);
    }

    @Override
    public void setDnsSuffixes(List<String> dnsSuffixes) {
        ((TPDSetFsDns) apiObject).setDnsSuffixes(dnsSuffixes);
    }

    public List<String> getDnsSuffixes() {
        return ((TPDSetFsDns) apiObject).getDnsSuffixes();
    }

    public List<String> getDnsAddresses() {
        return ((TPDSetFsDns) apiObject).getDnsAddresses();
    }
}
