/*
 * Collects the fields of a file store creation request and writes the name, comment and security
 * mode straight into the TPDCreateFileStore held in the inherited apiObject as they are set.
 * Quotas, antivirus policy, archive policy, data retention and the error-suppression flag are only
 * stored on the wrapper for callers to read back. getCreateObject returns that same API object, so
 * whatever the setters have written so far is what it carries. The stored error-suppression flag
 * and the one written to the API object are set by two separate methods.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.filestore;

import com.hp.tpd.provisioning.web.v1.model.filestore.FileStoreCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.ArchivePolicySetWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.TPDFileStoreSecurityMode;
import com.tpd.inform.data.file.op.TPDCreateFileStore;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;

public class FileStoreCreateWrapperV1 extends BaseSetWrapper implements FileStoreCreateV1 {

    QuotaSetWrapperV1 quotaDetails;
    AntivirusPolicySetWrapperV1 antivirusPolicy;
    String fileStoreName;
    String secmode;
    boolean secOpErrorSuppression = false;
    private Boolean dataRetention;

    public FileStoreCreateWrapperV1() {
        // Every cast to TPDCreateFileStore in this class depends on apiObject having been created
        // here.
        this.apiObject = new TPDCreateFileStore();
    }

    public TPDCreateFileStore getCreateObject() {
        return (TPDCreateFileStore) this.apiObject;
    }

    @Override
    public void setComment(String comment) {
        ((TPDCreateFileStore) this.apiObject).setComment(comment);
    }

    @Override
    public void setFileStoreName(String fileStoreName) {
        this.fileStoreName = fileStoreName;
        ((TPDCreateFileStore) this.apiObject).setFstoreName(fileStoreName);
    }

    public String getFileStoreName() {
        return fileStoreName;
    }

    @Override
    public void setQuotas(QuotaSetWrapperV1 quotas) {
        this.quotaDetails = quotas;
    }

    public QuotaSetWrapperV1 getQuotas() {
        return quotaDetails;
    }

    @Override
    public void setAntivirusPolicy(AntivirusPolicySetWrapperV1 antivirusPolicy) {
        this.antivirusPolicy = antivirusPolicy;
    }

    public AntivirusPolicySetWrapperV1 getAntivirusPolicy() {
        return antivirusPolicy;
    }

    @Override
    public String setSecmode(final String secmode) {
        // Matching ignores case, so "ntfs" selects NTFS. Any unmatched text, such as "unix", falls
        // back to LEGACY. A null argument throws NullPointerException here.
        if (secmode.equalsIgnoreCase(TPDFileStoreSecurityMode.NTFS.toString())) {
            ((TPDCreateFileStore) this.apiObject).setSecMode(TPDFileStoreSecurityMode.NTFS);
        } else if (secmode.equalsIgnoreCase(TPDFileStoreSecurityMode.LEGACY.toString())) {
            ((TPDCreateFileStore) this.apiObject).setSecMode(TPDFileStoreSecurityMode.LEGACY);
        } else if (secmode.equalsIgnoreCase(TPDFileStoreSecurityMode.POSIX.toString())) {
            ((TPDCreateFileStore) this.apiObject).setSecMode(TPDFileStoreSecurityMode.POSIX);
        } else {
            ((TPDCreateFileStore) this.apiObject).setSecMode(TPDFileStoreSecurityMode.LEGACY);
        }
        // The raw argument is stored even when it fell back to LEGACY, so getSecmode can return
        // "unix" while the API object holds LEGACY.
        this.secmode = secmode;
        return secmode;
    }

    public String getSecmode() {
        return this.secmode;
    }

    @Override
    public boolean setSecOpErrorSuppression(boolean secOpErrorSuppression) {
        // Only records the flag on the wrapper. setSecOpErrorForNtfs is what writes a value into
        // the API object.
        this.secOpErrorSuppression = secOpErrorSuppression;
        return secOpErrorSuppression;
    }

    public boolean getSecOpErrorSuppression() {
        return secOpErrorSuppression;
    }

    /**
     * Writes straight to the API object, independent of the flag kept by setSecOpErrorSuppression.
     */
    public void setSecOpErrorForNtfs(boolean secOpErrorSuppression) {
        ((TPDCreateFileStore) this.apiObject).setSecopSuppressErrors(secOpErrorSuppression);
    }

    private ArchivePolicySetWrapperV1 archivePolicy;

    /**
     * @return archiving policy
     */
    public ArchivePolicySetWrapperV1 getArchivePolicy() {
        return archivePolicy;
    }

    /**
     * @return tpd archiving policy object
     */
    public TPDSetFsArchivePolicy getArchivePolicyTpdObject() {
        // Returns null when no archive policy has been set; otherwise returns the TPD object built
        // by the archive policy wrapper.
        return archivePolicy != null ? archivePolicy.getCreateObject() : null;
    }

    @Override
    public void setArchivePolicy(ArchivePolicySetWrapperV1 archivePolicy) {
        this.archivePolicy = archivePolicy;
    }

    public Boolean getDatRetention() {
        return dataRetention;
    }

    @Override
    public void setDataRetention(Boolean dataRetention) {
        this.dataRetention = dataRetention;
    }

}
