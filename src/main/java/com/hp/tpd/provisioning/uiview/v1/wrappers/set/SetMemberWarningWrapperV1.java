/*
 * Describes a warning about one volume that belongs to sets or is exported. The set names and
 * exports are kept as given and turned into display strings only when read.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.provisioning.uiview.v1.model.set.SetMemberWarningV1;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

public class SetMemberWarningWrapperV1 implements SetMemberWarningV1 {

    private String volumeName;

    private Collection<String> setNames;

    private Collection<String> exports;

    public SetMemberWarningWrapperV1(final String volumeName, final Collection<String> setNames, final Collection<String> exports) {
        this.volumeName = volumeName;
        this.setNames = setNames;
        this.exports = exports;
    }

    @Override
    public String getVolumeName() {
        return volumeName;
    }

    @Override
    public String getSetName() {
        return collectioToString(setNames);
    }

    @Override
    public String getExports() {
        return collectioToString(exports);
    }

    /**
     * A null or empty collection gives "--". Otherwise the items are joined with a comma and no
     * space in iteration order, so ["a", "b"] gives "a,b".
     */
    private String collectioToString(Collection<String> collection) {
        if (collection == null || collection.isEmpty()) {
            return "--";
        }

        return StringUtils.join(collection, ',');
    }
}
