/*
 * Presents one file store as a summary record for a UI. It adds capacity, quota, grace-time,
 * security-mode and retention details to what FileStoreGridViewWrapperV1 already exposes. The
 * object is built from a TPDFileStore and one FileservicesSystemWrapperV1, then filled field by
 * field through the setters. Apart from the path and the two grace-time messages, every getter
 * here returns its stored value unchanged. The @JsonProperty names fix the JSON keys for the
 * annotated getters. An unset quota limit or grace time reads as -1, and an unset VFS capacity as
 * null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestore;

import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreSummaryViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.file.TPDFileStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Marks {UID} as the URI template for building a link to this object from its UID value.
 */
@URITemplate("{UID}")
public class FileStoreSummaryViewWrapperV1 extends FileStoreGridViewWrapperV1 implements FileStoreSummaryViewV1 {
    Double quotaInit = -1d;
   
    /**
     * Each VFS capacity is held twice: once as a BigDecimal and once as a Long byte count. Nothing
     * here derives one from the other, so the code that fills the object must set both and keep
     * them consistent.
     */
    private BigDecimal vfsTotalCapacity;
    private BigDecimal vfsUsedCapacity;
    private BigDecimal vfsFreeCapacity;
    private Long vfsTotalCapacityBytes;
    private Long vfsUsedCapacityBytes;
    private Long vfsFreeCapacityBytes;
    private BigDecimal vfsUsedPercent;
    private String virtualFileServerUID;
    private String fileStoragePoolUID;
    private Long softLimitCapacityBytes;
    private Long hardLimitCapacityBytes;
    private Long quotaCapacityBytes;
    /**
     * The grace times and quota limits start at -1 rather than null, so a field whose setter never
     * runs is still sent as the number -1. The VFS capacities and the byte-count fields, by
     * contrast, stay null.
     */
    private Long capacityGraceTimeMinutes = -1l;
    private Long filesGraceTimeMinutes = -1l;
    private BigDecimal softLimitCapacity = new BigDecimal("-1");
    private BigDecimal hardLimitCapacity = new BigDecimal("-1");
    private BigDecimal quotaUsedCapacity = new BigDecimal("-1");
    private BigDecimal softLimitFiles = new BigDecimal("-1");
    private BigDecimal hardLimitFiles = new BigDecimal("-1");
    private BigDecimal quotaInodeCount = new BigDecimal("-1");
    private OverallState softLimitCapacityState;
    private String softLimitCapactyGraceTimeMessage;
    private OverallState hardLimitCapacityState;
    private OverallState softLimitFilesState;
    private String softLimitFilesGraceTimeMessage;
    private OverallState hardLimitFilesState;
    private String numShares;
    private String numSnapshots;
    private CapacityUnit quotaCapacityUnit;

    /**
     * Sized for one element, since the constructor adds exactly one system. getSystem hands out
     * this list itself, so a caller that changes the list changes this object.
     */
    private List<FileservicesSystemWrapperV1> system = new ArrayList<>(1);

    private String secmode;
    private boolean secOpErrorSuppression;
    private List<KeyValueV1> secmodeList;
    private String dataRetention;
    private String inherited;
    
    /**
     * The file store goes to the grid wrapper, which supplies the pool, server and store names
     * that getPath joins. A null system argument would be stored as a null element in the list.
     */
    public FileStoreSummaryViewWrapperV1( TPDFileStore apiObject, FileservicesSystemWrapperV1 system) {
        super(apiObject);
        this.system.add(system);
    }

    @Override
    @JsonProperty("system")
    public List<FileservicesSystemWrapperV1> getSystem() {
        return this.system;
    }

    @Override
    @JsonProperty("vfsTotalCapacity")
    public BigDecimal getVfsTotalCapacity() { return vfsTotalCapacity; }

    public void setVfsTotalCapacity(BigDecimal vfsTotalCapacity) { this.vfsTotalCapacity = vfsTotalCapacity; }

    public Long getVfsTotalCapacityBytes() { return vfsTotalCapacityBytes; }

    /**
     * Despite its parameter name, this setter fills the Long byte count, not the BigDecimal
     * vfsTotalCapacity. The same holds for the used and free byte setters below.
     */
    public void setVfsTotalCapacityBytes(Long vfsTotalCapacity) { this.vfsTotalCapacityBytes = vfsTotalCapacity; }

    @Override
    @JsonProperty("vfsUsedCapacity")
    public BigDecimal getVfsUsedCapacity() { return vfsUsedCapacity; }

    public void setVfsUsedCapacity(BigDecimal vfsUsedCapacity) { this.vfsUsedCapacity = vfsUsedCapacity; }

    public Long getVfsUsedCapacityBytes() { return vfsUsedCapacityBytes; }

