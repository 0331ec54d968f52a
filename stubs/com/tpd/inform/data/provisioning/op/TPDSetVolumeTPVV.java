// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/**
 * Changes to a thinly provisioned volume: those of a fully provisioned one plus zero detect and
 * the user CPG with its allocation warning and limit (percent; a field left null is not changed).
 */
public class TPDSetVolumeTPVV extends TPDSetVolumeFP {

    private Boolean zeroDetect;
    private String userCpg;
    private Integer userAllocWarning;
    private Integer userAllocLimit;

    public Boolean getZeroDetect() {
        return zeroDetect;
    }

    public void setZeroDetect(Boolean zeroDetect) {
        this.zeroDetect = zeroDetect;
    }

    public String getUserCpg() {
        return userCpg;
    }

    public void setUserCpg(String userCpg) {
        this.userCpg = userCpg;
    }

    public Integer getUserAllocWarning() {
        return userAllocWarning;
    }

    public void setUserAllocWarning(int userAllocWarning) {
        this.userAllocWarning = userAllocWarning;
    }

    public Integer getUserAllocLimit() {
        return userAllocLimit;
    }

    public void setUserAllocLimit(int userAllocLimit) {
        this.userAllocLimit = userAllocLimit;
    }
}
