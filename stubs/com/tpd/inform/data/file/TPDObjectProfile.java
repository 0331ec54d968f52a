// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import java.util.ArrayList;
import java.util.List;

public class TPDObjectProfile extends TPDBaseObject {
    private Boolean keepAlive = Boolean.FALSE;
    private Integer keepAliveTimeout = 0;
    private Integer maxClients = 0;
    private List<String> ports = new ArrayList<>();
    private Long RBlockSize = 0L;
    private List<String> sslPorts = new ArrayList<>();
    private Integer WBlockSize = 0;

    public Boolean getKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(Boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public Integer getKeepAliveTimeout() {
        return keepAliveTimeout;
    }

    public void setKeepAliveTimeout(Integer keepAliveTimeout) {
        this.keepAliveTimeout = keepAliveTimeout;
    }

    public Integer getMaxClients() {
        return maxClients;
    }

    public void setMaxClients(Integer maxClients) {
        this.maxClients = maxClients;
    }

    public List<String> getPorts() {
        return ports;
    }

    public Long getRBlockSize() {
        return RBlockSize;
    }

    public void setRBlockSize(Long RBlockSize) {
        this.RBlockSize = RBlockSize;
    }

    public List<String> getSslPorts() {
        return sslPorts;
    }

    public Integer getWBlockSize() {
        return WBlockSize;
    }

    public void setWBlockSize(Integer WBlockSize) {
        this.WBlockSize = WBlockSize;
    }
}