    public void setVfsUsedCapacityBytes(Long vfsUsedCapacity) { this.vfsUsedCapacityBytes = vfsUsedCapacity; }

    @Override
    @JsonProperty("vfsFreeCapacity")
    public BigDecimal getVfsFreeCapacity() { return vfsFreeCapacity; }

    public void setVfsFreeCapacity(BigDecimal vfsFreeCapacity) { this.vfsFreeCapacity = vfsFreeCapacity; }

    public Long getVfsFreeCapacityBytes() { return vfsFreeCapacityBytes; }

    public void setVfsFreeCapacityBytes(Long vfsFreeCapacity) { this.vfsFreeCapacityBytes = vfsFreeCapacity; }

    @Override
    @JsonProperty("vfsUsedPercent")
    public BigDecimal getVfsUsedPercent() { return vfsUsedPercent; }

    public void setVfsUsedPercent(BigDecimal vfsUsedPercent) { this.vfsUsedPercent = vfsUsedPercent; }

    /**
     * The limit byte counts have no -1 default, unlike softLimitCapacity and hardLimitCapacity, so
     * they read null until set.
     */
    public Long getSoftLimitCapacityBytes() { return softLimitCapacityBytes; }

    public void setSoftLimitCapacityBytes(Long softLimitCapacityBytes) { this.softLimitCapacityBytes = softLimitCapacityBytes; }

    public Long getHardLimitCapacityBytes() { return hardLimitCapacityBytes; }

    public void setHardLimitCapacityBytes(Long hardLimitCapacityBytes) { this.hardLimitCapacityBytes = hardLimitCapacityBytes; }

    public Long getQuotaCapacityBytes() { return quotaCapacityBytes; }

    public void setQuotaCapacityBytes(Long quotaCapacityBytes) { this.quotaCapacityBytes = quotaCapacityBytes; }

    @Override
    @JsonProperty("softLimitCapacity")
    public BigDecimal getSoftLimitCapacity() { return softLimitCapacity; }

    public void setSoftLimitCapacity(BigDecimal softLimitCapacity) { this.softLimitCapacity = softLimitCapacity; }

    @Override
    @JsonProperty("hardLimitCapacity")
    public BigDecimal getHardLimitCapacity() { return hardLimitCapacity; }

    public void setHardLimitCapacity(BigDecimal hardLimitCapacity) { this.hardLimitCapacity = hardLimitCapacity; }

    @Override
    @JsonProperty("softLimitFiles")
    public BigDecimal getSoftLimitFiles() {
        return softLimitFiles;
    }

    public void setSoftLimitFiles(BigDecimal softLimitFiles) {
        this.softLimitFiles = softLimitFiles;
    }

    @Override
    @JsonProperty("quotaInodeCount")
    public BigDecimal getQuotaInodeCount() {
        return quotaInodeCount;
    }

    public void setQuotaInodeCount(BigDecimal quotaInodeCount) {
        this.quotaInodeCount = quotaInodeCount;
    }

    @Override
    @JsonProperty("quotaUsedCapacity")
    public BigDecimal getQuotaUsedCapacity() { return quotaUsedCapacity; }

    public void setQuotaUsedCapacity(BigDecimal quotaUsedCapacity) { this.quotaUsedCapacity = quotaUsedCapacity; }


    @Override
    @JsonProperty("hardLimitFiles")
    public BigDecimal getHardLimitFiles() {
        return hardLimitFiles;
    }

    public void setHardLimitFiles(BigDecimal hardLimitFiles) {
        this.hardLimitFiles = hardLimitFiles;
    }

    @Override
    @JsonProperty("quotaCapacityUnit")
    public CapacityUnit getQuotaCapacityUnit() { return quotaCapacityUnit; }

    public void setQuotaCapacityUnit(CapacityUnit quotaCapacityUnit) { this.quotaCapacityUnit = quotaCapacityUnit; }

    @Override
    @JsonProperty("capacityGraceTimeMinutes")
    public Long getCapacityGraceTimeMinutes() { return capacityGraceTimeMinutes; }

    public void setCapacityGraceTimeMinutes(Long graceTime) {
        this.capacityGraceTimeMinutes = graceTime;
    }

    @Override
    @JsonProperty("filesGraceTimeMinutes")
    public Long getFilesGraceTimeMinutes() { return filesGraceTimeMinutes; }

    public void setFilesGraceTimeMinutes(Long graceTime) {
        this.filesGraceTimeMinutes = graceTime;
    }


    @Override
    @JsonProperty("numSnapshots")
    public String getNumSnapshots() { return numSnapshots; }

    public void setNumSnapshots(String numSnapshots) { this.numSnapshots = numSnapshots; }

    @Override
    @JsonProperty("numShares")
    public String getNumShares() { return numShares; }

    public void setNumShares(String numShares) { this.numShares = numShares; }

