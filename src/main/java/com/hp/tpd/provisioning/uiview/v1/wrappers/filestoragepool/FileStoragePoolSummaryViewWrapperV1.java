/*
 * Extends the grid view of a file storage pool with summary data. File counts come from the pool,
 * and the TiB capacity is rounded from the pool's byte count. Status text and key are built from
 * the name of the inherited status. Counts, percentages and disk details are set by the caller.
 * The owning system is kept in this class's own one-element list.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolSummaryViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.tpd.inform.data.file.TPDFileStoragePool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FileStoragePoolSummaryViewWrapperV1 extends FileStoragePoolGridViewWrapperV1
        implements FileStoragePoolSummaryViewV1 {

    /**
     * Reads -1 until setVfsCount is called, so an unset count never reads as 0.
     */
    private Integer vfsCount = -1;
    /**
     * Starts at 0 rather than null. setFilesUsed takes a primitive long, so it cannot set this
     * back to null.
     */
    private Long filesUsed = 0L;
    private BigDecimal filesUsedPct = null;
    private List<FileservicesSystemWrapperV1> system;
    private int fileDecimals;
    private String diskVersion;
    private String diskState;

    /**
     * Leaves both the pool and the system list unset, so getSystem returns null for an instance
     * built this way.
     */
    public FileStoragePoolSummaryViewWrapperV1() {
    }

    public FileStoragePoolSummaryViewWrapperV1(TPDFileStoragePool apiObject,
            FileservicesSystemWrapperV1 system, VolumeCpgDetailsWrapper volumeDetails) {
        super(apiObject, volumeDetails);
        this.system = new ArrayList<FileservicesSystemWrapperV1>(1);
        this.system.add(system);
    }

    @Override
    public Integer getVfsCount() {
        return vfsCount;
    }

    public void setVfsCount(Integer i) {
        this.vfsCount = i;
    }

    @Override
    public String getComment() {
        return ((TPDFileStoragePool) super.apiObject).getComment();
    }

    @Override
    public Long getMaxFiles() {
        // Reports the pool's file count as the maximum number of files.
        return ((TPDFileStoragePool) super.apiObject).getFiles();
    }

    @Override
    public Long getFreeFiles() {
        return ((TPDFileStoragePool) super.apiObject).getFreeFiles();
    }

    @Override
    public Long getFilesUsed() {
        return this.filesUsed;
    }

    public void setFilesUsed(long fUsed) {
        this.filesUsed = fUsed;
    }

    @Override
    public BigDecimal getFilesUsedPct() {
        return filesUsedPct;
    }

    public void setFilesUsedPct(BigDecimal fUsedPct) {
        filesUsedPct = fUsedPct;
    }

    @Override
    public List<FileservicesSystemWrapperV1> getSystem() {
        return this.system;
    }

    @Override
    public long getCapacityInTiB() {
        double bytesD = ((TPDFileStoragePool) apiObject).getCapacity();
        // Divides the byte count by 2^40 and rounds; for example, 1649267441664 bytes is 1.5 TiB
        // and reports 2, and anything under half a TiB reports 0.
        bytesD = bytesD / 1099511627776.0d;        // Math.pow(2, 40);
        return Math.round(bytesD);
    }

    @Override
    public int getFileDecimals() {
        return fileDecimals;
    }

    @Override
    public void setFileDecimals(int dp) {
        this.fileDecimals = dp;
    }

    @Override
    public String getAtlasStatusText() {
        // Passes the name of getAtlasStatus to ViewUtils as the lookup input; getAtlasStatusKey
        // does the same to get the key.
        String state = getAtlasStatus().name();
        return ViewUtils.getLocalizedStatus(state);
    }

    @Override
    public String getAtlasStatusKey() {
        String state = getAtlasStatus().name();
        return ViewUtils.getStatusKey(state);
    }

    @Override
    public String getDiskVersion() {
        return diskVersion;
    }

    public void setDiskVersion(String diskVersion) {
        this.diskVersion = diskVersion;
    }

    @Override
    public String getDiskState() {
        return diskState;
    }

    public void setDiskState(String diskState) {
        this.diskState = diskState;
    }
}
