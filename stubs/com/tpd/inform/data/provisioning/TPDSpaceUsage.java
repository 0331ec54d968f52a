// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.provisioning;

/**
 * The space bins of a volume that can be asked for by use.
 */
public enum TPDSpaceUsage {
    USER
}
