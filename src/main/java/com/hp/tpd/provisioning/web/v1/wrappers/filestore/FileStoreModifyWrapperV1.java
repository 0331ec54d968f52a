/*
 * Extends the create wrapper for modifying an existing file store. Its constructor swaps the
 * inherited apiObject for a TPDModifyFileStore, and its overrides write the name, comment,
 * security mode and NTFS error suppression into that object. It adds a removeQuotas flag that
 * defaults to false. It also declares its own dataRetention field, which hides the parent's, so
 * data retention set through this class is kept only here.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.filestore;

import com.hp.tpd.provisioning.web.v1.model.filestore.FileStoreModifyV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicySetWrapperV1;
import com.tpd.inform.data.file.TPDFileStoreSecurityMode;
import com.tpd.inform.data.file.op.TPDModifyFileStore;

public class FileStoreModifyWrapperV1 extends FileStoreCreateWrapperV1 implements FileStoreModifyV1 {
    /**
     * Stored on the wrapper only; nothing in this class writes it to the modify object.
     */
    Boolean removeQuotas = false;
    /**
     * Hides the parent's private field of the same name. The getter and setter below read and
     * write only this one.
     */
    private Boolean dataRetention;

    public FileStoreModifyWrapperV1() {
        // Runs after the parent constructor has already built a TPDCreateFileStore, and replaces
        // it with the modify operation object.
        this.apiObject = new TPDModifyFileStore();
    }

    public TPDModifyFileStore getModifyObject() {
        return (TPDModifyFileStore) this.apiObject;
    }

    @Override
    public void setComment(String comment) {
        ((TPDModifyFileStore) this.apiObject).setComment(comment);
    }

    @Override
    public void setFileStoreName(String fileStoreName) {
        this.fileStoreName = fileStoreName;
        ((TPDModifyFileStore) this.apiObject).setFstoreName(fileStoreName);
    }

    @Override
    public String getFileStoreName() {
        return fileStoreName;
    }


    @Override
    public void setAntivirusPolicy(AntivirusPolicySetWrapperV1 antivirusPolicy) {
        this.antivirusPolicy = antivirusPolicy;
    }

    @Override
    public AntivirusPolicySetWrapperV1 getAntivirusPolicy() {
        return antivirusPolicy;
    }

    @Override
    public void setRemoveQuotas(Boolean removeQuotas) {
        this.removeQuotas = removeQuotas;
    }

    public Boolean getRemoveQuotas() {
        return removeQuotas;
    }

    @Override
    public String getSecmode() {
        return this.secmode;
    }

    @Override
    public String setSecmode(TPDFileStoreSecurityMode secmode) {
        ((TPDModifyFileStore) this.apiObject).setSecMode(secmode);
        this.secmode = secmode.toString();
        return this.secmode;
    }

    @Override
    public boolean setSecOpErrorSuppression(boolean secOpErrorSuppression) {
        this.secOpErrorSuppression = secOpErrorSuppression;
        return secOpErrorSuppression;
    }

    @Override
    public boolean getSecOpErrorSuppression() {
        return secOpErrorSuppression;
    }

    @Override
    public void setSecOpErrorForNtfs(boolean secOpErrorSuppression) {
        ((TPDModifyFileStore) this.apiObject).setSecopSuppressErrors(secOpErrorSuppression);
    }


    @Override
    public Boolean getDatRetention() {
        return dataRetention;
    }


    @Override
    public void setDataRetention(Boolean dataRetetion) {
        this.dataRetention = dataRetetion;
    }
}
