/*
 * Works out one File Services health state for a storage array and maps it onto the shared
 * OverallState and AtlasState scales that the views use. The constructor picks one representative
 * file-services node and its IP record and stores them in protected fields that subclasses read
 * for display. getState first asks getFsStoppedStatus for a stopped or partially stopped verdict
 * based on per-node states. Only if that gives nothing does it fall back to the file manager's
 * running, installed and licensed checks, in that order. getAtlasStatus then folds the resulting
 * OverallState into four Atlas levels.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.wrappers.base.AtlasState;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.TPDFsNodeIp;

import java.util.Iterator;
import java.util.List;

/**
 *
 * TPD wrapper for the common status of the File Services component at the 
 * component level as well as the summary level.
 *
 */
public abstract class FileServiceStatusViewWrapperV1 extends DeviceGetWrapper  {

    /**
     * Status of File Services
     */
    public static final String FS_STATUS_RUNNING = ViewUtils.localizedString("FileServices.Status.FS_STATUS_RUNNING", "Running", new String[0]);
    public static final String FS_STATUS_PARTIALLY_STOPPED = ViewUtils.localizedString("FileServices.Status.FS_STATUS_PARTIALLY_STOPPED", "Partially Stopped", new String[0]);
    public static final String FS_STATUS_STOPPED = ViewUtils.localizedString("FileServices.Status.FS_STATUS_STOPPED", "Stopped", new String[0]);
    public static final String FS_STATUS_INSTALLED = ViewUtils.localizedString("FileServices.Status.FS_STATUS_INSTALLED", "Installed", new String[0]);
    public static final String FS_STATUS_LICENSED = ViewUtils.localizedString("FileServices.Status.FS_STATUS_LICENSED", "Licensed", new String[0]);
    public static final String FS_STATUS_NOT_APPLICABLE = ViewUtils.localizedString("FileServices.Status.FS_STATUS_NOT_APPLICABLE", "Not Applicable", new String[0]);
    public static final String FS_STATUS_UNKNOWN = ViewUtils.localizedString("FileServices.Status.FS_STATUS_UNKNOWN", "Unknown", new String[0]);
    // Status description for File Services
    public static final String FS_STATUS_DESC_NOT_LICENSED = ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_NOT_LICENSED", "Not Licensed for File Services", new String[0]);
    public static final String FS_STATUS_DESC_LICENSED = ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_LICENSED", "Licensed for File Services", new String[0]);
    public static final String FS_STATUS_DESC_INSTALLED = ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_INSTALLED", "File Services installed", new String[0]);
    public static final String FS_STATUS_DESC_NOT_RUNNING = ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_NOT_RUNNING", "File Services not running", new String[0]);

    public static final String FS_STATUS_NODE_DISABLED = ViewUtils.localizedString("FileServices.Status.FsNodeDisabled", "disabled", new String[0]);
    public static final String FS_STATUS_NODE_RUNNING = ViewUtils.localizedString("FileServices.Status.FsNodeRunning", "running", new String[0]);
    public static final String FS_STATUS_NODE_IPNOTSET = ViewUtils.localizedString("FileServices.Status.FSNodeIpNotSet", "not set", new String[0]);
    public static final String FS_STATUS_NODE_SHUTOFF = ViewUtils.localizedString("FileServices.Status.FSNodeShutOff", "shutoff", new String[0]);
    public static final String FS_STATUS_NODE_UNKNOWN = ViewUtils.localizedString("FileServices.Status.FSNodeUnknown", "unknown", new String[0]);
    public static final String FS_STATUS_NODE_UPGRADE = ViewUtils.localizedString("FileServices.Status.FSNodeUpgrade", "upgrading", new String[0]);

    /**
     * May be null; in that case the wrapper wraps the array instead, globalNode stays null, and
     * getFsStoppedStatus reports nothing.
     */
    protected TPDFileServices fs;
    protected TPDStorageArray array;
    /**
     * Null when fs is null or has no file-services node, so subclasses must null-check before
     * reading it.
     */
    protected TPDFsNode globalNode = null;
    /**
     * Null when no IP record carries globalNode's node id.
     */
    protected TPDFsNodeIp globalNodeIp = null;

    public FileServiceStatusViewWrapperV1(TPDStorageArray array, TPDFileServices fs) {
        // The wrapped apiObject is the file services object when one exists, and the array
        // otherwise.
        super(fs != null ? fs : array);
        this.fs = fs;
        this.array = array;

        if( fs != null ) {
            TPDFsNode fsNode = null;
            int nodeId = 0;

            // Look for an Active Node
            for( TPDBaseObject node : fs.getFsNodes() ) {
                // Nodes that are not file-services nodes are never chosen, not even as the
                // fallback below.
                if( !((TPDFsNode)node).isFsvc() ) {
                    continue;
                }

                fsNode = (TPDFsNode)node;
                // The first active file-services node wins, and the break makes the scan ignore
                // any later active ones.
                if( fsNode.getActive() ) {
                    globalNode = fsNode;
                    break;
                }
            }

            // Did not find active node marked, so use last one scanned
            if( globalNode == null ) {
                // fsNode holds the last file-services node scanned. For example, with fsvc node 0
                // inactive, node 1 not fsvc and fsvc node 2 inactive, globalNode becomes node 2;
                // with no fsvc nodes it stays null.
                globalNode = fsNode;
            }

            // Locate the IP of the global node
            if( globalNode != null && fs.getFsNodeIps() != null ) {
                for( TPDBaseObject obj : fs.getFsNodeIps() ) {
                    // Matches by node id, and the first IP record found for that node is kept.
                    if( ((TPDFsNodeIp)obj).getNodeId() == globalNode.getNodeId() ) {
                        globalNodeIp = (TPDFsNodeIp)obj;
                        break;
                    }
                }
            }
        }
    }

