// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import java.util.List;

/** An SMB share of a file store. */
public class TPDSmbShare extends TPDFileShare {
    private List<TPDSmbPermit> allowPerms;
    private List<TPDSmbPermit> denyPerms;
    private List<String> allowClients;
    private List<String> denyClients;
    private TPDSmbCache cache;
    private List<String> auditOperations;
    private boolean continuousAvailability;

    public List<TPDSmbPermit> getAllowPerms() {
        return allowPerms;
    }

    public void setAllowPerms(List<TPDSmbPermit> allowPerms) {
        this.allowPerms = allowPerms;
    }

    public List<TPDSmbPermit> getDenyPerms() {
        return denyPerms;
    }

    public void setDenyPerms(List<TPDSmbPermit> denyPerms) {
        this.denyPerms = denyPerms;
    }

    public List<String> getAllowClients() {
        return allowClients;
    }

    public void setAllowClients(List<String> allowClients) {
        this.allowClients = allowClients;
    }

    public List<String> getDenyClients() {
        return denyClients;
    }

    public void setDenyClients(List<String> denyClients) {
        this.denyClients = denyClients;
    }

    public TPDSmbCache getCache() {
        return cache;
    }

    public void setCache(TPDSmbCache cache) {
        this.cache = cache;
    }

    public List<String> getAuditOperations() {
        return auditOperations;
    }

    public void setAuditOperations(List<String> auditOperations) {
        this.auditOperations = auditOperations;
    }

    public boolean isContinuousAvailability() {
        return continuousAvailability;
    }

    public void setContinuousAvailability(boolean continuousAvailability) {
        this.continuousAvailability = continuousAvailability;
    }
    private boolean accessBasedEnumeration;

    public TPDSmbShare() {
        setProtocol(TPDFileShareProtocol.SMB);
    }

    public boolean getAccessBasedEnumeration() {
        return accessBasedEnumeration;
    }

    public void setAccessBasedEnumeration(boolean accessBasedEnumeration) {
        this.accessBasedEnumeration = accessBasedEnumeration;
    }
}
