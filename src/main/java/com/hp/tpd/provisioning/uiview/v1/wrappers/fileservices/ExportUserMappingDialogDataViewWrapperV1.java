/*
 * Holds an export-user-mapping dialog view for one system, with an enable flag that is set after
 * construction. equals and hashCode use both the system name and the flag. compareTo ranks every
 * instance equal to every other.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ExportUserMappingDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

public class ExportUserMappingDialogDataViewWrapperV1 extends BaseGetWrapper<ExportUserMappingDialogDataViewWrapperV1> implements
        ExportUserMappingDialogDataViewV1 {

    private String system;
    /**
     * The flag starts as false until setEnable is called. Because it is part of equals and
     * hashCode, changing it changes the object's hash.
     */
    private Boolean isEnable = false;

    public ExportUserMappingDialogDataViewWrapperV1(String system) {
        this.system = system;
    }

    @Override
    public String getSystemName() {
        return system;
    }

    public void setEnable(Boolean isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        } else if (object == this) {
            return true;
        } else if (object.getClass() != getClass()) {
            return false;
        } else {
            ExportUserMappingDialogDataViewWrapperV1 that = (ExportUserMappingDialogDataViewWrapperV1) object;

            if (this.system != null ? !this.system.equals(that.system) : that.system != null) {
                return false;
            }

            // Equality matches null to null and otherwise compares values, the same way the system
            // name is compared above.
            if (this.isEnable != null ? !this.isEnable.equals(that.isEnable) : that.isEnable != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hc = system != null ? system.hashCode() : 0;
        hc = hc + (isEnable != null ? isEnable.hashCode() : 0);
        return hc;
    }

    @Override
    public int compareTo(ExportUserMappingDialogDataViewWrapperV1 o) {
        // Gives every pair the same rank, so sorting keeps the existing order.
        return 0;
    }
}
