/*
 * Exposes a TPDFsDns's name-server addresses and search suffixes read-only, reading both lists
 * from it on each call. Equality compares the two lists element by element in order. The hash
 * comes from the wrapped TPDFsDns, and compareTo orders unequal wrappers by hash value.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServicesDnsSettingsV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDFsDns;

import java.util.List;

public class FileServicesDnsSettingsWrapperV1 extends BaseGetWrapper<FileServicesDnsSettingsWrapperV1>implements FileServicesDnsSettingsV1{


	protected TPDFsDns fsDns = null;
	
	public FileServicesDnsSettingsWrapperV1(TPDFsDns fsDns) {
		super();
		this.fsDns = fsDns;
	}

	@Override
	public List<String> getDnsAddresses() {
		return fsDns.getDnsAddresses();
	}

	@Override
	public List<String> getDnsSuffixes() {
		return fsDns.getDnsSuffixes();
	}
	@Override
    public int compareTo (FileServicesDnsSettingsWrapperV1 o)
    {
        // Equal wrappers return 0; otherwise the order is that of the hash codes, so hashes 5 and
        // 9 give -1.
        if (equals (o))
            return 0;
        else
            return ((new Integer(hashCode())).compareTo(o.hashCode()));
    }
	@Override
    public int hashCode ()
    {
        return (this.fsDns != null ? this.fsDns.hashCode() : 0);
    }
	
	@Override
    public boolean equals (Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass () != o.getClass ())
            return false;
        FileServicesDnsSettingsWrapperV1 that = (FileServicesDnsSettingsWrapperV1) o;
        
        // Each pair of lists matches when both are null or when List.equals holds, which needs the
        // same elements in the same order.
        if (getDnsAddresses() != null ? !getDnsAddresses().equals (that.getDnsAddresses()) : that.getDnsAddresses() != null )
            return false;
        if (getDnsSuffixes() != null ? !getDnsSuffixes().equals (that.getDnsSuffixes()) : that.getDnsSuffixes() != null)
            return false;	
        else
        return true;
    }

}