    public OverallState getState() {
        TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
        String systemFsState;
        // The node-based verdict takes precedence, so a shut-off node is reported even when the
        // file manager says services are running.
        String stoppedStatus = getFsStoppedStatus();
        if (stoppedStatus != null) {
            // If File Services are not running fully, use Stopped Status here
            systemFsState = stoppedStatus;
        } else if (fileMgr.isFileServicesRunning(array)) {
            systemFsState = FS_STATUS_RUNNING;
        } else if (fileMgr.isFileServicesInstalled(array)) {
            systemFsState = FS_STATUS_INSTALLED;
        } else if (fileMgr.isFileServicesLicenseEnabled(array)) {
            systemFsState = FS_STATUS_LICENSED;
        } else {
            systemFsState = FS_STATUS_NOT_APPLICABLE;
        }

        // Both sides come from the same localized constants, so these equality checks hold in any
        // locale.
        if (systemFsState.equals(FS_STATUS_RUNNING)) {
            return OverallState.NORMAL;
        } else if (systemFsState.equals(FS_STATUS_PARTIALLY_STOPPED)) {
            return OverallState.DEGRADED;
        } else if (systemFsState.equals(FS_STATUS_STOPPED)) {
            return OverallState.FAILED;
        } else if (systemFsState.equals(FS_STATUS_INSTALLED)) {
            return OverallState.MINOR;
        } else if (systemFsState.equals(FS_STATUS_LICENSED)) {
            return OverallState.INFO;
        } else if (systemFsState.equals(FS_STATUS_NOT_APPLICABLE)) {
            return OverallState.NOT_APPLICABLE;
        } else if (systemFsState.equals(FS_STATUS_UNKNOWN)) {
            return OverallState.UNKNOWN;
        } else {
            return OverallState.UNKNOWN;
        }
    }

    /**
     * Checks status of each configured File Services node.  Returns null if
     * all are running.
     *
     * @return  Returns status stopped or partially stopped
     */
    private String getFsStoppedStatus() {
        if( fs == null ) {
            return null;
        }

        // Unlike the constructor, this counts every node in the list, including those that are not
        // file-services nodes.
        List<TPDFsNode> fsNodes = fs.getFsNodes();
        if( fsNodes == null || fsNodes.size() <= 0 ) {
            return null;
        }

        int nodeCount = 0;
        int numShutoff = 0;
        int numUnconfigured = 0;
        for(TPDFsNode fsNode : fsNodes ) {
            nodeCount++;
            if( fsNode.getState().equalsIgnoreCase(TPDFsNode.SHUTOFF)) {
                numShutoff++;
            }
            if( fsNode.getState().equalsIgnoreCase(TPDFsNode.UNKNOWN)) {
                numUnconfigured++;
            }
        }

        // Every node is shut off; for example, 2 of 2 shut off gives Stopped.
        if( (nodeCount > 0) && (nodeCount == numShutoff) ) {
            return FS_STATUS_STOPPED;
        }

        // Every node that is not shut off is in the unknown state. For example, 3 nodes with 1
        // shut off and 2 unknown gives 2 == 3-1, so Stopped. With no shut-off nodes, all of them
        // unknown also gives Stopped.
        if( (nodeCount > 0) && ( numUnconfigured == (nodeCount-numShutoff)) ) {
            return FS_STATUS_STOPPED;
        }

        // Some nodes are shut off but the rest are not all unknown; for example, 1 shut off, 1
        // unknown and 1 running gives 1 != 2, so Partially Stopped.
        if( numShutoff > 0 ) {
            return FS_STATUS_PARTIALLY_STOPPED;
        }
        // Null hands the decision to the file manager checks in getState.
        return null;
    }

    @Override
    public AtlasState getAtlasStatus()
    {
        OverallState state = getState();

        // Partially stopped and stopped are both CRITICAL, and installed-only and licensed-only
        // are both WARNING.
        switch( state )
        {
            case NORMAL:
                return AtlasState.OK;
            case DEGRADED:
            case FAILED:
                return AtlasState.CRITICAL;
            case MINOR:
            case INFO:
                return AtlasState.WARNING;
            case NOT_APPLICABLE:
            case UNKNOWN:
            default:
                return AtlasState.UNKNOWN;
        }
    }
}
