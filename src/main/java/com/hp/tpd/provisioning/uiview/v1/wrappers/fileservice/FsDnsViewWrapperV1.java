/*
 * Describes a file-service system's DNS setup: its name, DNS server addresses and DNS suffixes,
 * all given at construction. Equality and hashing treat both lists as unordered, so the same
 * entries in another order count as the same view, and ordering follows the hash code.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FsDnsViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FsDnsViewWrapperV1
 *
 */
public class FsDnsViewWrapperV1 extends BaseGetWrapper<FsDnsViewWrapperV1> implements FsDnsViewV1 {

	public FsDnsViewWrapperV1(String systemName, List<String> addresses, List<String> suffixes) {
	    super();
		this.systemName = systemName;
		// The caller's lists are stored as given, and the getters hand those same lists back.
		this.dnsAddresses = addresses;
		this.dnsSuffixes = suffixes;
	}
	/**
	 * getDnsAddresses
	 */
	@Override
	public List<String> getDnsAddresses() {
		return dnsAddresses;
	}

	/**
	 * getDnsSuffixes
	 */
	@Override
	public List<String> getDnsSuffixes() {
		return dnsSuffixes;
	}

	/**
	 * getSystemName
	 */
	@Override
	public String getSystemName() {
		return systemName;
	}

	private String systemName;

	private List<String> dnsAddresses = null;
	private List<String> dnsSuffixes;

	/**
	 *  Override hashCode method
	 *  create hashCode based on all fields in this class
	 */
	@Override
	public int hashCode() {
		String dns = "";
		String suffixes ="";
		if (dnsAddresses != null) {
			final List<String> addresses = new ArrayList<String>();
			addresses.addAll(dnsAddresses);
			Collections.sort(addresses);
			dns = addresses.toString();
		}
		if(dnsSuffixes != null) {
			final List<String> suffixList = new ArrayList<String>();
			suffixList.addAll(dnsSuffixes);
			Collections.sort(suffixList);
			suffixes = suffixList.toString();
		}
		// A null name or list adds nothing, while an empty list adds "[]", so a null list and an
		// empty list hash differently.
		String s = systemName==null?"":systemName;
		s += dns + suffixes;
		return s.hashCode();
	}

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }

        final FsDnsViewWrapperV1 that = (FsDnsViewWrapperV1) obj;
        // Equality compares the system name and both lists, ignoring the order of addresses
        // and suffixes.
        return (systemName == null ? that.systemName == null : systemName.equals(that.systemName))
                && sameElements(dnsAddresses, that.dnsAddresses)
                && sameElements(dnsSuffixes, that.dnsSuffixes);
    }

    private static boolean sameElements(final List<String> a, final List<String> b) {
        // Two nulls match, and one null never matches a list, not even an empty one.
        if (a == null || b == null) {
            return a == b;
        }
        final List<String> first = new ArrayList<String>(a);
        final List<String> second = new ArrayList<String>(b);
        Collections.sort(first);
        Collections.sort(second);
        return first.equals(second);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public int compareTo(final FsDnsViewWrapperV1 o) {
        // Orders by hash code, so the result is 0 for equal views and otherwise follows hash
        // values, not names.
        return new Integer(this.hashCode()).compareTo(o.hashCode());
    }
}
