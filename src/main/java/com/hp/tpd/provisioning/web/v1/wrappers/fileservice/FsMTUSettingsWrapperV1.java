/*
 * Wraps a single MTU size as a comparable value: equality and hash follow the boxed Integer, and
 * compareTo orders unequal wrappers by hash code.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FsMTUSettingsV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

public class FsMTUSettingsWrapperV1 extends BaseGetWrapper<FsMTUSettingsWrapperV1> implements FsMTUSettingsV1 {

	/**
	 * Boxed from the int constructor argument and never reassigned, so it is never null.
	 */
	private Integer mtuSize;
	public FsMTUSettingsWrapperV1(int mtuSize) {
		this.mtuSize = mtuSize;
	}

	@Override
	public int getMtuSize() {
		return this.mtuSize;
	}

	@Override
	public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass () != o.getClass ())
            return false;
        FsMTUSettingsWrapperV1 that = (FsMTUSettingsWrapperV1) o;
        if (this.mtuSize != null ? !this.mtuSize.equals (that.mtuSize) : that.mtuSize != null)
            return false;
        else
        return true;
	}

	@Override
	public int hashCode() {
		return (this.mtuSize != null ? this.mtuSize.hashCode() : 0);
	}

	/**
	 * Integer.hashCode is the value itself, so unequal sizes sort numerically: 1500 against 9000
	 * gives -1.
	 */
	@Override
	public int compareTo(FsMTUSettingsWrapperV1 o) {
        if (this.equals(o))
            return 0;
        else
            return ((new Integer(this.hashCode()).compareTo(o.hashCode())));
	}
}
