/*
 * Describes a CPG picker for file services: the system WWN, a list of CPG name and description
 * pairs, and the index of the member to preselect. FsCpgSummaryWrapper is the concrete pair type
 * for the members. hashCode, equals and compareTo all work on toString. Because the WWN and the
 * default index are part of that string, both take part in equality and ordering.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgSelectorViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FsCpgSelectorViewWrapperV1 extends BaseGetWrapper<FsCpgSelectorViewWrapperV1>
        implements FsCpgSelectorViewV1
{

    /**
     * A mutable name and description pair; these two values are what the outer toString prints for
     * each member.
     */
    public static class FsCpgSummaryWrapper extends BaseHypermediaWrapper implements
            FsCpgSummary
    {
        String cpgName;
        String cpgDescription;

        public FsCpgSummaryWrapper(String name, String desc) {
            cpgName = name;
            cpgDescription = desc;
        }

        @Override
        public String getCpgName() {
            return cpgName;
        }

        public void setCpgName(String name) {
            cpgName = name;
        }

        @Override
        public String getCpgDescription() {
            return cpgDescription;
        }

        public void setCpgDescription(String desc) {
            cpgDescription = desc;
        }
    }

    String systemWwn = null;
    List<FsCpgSummary> members = null;
    /**
     * -1 means no preselected member until the constructor or setDefaultMember supplies an index
     * into members; nothing here checks the index against the list size.
     */
    int defaultMember = -1;

    public FsCpgSelectorViewWrapperV1(String systemWwn, List<FsCpgSummary> members,
            int selectedIndex) {

        this.systemWwn = systemWwn;
        this.members = members;
        this.defaultMember = selectedIndex;

    }

    @Override
    public String getSystemWwn() {
        return systemWwn;
    }

    public void setSystemWwn(String name) {
        systemWwn = name;
    }

    @Override
    public List<FsCpgSummary> getMembers() {
        // Note that the members may not be set at very least in the
        // constructor hence explicitly check for null
        return (members != null) ? members : Collections.<FsCpgSummary> emptyList();
    }

    public void setMembers(List<FsCpgSummary> summaryList) {
        members = summaryList;
    }

    @Override
    public int getDefaultMember() {
        return defaultMember;
    }

    public void setDefaultMember(int selectedIndex) {
        defaultMember = selectedIndex;
    }

    // Base Overrides
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        } else if (o.getClass() != this.getClass()) {
            return false;
        }

        FsCpgSelectorViewWrapperV1 rhs = (FsCpgSelectorViewWrapperV1) o;
        return this.toString().equals(rhs.toString());
    }

    @Override
    public int compareTo(FsCpgSelectorViewWrapperV1 o) {
        if (o == null) {
            return 1;
        }
        if (o == this) {
            return 0;
        } else if (o.getClass() != this.getClass()) {
            return -1;
        }

        // No cast is needed because the parameter already has this type.
        FsCpgSelectorViewWrapperV1 rhs = o;
        return this.toString().compareTo(rhs.toString());
    }

    @Override
    public String toString() {
        // For example, WWN "W", default 0 and members (b, x) then (a, y) give "W, 0, [a: y, b:
        // x]". A null WWN prints as "null" and null members as "[]".
        String s = "";
        s = s + systemWwn;
        s = s + ", " + defaultMember;
        List<String> cpgSummaryList = new ArrayList<String>();
        if (members != null) {
            for (FsCpgSelectorViewV1.FsCpgSummary summary : members) {
                cpgSummaryList.add(summary.getCpgName() + ": " + summary.getCpgDescription());
            }
            Collections.sort(cpgSummaryList);
        }
        s = s + ", " + cpgSummaryList.toString();
        return s;
    }
}
