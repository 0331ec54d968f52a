package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.FileAccessAuditPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.FileAccessAuditSMBSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.ArchivePolicySetWrapperV1;
import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Virtual File Server Modify set interface.
 * 
 */

public interface VirtualFileServerModifyV1 extends BaseSet {

    /**
     * Setter for file limit grace time.
     * 
     * @param filesGraceTime
     */
    @JsonProperty("filesGraceTime")
    void setFilesGraceTime(Long filesGraceTime);

    /**
     * Setter for capacity limit grace time.
     * 
     * @param capacityGraceTime
     */
    @JsonProperty("capacityGraceTime")
    void setCapacityGraceTime(Long capacityGraceTime);

    /**
     * setter for file grace time unit.
     * 
     * @param filesGraceTimeUnit
     */
    @JsonProperty("filesGraceTimeUnit")
    void setFilesGraceTimeUnit(String filesGraceTimeUnit);

    /**
     * setter for capacity grace time unit.
     * 
     * @param capacityGraceTimeUnit
     */

    @JsonProperty("capacityGraceTimeUnit")
    void setCapacityGraceTimeUnit(String capacityGraceTimeUnit);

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
     * Primitive boolean, so unlike the Long and String setters here it cannot be left null. The
     * grace times above arrive as a number plus a separate unit string. VirtualFileServerV1
     * reports them back in minutes only. Virtual IPs are changed in three lists: createVips and
     * modifyVips take wrapper objects, while deleteVips takes only names. growFspool is a size in
     * kibibytes, not MiB.
     */
    @JsonProperty("noCertificate")
    void setNoCertificate(boolean noCertificate);

    /**
     * List of virtual Ip objects that will be used by virtual file server.
     * 
     * @param createVips
     *            List<VirtualIpCreateWrapperV1>
     */
    @JsonProperty("createVips")
    void setCreateVips(List<VirtualIpCreateWrapperV1> createVips);

    /**
     * List of virtual Ip objects that will be used to modify virtual IPs .
     * 
     * @param modifyVips
     *            List<VirtualIpModifyWrapperV1>
     */
    @JsonProperty("modifyVips")
    void setModifyVips(List<VirtualIpModifyWrapperV1> modifyVips);

    /**
     * List of virtual IPs name that will be removed.
     * 
     * @param deleteVips
     *            List<String>
     */
    @JsonProperty("deleteVips")
    void setDeleteVips(List<String> deleteVips);

    /**
     * Value of the space unit in kibibyte.
     * 
     * @param growFspool
     *            (Long)
     */
    @JsonProperty("growFspool")
    void setGrowFspool(Long growFspool);

    /**
     * Antivirus policy to be created.
     * 
     * @param antivirusPolicy
     *            (AntivirusPolicySetWrapperV1)
     */
    @JsonProperty("antivirusPolicy")
    void setAntivirusPolicy(AntivirusPolicySetWrapperV1 antivirusPolicy);

    /**
     * modify Archive Policy.
     * 
     * @param archivePolicy
     *            (ArchivePolicySetWrapperV1)
     */
    @JsonProperty("archivePolicy")
    void setArchivePolicy(ArchivePolicySetWrapperV1 archivePolicy);

    /**
     * modify File System audit policy wrapper NFS and PCFS object.
     * 
     * @param auditPolicy
     *            (FileAccessAuditPolicySetWrapperV1)
     */
    @JsonProperty("auditPolicy")
    void setAuditPolicy(FileAccessAuditPolicySetWrapperV1 auditPolicy);

    /**
     * modify Audit Policy SMB object list.
     * 
     * @param auditSmb
     *            (List<FileAccessAuditSMBSetWrapperV1>)
     */
    @JsonProperty("auditSmb")
    void setAuditSmb(List<FileAccessAuditSMBSetWrapperV1> auditSmb);

}
