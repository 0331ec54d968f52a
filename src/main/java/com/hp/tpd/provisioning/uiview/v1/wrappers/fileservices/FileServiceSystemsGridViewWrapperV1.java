/*
 * A grid row for one storage array that reports File Services status as a plain English key, as
 * localized text, and as OverallState and AtlasState values. getFileServicesStatus drives
 * everything: getState switches on its string, and getAtlasStatus, getAtlasStatusText and
 * getAtlasStatusKey all build on getState. Each call re-queries the file manager and the node
 * list, and nothing is cached. Unlike the status wrapper, the key constants are fixed literals and
 * the stopped check counts only shut-off nodes. getModified picks a timestamp by comparing the
 * file services object against the array.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsGridViewV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.wrappers.base.AtlasState;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;

import java.util.Calendar;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FileServiceSystemsGridViewWrapperV1 extends DeviceGetWrapper implements FileServiceSystemsGridViewV1 {

    /**
     * These are compile-time literals because getState uses them as switch case labels, and they
     * also serve as the untranslated status keys returned to clients.
     */
    public static final String FS_STATUS_RUNNING = "Running";
    public static final String FS_STATUS_PARTIALLY_STOPPED = "Partially Stopped";
    public static final String FS_STATUS_STOPPED = "Stopped";
    public static final String FS_STATUS_INSTALLED = "Installed";
    public static final String FS_STATUS_LICENSED = "Licensed";
    public static final String FS_STATUS_NOT_APPLICABLE = "Not Applicable";
    public static final String FS_STATUS_UNKNOWN = "Unknown";
    private static final Logger logger = Logger.getLogger(FileServiceSystemsGridViewWrapperV1.class);

    private TPDFileServices fs;
    private TPDStorageArray array;

    public FileServiceSystemsGridViewWrapperV1(TPDStorageArray array, TPDFileServices fs) {
        // apiObject is always the array here, even when fs exists, and getModified compares fs
        // timestamps against it.
        super(array);
        this.fs = fs;
        this.array = array;
    }

    public String getCategory() {
        return "file-services";
    }

    @Override
    public String getFileServicesStatus() {
        TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
        String systemFsState;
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
        return systemFsState;
    }

    @Override
    public String getFileServicesStatusKey() {
        // The key is the same English literal that getFileServicesStatus returns.
        return getFileServicesStatus();
    }

    @Override
    public String getFileServicesStatusText() {
        TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
        String systemFsState;
        String stoppedStatus = getFsStoppedStatus();
        if (stoppedStatus != null) {
            // If File Services are not running fully, use Stopped Status here
            if (fileMgr.isFileServicesStopped(array)) {
                systemFsState = ViewUtils.localizedString("FileServices.Status.FS_STATUS_STOPPED", "Stopped", new String[0]);
            } else {
                systemFsState = ViewUtils.localizedString("FileServices.Status.FS_STATUS_PARTIALLY_STOPPED", "Partially Stopped", new String[0]);
            }
        } else if (fileMgr.isFileServicesRunning(array)) {
            systemFsState = ViewUtils.localizedString("FileServices.Status.FS_STATUS_RUNNING", "Running", new String[0]);
        } else if (fileMgr.isFileServicesInstalled(array)) {
            systemFsState = ViewUtils.localizedString("FileServices.Status.FS_STATUS_INSTALLED", "Installed", new String[0]);
        } else if (fileMgr.isFileServicesLicenseEnabled(array)) {
            systemFsState = ViewUtils.localizedString("FileServices.Status.FS_STATUS_LICENSED", "Licensed", new String[0]);
        } else {
            systemFsState = ViewUtils.localizedString("FileServices.Status.FS_STATUS_NOT_APPLICABLE", "Not Applicable", new String[0]);
        }
        return systemFsState;
    }

    /**
     * Checks status of each configured File Services node. Returns null if all
     * are running.
     *
     * @return Returns status stopped or partially stopped
     */
    private String getFsStoppedStatus() {
        if (fs == null) {
            return null;
        }

        List<TPDFsNode> fsNodes = fs.getFsNodes();
        // A null or empty node list gives no node verdict.
        if (fsNodes == null || fsNodes.size() <= 0) {
            return null;
        }

        int nodeCount = 0;
        int numShutoff = 0;
        for (TPDFsNode fsNode : fsNodes) {
            nodeCount++;
            if (fsNode.getState().equalsIgnoreCase(TPDFsNode.SHUTOFF)) {
                numShutoff++;
            }
        }

        // For example, 2 of 2 shut off gives Stopped, while 1 of 2 falls through to Partially
        // Stopped below.
        if ((nodeCount > 0) && (nodeCount == numShutoff)) {
            return FS_STATUS_STOPPED;
        }

        if (numShutoff > 0) {
            return FS_STATUS_PARTIALLY_STOPPED;
        }
        return null;
    }

    public OverallState getState() {
        String fsStatus = getFileServicesStatus();
        // Switching on a String is safe here because getFileServicesStatus always assigns a value.
        switch (fsStatus) {
        case FS_STATUS_RUNNING:
            return OverallState.NORMAL;
        case FS_STATUS_PARTIALLY_STOPPED:
            return OverallState.DEGRADED;
        case FS_STATUS_STOPPED:
            return OverallState.FAILED;
        case FS_STATUS_INSTALLED:
            return OverallState.MINOR;
        case FS_STATUS_LICENSED:
            return OverallState.INFO;
        case FS_STATUS_NOT_APPLICABLE:
            return OverallState.NOT_APPLICABLE;
        default:
            return OverallState.UNKNOWN;
        }
    }

    @Override
    public AtlasState getAtlasStatus() {
        OverallState state = getState();

        switch (state) {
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

    /**
     * The base date is the array's modified time, or its creation time when it was never modified.
     */
    public Calendar getModified() {
        Calendar apiObjectDate = apiObject.getAtlasCreated();
        if (apiObject.getAtlasModified() != null) {
            apiObjectDate = apiObject.getAtlasModified();
        }

        // A file services object that was never modified counts by its creation time, and a
        // modified one by its modified time. Either wins only when it is strictly after the base
        // date.
        if (fs != null && fs.getAtlasModified() == null && fs.getAtlasCreated().after(apiObjectDate)) {
            return fs.getAtlasCreated();
        } else if (fs != null && fs.getAtlasModified() != null && fs.getAtlasModified().after(apiObjectDate)) {
            return fs.getAtlasModified();
        } else {
            // When the file services object is absent or not newer, the array's own modified time
            // is returned.
            return apiObject.getAtlasModified();
        }
    }

    @Override
    public String getAtlasStatusText() {
        OverallState state = getState();

        // Uses the logic-package ViewUtils, not the share.locale one imported for localized
        // strings.
        return com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils.getLocalizedStatus(state);
    }

    @Override
    public AtlasState getAtlasStatusKey() {
        OverallState state = getState();

        return com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils.getStatusKey(state);
    }
}
