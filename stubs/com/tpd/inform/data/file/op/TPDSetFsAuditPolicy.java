// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

public class TPDSetFsAuditPolicy {
    private String fpgName;
    private String vfsName;
    private Boolean delete;
    private String format;
    private Boolean replicaEnable;
    private String retention;
    private String size;
    private Integer timeInMinutes;
    private String type;
    private String userName;

    public void setFpgName(String fpgName) {
        this.fpgName = fpgName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    public Boolean getDelete() {
        return delete;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Boolean getReplicaEnable() {
        return replicaEnable;
    }

    public void setReplicaEnable(Boolean replicaEnable) {
        this.replicaEnable = replicaEnable;
    }

    public String getRetention() {
        return retention;
    }

    public void setRetention(String retention) {
        this.retention = retention;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Integer getTimeInMinutes() {
        return timeInMinutes;
    }

    public void setTimeInMinutes(Integer timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
