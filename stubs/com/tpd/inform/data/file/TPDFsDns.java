// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TPDFsDns extends TPDBaseObject {
    private List<String> dnsAddresses = new ArrayList<>();
    private List<String> dnsSuffixes = new ArrayList<>();

    /** Whether the other DNS settings hold the same addresses and suffixes as these. */
    public boolean equalProperties(TPDFsDns other) {
        return other != null && Objects.equals(dnsAddresses, other.dnsAddresses)
                && Objects.equals(dnsSuffixes, other.dnsSuffixes);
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