    @Override
    @JsonProperty("virtualFileServerUID")
    public String getVirtualFileServerUID() { return this.virtualFileServerUID; }

    @Override
    public void setVirtualFileServerUID(String properties) { this.virtualFileServerUID = properties; }

    @Override
    @JsonProperty("fileStoragePoolUID")
    public String getFileStoragePoolUID() { return this.fileStoragePoolUID; }

    public void setFileStoragePoolUID(String fileStoragePoolUID) { this.fileStoragePoolUID = fileStoragePoolUID; }

    @Override
    @JsonProperty("path")
    public String getPath() {
        // The path is rebuilt on every call from the inherited names, not stored. For example,
        // pool fpg1, server vfs1 and store fs1 give "/fpg1/vfs1/fs1". A null name appears in the
        // result as the text null.
        return "/" + getFileStoragePoolName() + "/" + getVirtualFileServerName() + "/" + getFileStoreName();
    }

    @Override
    @JsonProperty("softLimitCapacityState")
    public OverallState getSoftLimitCapacityState() { return softLimitCapacityState; }

    public void setSoftLimitCapacityState(OverallState softLimitState) { softLimitCapacityState = softLimitState; }

    @Override
    @JsonProperty("softLimitCapacityGraceTimeMessage")
    public String getSoftLimitCapacityGraceTimeMessage() {
        // A missing message is replaced by an empty string and kept, so this getter never returns
        // null. If the setter is later given null, null is stored again until the next read.
        if (softLimitCapactyGraceTimeMessage == null) {
            softLimitCapactyGraceTimeMessage = "";
        }
        return softLimitCapactyGraceTimeMessage;
    }

    public void setSoftLimitCapacityGraceTimeMessage(String capacityGraceMessage) { softLimitCapactyGraceTimeMessage = capacityGraceMessage; }

    @Override
    @JsonProperty("hardLimitCapacityState")
    public OverallState getHardLimitCapacityState() { return hardLimitCapacityState; }

    public void setHardLimitCapacityState(OverallState hardLimitState) { hardLimitCapacityState = hardLimitState; }

    @Override
    @JsonProperty("softLimitFilesState")
    public OverallState getSoftLimitFilesState() { return softLimitFilesState; }

    public void setSoftLimitFilesState(OverallState softLimitState) { softLimitFilesState = softLimitState; }

    @Override
    @JsonProperty("softLimitFilesGraceTimeMessage")
    public String getSoftLimitFilesGraceTimeMessage() {
        // This uses the same null-to-empty rule as the capacity grace message, so JSON output
        // always carries a string here.
        if (softLimitFilesGraceTimeMessage == null) {
            softLimitFilesGraceTimeMessage = "";
        }
        return softLimitFilesGraceTimeMessage;
    }


    /**
     * Unlike the getter, this setter accepts and stores null unchanged.
     */
    public void setSoftLimitFilesGraceTimeMessage(String filesGraceMessage) {
        softLimitFilesGraceTimeMessage = filesGraceMessage;
    }

    @Override
    @JsonProperty("hardLimitFilesState")
    public OverallState getHardLimitFilesState() { return hardLimitFilesState; }

    public void setHardLimitFilesState(OverallState hardLimitState) {
        hardLimitFilesState = hardLimitState;
    }

    @Override
    @JsonProperty("secmode")
    public String getSecmode() {
        return secmode;
    }

    public void setSecmode(String secmode) {
        this.secmode = secmode;
    }

    @Override
    @JsonProperty("secOpErrorSuppression")
    public boolean getSecOpErrorSuppression() {
        // This is a primitive, so it reads false when never set; there is no null state, unlike
        // the Boolean flags in the retention view.
        return secOpErrorSuppression;
    }

    public void setSecOpErrorSuppression(boolean secOpErrorSuppression) {
        this.secOpErrorSuppression = secOpErrorSuppression;
    }
    
    @Override
    @JsonProperty("secmodeList")
    public List<KeyValueV1> getSecmodeList() {
        // The list is returned as stored, not copied, and is null until setSecmodeList is called.
        return secmodeList;
    }

    public void setSecmodeList(List<KeyValueV1> secmodeList) {
        this.secmodeList = secmodeList;
    }

    @Override
    @JsonProperty("dataRetention")
    public String getDataRetention() {
        // Retention here is plain text, while FileStoreRetentionScanDetailViewWrapperV1 holds it
        // as a Boolean. Whoever fills this field chooses its text form.
        return dataRetention;
    }

    public void setDataRetention(String dataRetention) {
        this.dataRetention = dataRetention;
    }

    @Override
    @JsonProperty("inherited")
    public String getInherited() {
        // Like dataRetention, this is kept as text and passed through unchanged. It reads null
        // until set.
        return inherited;
    }

    public void setInherited(String inherited) {
        this.inherited = inherited;
    }

}
