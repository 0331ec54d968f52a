// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import java.util.ArrayList;
import java.util.List;

public class TPDFsAuditPolicy extends TPDBaseObject {
    private String auditHost;
    private String client;
    private String exchange;
    private String format;
    private String fspName;
    private List<String> queue = new ArrayList<>();
    private Boolean replicaEnable = Boolean.FALSE;
    private String retention;
    private String size;
    private String userName;
    private String vfsName;

    public String getAuditHost() {
        return auditHost;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getExchange() {
        return exchange;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public List<String> getQueue() {
        return queue;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }
}
