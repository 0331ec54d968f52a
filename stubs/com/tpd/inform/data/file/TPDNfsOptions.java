// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import java.util.ArrayList;
import java.util.List;

/**
 * The export options of an NFS share, read from their comma-separated form ("rw,no_root_squash,...").
 * The access (rw/ro), the squash rule, insecure/secure, no_wdelay/wdelay, no_auth_nlm/auth_nlm and the
 * audit options are read out; every other entry is kept in the other options.
 */
public class TPDNfsOptions {
    private final List<String> entries;
    private String permission;
    private String privilege;
    private Boolean allowRequests;
    private Boolean noWriteDelay;
    private Boolean skipAuthentication;
    private final List<TPDNfsAuditOption> auditOperations = new ArrayList<>();
    private final List<String> otherOptions = new ArrayList<>();

    public TPDNfsOptions(String optionsString) {
        entries = split(optionsString);
        for (String entry : entries) {
            String e = entry.toLowerCase();
            if (e.equals("rw") || e.equals("ro")) {
                permission = e;
            } else if (e.endsWith("_squash")) {
                privilege = e;
            } else if (e.equals("insecure") || e.equals("secure")) {
                allowRequests = e.equals("insecure");
            } else if (e.equals("no_wdelay") || e.equals("wdelay")) {
                noWriteDelay = e.equals("no_wdelay");
            } else if (e.equals("no_auth_nlm") || e.equals("auth_nlm")) {
                skipAuthentication = e.equals("no_auth_nlm");
            } else if (isAuditOption(e)) {
                auditOperations.add(TPDNfsAuditOption.valueOf(e.toUpperCase()));
            } else {
                otherOptions.add(entry);
            }
        }
    }

    private static boolean isAuditOption(String e) {
        for (TPDNfsAuditOption option : TPDNfsAuditOption.values()) {
            if (option.name().equalsIgnoreCase(e)) {
                return true;
            }
        }
        return false;
    }

    /** The trimmed, non-empty entries of a comma-separated list; an empty list for null. */
    public static List<String> split(String list) {
        List<String> result = new ArrayList<>();
        if (list != null) {
            for (String part : list.split(",")) {
                if (!part.trim().isEmpty()) {
                    result.add(part.trim());
                }
            }
        }
        return result;
    }

    public String getPermission() {
        return permission;
    }

    public String getPrivilege() {
        return privilege;
    }

    public Boolean getAllowRequests() {
        return allowRequests;
    }

    public Boolean getNoWriteDelay() {
        return noWriteDelay;
    }

    public Boolean getSkipAuthentication() {
        return skipAuthentication;
    }

    public List<TPDNfsAuditOption> getAuditOperations() {
        return auditOperations;
    }

    /** The entries that are none of the above, comma-separated; null when there are none. */
    public String getOtherOptions() {
        return otherOptions.isEmpty() ? null : String.join(",", otherOptions);
    }

    @Override
    public String toString() {
        return String.join(",", entries);
    }
}
