// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.file.TPDSmbCache;
import com.tpd.inform.data.file.TPDSmbPermit;
import java.util.List;

/** Creates an SMB share of a file store. */
public class TPDCreateSmbShare extends TPDSetFileShare {
    private List<TPDSmbPermit> allowPerms;
    private List<TPDSmbPermit> denyPerms;
    private List<String> allowClients;
    private List<String> denyClients;
    private TPDSmbCache cache;
    private List<String> auditOperations;
    private Boolean accessBasedEnumeration;
    private Boolean continuousAvailability;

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

    public Boolean getAccessBasedEnumeration() {
        return accessBasedEnumeration;
    }

    public void setAccessBasedEnumeration(Boolean accessBasedEnumeration) {
        this.accessBasedEnumeration = accessBasedEnumeration;
    }

    public Boolean getContinuousAvailability() {
        return continuousAvailability;
    }

    public void setContinuousAvailability(Boolean continuousAvailability) {
        this.continuousAvailability = continuousAvailability;
    }
}
