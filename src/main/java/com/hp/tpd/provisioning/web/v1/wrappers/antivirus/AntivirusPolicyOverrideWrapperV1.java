/*
 * Presents a file store's antivirus policy next to the virtual file server (VFS) policy it can
 * inherit from. For each setting it reports whether the file store overrides it and which value
 * applies. The constructor makes the file store policy apiObject when one exists, otherwise the
 * VFS policy, and records that choice in inheritVfsPolicy. Every Override getter, and every
 * InheritValue getter except the scan one, branches on that flag first. Plain value getters
 * inherited from AntivirusPolicyWrapperV1 read whichever policy became apiObject.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyOverrideV1;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsAntivirusPolicyPair;

public class AntivirusPolicyOverrideWrapperV1 extends AntivirusPolicyWrapperV1 implements AntivirusPolicyOverrideV1 {
    /**
     * VFS-level policy consulted for inherited values; the no-arg constructor leaves it null.
     */
    TPDFsAntivirusPolicy vfsPolicy;
    /**
     * TRUE when apiObject is the VFS policy itself, meaning the file store had no policy of its
     * own.
     */
    Boolean inheritVfsPolicy = Boolean.TRUE;

    public AntivirusPolicyOverrideWrapperV1() {
        super.apiObject = new TPDFsAntivirusPolicy();
        this.inheritVfsPolicy = Boolean.TRUE;
    }

    /**
     * Example: (null, vfs) makes vfs the apiObject with inheritVfsPolicy TRUE, so every Override
     * getter returns FALSE. (fst, vfs) makes fst the apiObject with the flag FALSE, so overrides
     * come from fst's pairs.
     */
    public AntivirusPolicyOverrideWrapperV1(TPDFsAntivirusPolicy fstPolicy, TPDFsAntivirusPolicy vfsPolicy) {
        if(fstPolicy != null) {
            super.apiObject = fstPolicy;
            inheritVfsPolicy = Boolean.FALSE;
        } else {
            super.apiObject = vfsPolicy;
            inheritVfsPolicy = Boolean.TRUE;
        }
        this.vfsPolicy = vfsPolicy;
    }

    @Override
    public Boolean getScanOverride() {
        // While inheriting, the result is FALSE regardless of any pair. Otherwise it is the file
        // store pair's own override flag, or null when the file store has no scan pair.
        return Boolean.TRUE.equals(inheritVfsPolicy) ? Boolean.FALSE : returnPairOverrideOrNull(((TPDFsAntivirusPolicy) super.apiObject).getScanPair());
    }

    @Override
    public String getScanInheritValue() {
        // This getter does not branch on inheritVfsPolicy; it always reads the VFS scan value, so
        // vfsPolicy must be set.
        return returnPairValueOrNull(vfsPolicy.getScanPair());
    }

    @Override
    public Boolean getFileOpOverride() {
        return Boolean.TRUE.equals(inheritVfsPolicy) ? Boolean.FALSE : returnPairOverrideOrNull(((TPDFsAntivirusPolicy) super.apiObject).getSmbFileOpPair());
    }

    @Override
    public String getFileOpInheritValue() {
        // The first matching step decides the result. Inheriting gives the VFS value. A file store
        // pair with a value and override true also gives the VFS value. The same pair with
        // override false gives the file store value. With no file store value the result is null.
        // The Unavail and ExcludeSizeMB getters follow the same order.
        if(Boolean.TRUE.equals(inheritVfsPolicy))
            return returnPairValueOrNull(vfsPolicy.getSmbFileOpPair());
        else if(returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getSmbFileOpPair()) != null && getFileOpOverride() == true)
            return returnPairValueOrNull(vfsPolicy.getSmbFileOpPair());
        else if(returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getSmbFileOpPair()) != null && getFileOpOverride() == false)
            return returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getSmbFileOpPair()).toString();
        else
            return null;
    }

    @Override
    public Boolean getUnavailOverride() {
        return Boolean.TRUE.equals(inheritVfsPolicy) ? Boolean.FALSE : returnPairOverrideOrNull(((TPDFsAntivirusPolicy) super.apiObject).getUnavailPair());
    }

    @Override
    public String getUnavailInheritValue() {
        if(Boolean.TRUE.equals(inheritVfsPolicy))
            return returnPairValueOrNull(vfsPolicy.getUnavailPair());
        else if(returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getUnavailPair()) != null && getUnavailOverride() == true)
            return returnPairValueOrNull(vfsPolicy.getUnavailPair());
        else if(returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getUnavailPair()) != null && getUnavailOverride() == false)
            return returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getUnavailPair()).toString();
        else
            return null;
    }

    @Override
    public Boolean getExcludeSizeMBOverride() {
        return Boolean.TRUE.equals(inheritVfsPolicy) ? Boolean.FALSE : returnPairOverrideOrNull(((TPDFsAntivirusPolicy) super.apiObject).getExcludeSizeMBPair());
    }

    @Override
    public String getExcludeSizeMBInheritValue() {
        if(Boolean.TRUE.equals(inheritVfsPolicy))
            return returnPairValueOrNull(vfsPolicy.getExcludeSizeMBPair());
        else if(returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getExcludeSizeMBPair()) != null && getExcludeSizeMBOverride() == true)
            return returnPairValueOrNull(vfsPolicy.getExcludeSizeMBPair());
        else if(returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getExcludeSizeMBPair()) != null && getExcludeSizeMBOverride() == false)
            return returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getExcludeSizeMBPair()).toString();
        else
            return null;
    }

    @Override
    public Boolean getExcludeExtOverride() {
        return Boolean.TRUE.equals(inheritVfsPolicy) ? Boolean.FALSE : returnPairOverrideOrNull(((TPDFsAntivirusPolicy) super.apiObject).getExcludeExtPair());
    }

    @Override
    public String getExcludeExtInheritValue() {
        // This follows the same order as getFileOpInheritValue except for the last step: with no
        // file store value it falls back to the VFS exclude-extension value instead of null.
        if(Boolean.TRUE.equals(inheritVfsPolicy))
            return returnPairValueOrNull(vfsPolicy.getExcludeExtPair());
        else if(returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getExcludeExtPair()) != null && getExcludeExtOverride() == true)
            return returnPairValueOrNull(vfsPolicy.getExcludeExtPair());
        else if(returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getExcludeExtPair()) != null && getExcludeExtOverride() == false)
            return returnPairValueOrNull(((TPDFsAntivirusPolicy) super.apiObject).getExcludeExtPair()).toString();
        else
            return returnPairValueOrNull(vfsPolicy.getExcludeExtPair());
    }


    /**
     * A missing pair yields null rather than false, and the Override getters pass that null
     * through when not inheriting.
     */
    private Boolean returnPairOverrideOrNull(TPDFsAntivirusPolicyPair pair) {
        if(pair == null)
            return null;
        else
            return pair.isOverride();
    }

}
