/*
 * Holds what a delete dialog needs for one template: its ID, name and type, taken from the
 * template at construction. It also holds the system name, a delete-inhibitor flag and denial
 * details, supplied through chained setters. Equality, hashing and ordering all use the same six
 * fields, so equals agrees with compareTo.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.template;

import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateDeleteInfoV1;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.provisioning.TPDTemplate;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TemplateDeleteInfoWrapperV1 extends BaseGetWrapper<TemplateDeleteInfoWrapperV1> implements TemplateDeleteInfoV1 {

    /**
     * String fields default to empty rather than null, so systemName reads as empty until
     * setSystemName is called.
     */
    private String templateId = "";

    private String templateName = "";

    private String templateType = "";

    private String systemName = "";

    private boolean hasDeleteInhibitor = false;

    private OperationDeniedInfoV1 deniedInfo;

    /**
     * Expects a non-null template whose type is set, since a null type would throw when toString
     * is called.
     */
    public TemplateDeleteInfoWrapperV1(TPDTemplate template) {
        templateName = template.getName();
        templateId = template.getUID();
        templateType = template.getType().toString();
    }

    /**
     * Each setter returns this so a caller can chain it after the constructor.
     */
    public TemplateDeleteInfoWrapperV1 setHasDeleteInhibitor(boolean hasDeleteInhibitor) {
        this.hasDeleteInhibitor = hasDeleteInhibitor;
        return this;
    }

    public TemplateDeleteInfoWrapperV1 setSystemName(String systemName) {
        this.systemName = systemName;
        return this;
    }

    public TemplateDeleteInfoWrapperV1 setDeniedInfo(OperationDeniedInfoV1 deniedInfo) {
        this.deniedInfo = deniedInfo;
        return this;
    }

    @Override
    public String getTemplateId() {
        return templateId;
    }

    @Override
    public String getTemplateType() {
        return templateType;
    }

    @Override
    public boolean getHasDeleteInhibitor() {
        return hasDeleteInhibitor;
    }

    @Override
    public OperationDeniedInfoV1 getDeniedInfo() {
        return deniedInfo;
    }

    @Override
    public String getTemplateName() {
        return templateName;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof TemplateDeleteInfoWrapperV1))
            return false;

        TemplateDeleteInfoWrapperV1 other = (TemplateDeleteInfoWrapperV1) o;
        // Delegates to compareTo, so two wrappers are equal exactly when all six compared fields
        // match.
        return compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(templateId)
                .append(templateName)
                .append(templateType)
                .append(systemName)
                .append(hasDeleteInhibitor)
                .append(deniedInfo)
                .hashCode();
    }

    @Override
    public int compareTo(TemplateDeleteInfoWrapperV1 o) {
        if (this == o)
            return 0;

        // Fields are compared in order with the ID first, and the first difference decides the
        // result; CompareToBuilder orders null before non-null.
        return new CompareToBuilder()
                .append(templateId, o.templateId)
                .append(templateName, o.templateName)
                .append(templateType, o.templateType)
                .append(systemName, o.systemName)
                .append(hasDeleteInhibitor, o.hasDeleteInhibitor)
                .append(deniedInfo, o.deniedInfo)
                .toComparison();
    }
}
