/*
 * Gathers per-template delete info for a multi-template delete request and keeps a parallel list
 * of the IDs that may be deleted. Each addTemplateDeleteInfo call appends the info, and also
 * appends its ID when the template has no delete inhibitor.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.template;

import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateDeleteInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateMultipleDeleteInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

public class TemplateMultipleDeleteInfoWrapperV1 extends BaseGetWrapper<TemplateMultipleDeleteInfoWrapperV1> implements
        TemplateMultipleDeleteInfoV1 {

    private List<TemplateDeleteInfoV1> templateDeleteInfoList = new ArrayList<>();

    private List<String> deletableIdsList = new ArrayList<>();

    @Override
    public List<TemplateDeleteInfoV1> getTemplateDeleteInfo() {
        return templateDeleteInfoList;
    }

    @Override
    public List<String> getDeletableIdsList() {
        return deletableIdsList;
    }

    public void addTemplateDeleteInfo(TemplateDeleteInfoV1 templateDeleteInfo) {
        templateDeleteInfoList.add(templateDeleteInfo);
        // Inhibited templates stay in the info list for display but are never added to the
        // deletable IDs.
        if (!templateDeleteInfo.getHasDeleteInhibitor()) {
            deletableIdsList.add(templateDeleteInfo.getTemplateId());
        }
    }

    @Override
    public int hashCode() {
        // Summing makes the hash independent of insertion order, and the int sum wraps on
        // overflow.
        int hash = 0;
        for (TemplateDeleteInfoV1 vInfo : templateDeleteInfoList) {
            hash += vInfo.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof TemplateMultipleDeleteInfoWrapperV1))
            return false;

        TemplateMultipleDeleteInfoWrapperV1 other = (TemplateMultipleDeleteInfoWrapperV1) o;
        return compareTo(other) == 0;
    }

    @Override
    public int compareTo(TemplateMultipleDeleteInfoWrapperV1 o) {
        if (this == o)
            return 0;

        // Orders instances, and through equals compares them, only by their summed hashes, so two
        // lists with the same hash total count as equal.
        return Integer.compare(hashCode(), o.hashCode());
    }
}
