// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDCalendar;
import com.tpd.inform.data.base.TPDOverallState;
import java.util.ArrayList;
import java.util.List;

/**
 * A file provisioning group: capacities in bytes; its mount state is "ACTIVATED" when it is activated.
 */
public class TPDFileStoragePool extends TPDBaseObject {
    private Integer alternateNode = -1;
    private Long availCapacity = 0L;
    private Long capacity = 0L;
    private String comment;
    private TPDCalendar createTime;
    private Integer currentNode = -1;
    private String defaultCpg;
    private Long files = 0L;
    private Long freeCapacity = 0L;
    private Long freeFiles = 0L;
    private String fspName;
    private Long fspNum = 0L;
    private Integer generation = 0;
    private List<String> hosts = new ArrayList<>();
    private String mountState;
    private String mountpath;
    private TPDOverallState overallState = TPDOverallState.NORMAL;
    private Integer primaryNode = -1;
    private String remoteCopyGroup;
    private List<TPDFileSegment> segments = new ArrayList<>();
    private String uuid;
    private List<String> vvs = new ArrayList<>();
    private Long usedFiles = 0L;

    public boolean isActivated() {
        return "ACTIVATED".equals(mountState);
    }

    public Integer getAlternateNode() {
        return alternateNode;
    }

    public void setAlternateNode(Integer alternateNode) {
        this.alternateNode = alternateNode;
    }

    public Long getAvailCapacity() {
        return availCapacity;
    }

    public void setAvailCapacity(Long availCapacity) {
        this.availCapacity = availCapacity;
    }

    public Long getCapacity() {
        return capacity;
    }

    public void setCapacity(Long capacity) {
        this.capacity = capacity;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public TPDCalendar getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TPDCalendar createTime) {
        this.createTime = createTime;
    }

    public Integer getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(Integer currentNode) {
        this.currentNode = currentNode;
    }

    public String getDefaultCpg() {
        return defaultCpg;
    }

    public void setDefaultCpg(String defaultCpg) {
        this.defaultCpg = defaultCpg;
    }

    public Long getFiles() {
        return files;
    }

    public void setFiles(Long files) {
        this.files = files;
    }

    public Long getFreeCapacity() {
        return freeCapacity;
    }

    public void setFreeCapacity(Long freeCapacity) {
        this.freeCapacity = freeCapacity;
    }

    public Long getFreeFiles() {
        return freeFiles;
    }

    public void setFreeFiles(Long freeFiles) {
        this.freeFiles = freeFiles;
    }

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public Long getFspNum() {
        return fspNum;
    }

    public void setFspNum(Long fspNum) {
        this.fspNum = fspNum;
    }

    public Integer getGeneration() {
        return generation;
    }

    public void setGeneration(Integer generation) {
        this.generation = generation;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public String getMountState() {
        return mountState;
    }

    public void setMountState(String mountState) {
        this.mountState = mountState;
    }

    public String getMountpath() {
        return mountpath;
    }

    public void setMountpath(String mountpath) {
        this.mountpath = mountpath;
    }

    public TPDOverallState getOverallState() {
        return overallState;
    }

    public Integer getPrimaryNode() {
        return primaryNode;
    }

    public void setPrimaryNode(Integer primaryNode) {
        this.primaryNode = primaryNode;
    }

    public String getRemoteCopyGroup() {
        return remoteCopyGroup;
    }

    public void setRemoteCopyGroup(String remoteCopyGroup) {
        this.remoteCopyGroup = remoteCopyGroup;
    }

    public List<TPDFileSegment> getSegments() {
        return segments;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<String> getVvs() {
        return vvs;
    }

    public void setUsedFiles(Long usedFiles) {
        this.usedFiles = usedFiles;
    }
}
