/*
 * Wraps one NFSv4 domain name as a comparable value: equality and hash follow the string, and a
 * null domain hashes to 0.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.NfsV4DomainV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

public class NfsV4DomainWrapperV1 extends BaseGetWrapper<NfsV4DomainWrapperV1> implements NfsV4DomainV1 {

	/**
	 * Set once by the constructor and may be null; equals treats a null domain as matching only
	 * another null.
	 */
	private String nfsV4Domain;

	public NfsV4DomainWrapperV1(String nfsV4Domain) {
		super();
		this.nfsV4Domain = nfsV4Domain;
	}

	@Override
	public String getNfsV4Domain() {
		return this.nfsV4Domain;
	}

    @Override
	public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass () != o.getClass ())
            return false;
        NfsV4DomainWrapperV1 that = (NfsV4DomainWrapperV1) o;
        if (this.nfsV4Domain != null ? !this.nfsV4Domain.equals (that.nfsV4Domain) : that.nfsV4Domain != null)
            return false;
        else
        return true;		
	}

    @Override
	public int hashCode() {
		return (this.nfsV4Domain != null ? this.nfsV4Domain.hashCode() : 0);
	}

    @Override
	public int compareTo(NfsV4DomainWrapperV1 o) {
        // Unequal domains are ordered by String hash code, not alphabetically: "a" hashes to 97
        // and "b" to 98, so comparing them gives -1.
        if (this.equals(o))
            return 0;
        else
            return ((new Integer(this.hashCode()).compareTo(o.hashCode())));
	}


}
