package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.FileAccessAuditPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.FileAccessAuditSMBSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.ArchivePolicySetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Virtual File Server Create set interface.
 * 
 */

public interface VirtualFileServerCreateV1 extends BaseSet {

    /**
     * File provisioning group name for virtual file server.
     * 
     * @param fsPoolName
     *            (String)
     */
    @JsonProperty("fsPoolName")
    void setFsPoolName(String fsPoolName);

    /**
     * Virtual file server name.
     * 
     * @param vfsName
     *            (String)
     */
    @JsonProperty("vfsName")
    void setVfsName(String vfsName);

    /**
     * Comment for virtual file server.
     * 
     * @param comment
     *            (String)
     */
    @JsonProperty("comment")
    void setComment(String comment);

    /**
     * SSL Certificate.
     * 
     * @param certificate
     *            (String)
     */
    @JsonProperty("certificate")
    void setCertificate(String certificate);

    /**
     * Primitive boolean sent beside the certificate text. Unlike the wrapper-typed fields on this
     * interface it has no null state, so a request cannot leave it unset. Nothing in this
     * interface ties the two fields together.
     */
    @JsonProperty("noCertificate")
    void setNoCertificate(boolean noCertificate);

    /**
     * Name of the CPG.
     * 
     * @param cpgName
     *            (String)
     */
    @JsonProperty("cpgName")
    void setCpgName(String cpgName);

    /**
     * Default size for virtual file server.
     * 
     * @param size
     *            (Long)
     */
    @JsonProperty("size")
    void setSize(Long size);

    /**
     * Default size unit for virtual file server.
     * 
     * @param sizeUnit
     *            (String)
     */
    @JsonProperty("sizeUnit")
    void setSizeUnit(String sizeUnit);

    /**
     * List of virtual Ip objects that will be used by virtual file server.
     * 
     * @param vips
     *            List<VirtualIpCreateWrapperV1>
     */
    @JsonProperty("vips")
    void setVips(List<VirtualIpCreateWrapperV1> vips);

    /**
     * Antivirus policy to be created.
     * 
     * @param antivirusPolicy
     *            (AntivirusPolicySetWrapperV1)
     */
    @JsonProperty("antivirusPolicy")
    void setAntivirusPolicy(AntivirusPolicySetWrapperV1 antivirusPolicy);

    /**
     * Primary node for virtual file server.
     * 
     * @param primaryNode
     *            (Integer)
     */
    @JsonProperty("primaryNode")
    void setPrimaryNode(Integer primaryNode);

    /**
     * Provisioning type.
     * 
     * @return provisioning type (ProvisioningType)
     */
    @JsonProperty("provisioningType")
    ProvisioningType getProvisioningType();

    /**
     * This setter and getProvisioningType share the JSON key "provisioningType". The request
     * carries plain text but the getter returns ProvisioningType, so the implementation converts
     * the value and may throw BaseException while doing it.
     */
    @JsonProperty("provisioningType")
    void setProvisioningType(String provisioningType) throws BaseException;

    /**
     * Value for snapshotQuotaAccountingEnabled. The possible values are ENABLE, DISABLE or BLANK
     * 
     * @param snapshotQuotaAccountingEnabled
     *            (String)
     */
    @JsonProperty("snapshotQuotaAccountingEnabled")
    void setSnapshotQuotaAccountingEnabled(String snapshotQuotaAccountingEnabled);

    /**
     * Archive Policy.
     * 
     * @param archivePolicy
     *            (ArchivePolicySetWrapperV1)
     */
    @JsonProperty("archivePolicy")
    void setArchivePolicy(ArchivePolicySetWrapperV1 archivePolicy);
    /**
     * File System audit policy NFS/PCFS set object.
     * 
     * @param auditPolicy
     *            (FileAccessAuditPolicySetWrapperV1)
     */
    @JsonProperty("auditPolicy")
    void setAuditPolicy(FileAccessAuditPolicySetWrapperV1 auditPolicy);

    /**
     * Audit Policy SMB object list.
     * 
     * @param auditSmb
     *            (List<FileAccessAuditSMBSetWrapperV1>)
     */
    @JsonProperty("auditSmb")
    void setAuditSmb(List<FileAccessAuditSMBSetWrapperV1> auditSmb);

}
