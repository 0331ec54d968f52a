// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import java.util.ArrayList;
import java.util.List;

/** Sets the DNS servers and suffixes of the file services. */
public class TPDSetFsDns {
    private List<String> dnsAddresses = new ArrayList<>();
    private List<String> dnsSuffixes = new ArrayList<>();

    public TPDSetFsDns() {
    }

    public TPDSetFsDns(List<String> dnsAddresses, List<String> dnsSuffixes) {
        this.dnsAddresses = dnsAddresses;
        this.dnsSuffixes = dnsSuffixes;
    }

    public List<String> getDnsAddresses() {
        return dnsAddresses;
    }

    public void setDnsAddresses(List<String> dnsAddresses) {
        this.dnsAddresses = dnsAddresses;
    }

    public List<String> getDnsSuffixes() {
        return dnsSuffixes;
    }

    public void setDnsSuffixes(List<String> dnsSuffixes) {
        this.dnsSuffixes = dnsSuffixes;
    }
}
