/*
 * Carries one export file location to the client as a small value object. Equality and hashing
 * both rest only on that location, and ordering compares hash codes.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.ExportFileDataV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * DTO for export file data.
 */

public class ExportFileDataWrapperV1 extends BaseGetWrapper<ExportFileDataWrapperV1> implements ExportFileDataV1 {
    /**
     * 
     * @return exportFileLocation
     */
    @Override
    public String getExportFileLocation() {
        return exportFileLocation;
    }

    public void setExportFileLocation(String exportFileLocation) {
        this.exportFileLocation = exportFileLocation;
    }

    private String exportFileLocation;

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Objects.hash gives a fixed value for a null location, so two wrappers without a location
        // hash alike and also compare equal.
        return Objects.hash(exportFileLocation);
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals this one.
        if (obj.getClass() != getClass()) {
            return false;
        }
        ExportFileDataWrapperV1 rhs = (ExportFileDataWrapperV1) obj;
        return new EqualsBuilder().append(exportFileLocation, rhs.exportFileLocation).isEquals();
    }

    @Override
    public int compareTo(ExportFileDataWrapperV1 obj) {
        // Orders by the hash of the location rather than by its text; equal locations always give
        // 0.
        return Integer.compare(this.hashCode(), obj.hashCode());
    }
}
