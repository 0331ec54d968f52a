/*
 * Describes one domain for a create or edit volume view. Its name is fixed at construction, while
 * volume set names and templates are appended one at a time. Four retention and expiration bounds
 * in seconds are set through chained setters, which turn the marker -1 into null. Readers
 * therefore see null both for a bound that was never set and for one explicitly unset with -1.
 * Every builder method returns this so calls can chain.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateDataForCreateVvV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CreateEditVolumeDomainV1;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper Class for {@link CreateEditVolumeDomainV1}.
 */

public class CreateEditVolumeDomainWrapperV1 extends BaseHypermediaWrapper
    implements
        CreateEditVolumeDomainV1
{
    private String                           domain;
    /**
     * Starts as an empty list, so getVolumeSetNames returns an empty list rather than null when no
     * name was added.
     */
    private List <String>                    volumeSetNames               = new ArrayList <String>();
    /**
     * Unlike volumeSetNames, this starts null and is created by the first addTemplate, so
     * getTemplates returns null until a template is added.
     */
    private List <TemplateDataForCreateVvV1> templates;
    /**
     * Each of these four bounds is null when unset; see the setters below.
     */
    private Long                             minRetentionSeconds;
    private Long                             maxRetentionSeconds;
    private Long                             minExpirationSeconds;
    private Long                             maxExpirationSeconds;

    public CreateEditVolumeDomainWrapperV1(String domain)
    {
        this.domain = domain;
    }

    @Override
    public String getDomain()
    {
        return domain;
    }

    @Override
    public List <String> getVolumeSetNames()
    {
        return volumeSetNames;
    }

    @Override
    public List <TemplateDataForCreateVvV1> getTemplates()
    {
        return templates;
    }

    @Override
    public Long getMinRetentionSeconds()
    {
        return minRetentionSeconds;
    }

    @Override
    public Long getMaxRetentionSeconds()
    {
        return maxRetentionSeconds;
    }

    @Override
    public Long getMinExpirationSeconds()
    {
        return minExpirationSeconds;
    }

    @Override
    public Long getMaxExpirationSeconds()
    {
        return maxExpirationSeconds;
    }

    /* Builder methods */
    public CreateEditVolumeDomainWrapperV1 addTemplate(TemplateDataForCreateVvV1 template)
    {
        if (this.templates == null)
        {
            templates = new ArrayList <TemplateDataForCreateVvV1>();
        }
        // Duplicates and null entries are appended as given; nothing is checked.
        templates.add(template);
        return this;
    }

    public CreateEditVolumeDomainWrapperV1 addVolumeSetName(String name)
    {
        if (this.volumeSetNames == null)
        {
            this.volumeSetNames = new ArrayList <String>();
        }
        this.volumeSetNames.add(name);
        return this;
    }

    /* A value of -1 means unset and is stored as null */
    public CreateEditVolumeDomainWrapperV1 setMinRetentionSeconds(Long minRetentionSeconds)
    {
        // The Long is unboxed for the comparison, so -1L stores null while 0L or 3600L is stored
        // unchanged.
        this.minRetentionSeconds = (minRetentionSeconds == -1) ? null : minRetentionSeconds;
        return this;
    }

    public CreateEditVolumeDomainWrapperV1 setMaxRetentionSeconds(Long maxRetentionSeconds)
    {
        // Follows the same -1 to null rule as the minimum, e.g. -1L gives null and 86400L stays
        // 86400L.
        this.maxRetentionSeconds = (maxRetentionSeconds == -1) ? null : maxRetentionSeconds;
        return this;
    }

    public CreateEditVolumeDomainWrapperV1 setMinExpirationSeconds(Long minExpirationSeconds)
    {
        this.minExpirationSeconds = (minExpirationSeconds == -1) ? null : minExpirationSeconds;
        return this;
    }

    public CreateEditVolumeDomainWrapperV1 setMaxExpirationSeconds(Long maxExpirationSeconds)
    {
        this.maxExpirationSeconds = (maxExpirationSeconds == -1) ? null : maxExpirationSeconds;
        return this;
    }
}
