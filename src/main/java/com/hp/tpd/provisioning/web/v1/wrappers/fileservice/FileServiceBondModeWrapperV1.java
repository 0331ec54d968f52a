/*
 * Read-only bond mode value whose equality, hashing and ordering are all based on that one number.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceBondModeV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

public class FileServiceBondModeWrapperV1 extends BaseGetWrapper<FileServiceBondModeWrapperV1> implements FileServiceBondModeV1 {

    private Integer bondMode;

    public FileServiceBondModeWrapperV1(int bondMode) {
        // The int is boxed into an Integer here, so the field is never null when the object is
        // built through this constructor.
        this.bondMode = bondMode;
    }

    @Override
    public int getBondMode() {
        // Unboxes the stored Integer back to an int.
        return bondMode;
    }

    @Override
    public int hashCode() {
        return bondMode != null ? bondMode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final FileServiceBondModeWrapperV1 that = (FileServiceBondModeWrapperV1) o;

        if (bondMode != null ? !bondMode.equals(that.bondMode) : that.bondMode != null) {
            return false;
        }

        return true;
    }

    @Override
    public int compareTo(FileServiceBondModeWrapperV1 o) {
        if (this.equals(o)) {
            return 0;
        } else {
            // An Integer's hash code is its own value, so unequal modes are ordered numerically;
            // for example, mode 1 against mode 4 gives a negative result.
            return (new Integer(this.hashCode())).compareTo(new Integer(o.hashCode()));
        }
    }
}
