/*
 * Wraps a single gateway address string for read responses. Its equality, hashing and ordering are
 * all derived from the hash code of that address.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceGatewayV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

public class FileServiceGatewayWrapperV1 
	extends BaseGetWrapper<FileServiceGatewayWrapperV1>
	implements FileServiceGatewayV1 {
	
	protected String gateway = null;
	
	public FileServiceGatewayWrapperV1(String gatewayAddr) {
		this.gateway = gatewayAddr;
	}
	
	@Override
	public String getGatewayAddress() {
		return this.gateway;
	}
	
	@Override
	public int hashCode() {
		// A null address hashes to 0.
		return (this.gateway == null) ? 0 : this.gateway.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (obj == null) {
			return false;
		}

		if (obj == this) {
			return true;
		}
		
		if (obj.getClass() != getClass()) {
			return false;
		}

		// Need to cast
		FileServiceGatewayWrapperV1 that = (FileServiceGatewayWrapperV1) obj;

		// Wrappers count as equal when their address hash codes match. Two wrappers with null
		// addresses both give 0 and so are equal.
		return this.hashCode() == that.hashCode();
	}

	@Override
	public int compareTo(FileServiceGatewayWrapperV1 o) {
		// Orders wrappers by hash code as a signed int, not alphabetically. For example, a hash of
		// 5 sorts before a hash of 12.
		return new Integer(this.hashCode()).compareTo(o.hashCode());
	}

}
