// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Sets the given (non-null) parameters of the global object profile. */
public class TPDSetObjectProfile {
    private Boolean keepAlive;
    private Integer keepAliveTimeout;
    private Integer maxClients;
    private Long RBlockSize;
    private Integer WBlockSize;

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

    public Long getRBlockSize() {
        return RBlockSize;
    }

    public void setRBlockSize(Long RBlockSize) {
        this.RBlockSize = RBlockSize;
    }

    public Integer getWBlockSize() {
        return WBlockSize;
    }

    public void setWBlockSize(Integer WBlockSize) {
        this.WBlockSize = WBlockSize;
    }
}
