/*
 * A read-only view over a TPDFileShare held as apiObject. Most getters cast it and return one
 * field. Others derive values: a protocol label, paths built from the pool, virtual server and
 * store names, localized state and status strings, and a data-retention label. The data-retention
 * label comes from an archive-policy lookup on the owning array.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FileShareV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.TPDRetentionMode;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * The template resolves {UID} from this wrapper's properties when RESTEasy builds a URI for it.
 */
@URITemplate("{UID}")
public class FileShareWrapperV1 extends DeviceGetWrapper implements FileShareV1 {

    public FileShareWrapperV1() {}

    public FileShareWrapperV1(TPDFileShare apiObject) {
        super(apiObject);
    }

    @Override
    public String getShareName() {
        return ((TPDFileShare) super.apiObject).getShareName();
    }

    @Override
    public String getFileStoreName() {
        return ((TPDFileShare) super.apiObject).getFstoreName();
    }

    @Override
    public String getFileStoragePoolName() {
        return ((TPDFileShare) super.apiObject).getFspName();
    }

    // same value as getFileStoragePoolName
    @Override
    public String getFpgName() {
        return ((TPDFileShare) super.apiObject).getFspName();
    }

    @Override
    public String getVirtualFileServerName() {
        return ((TPDFileShare) super.apiObject).getVfsName();
    }

    @Override
    public String getProtocol() {
        TPDFileShareProtocol p = ((TPDFileShare) super.apiObject).getProtocol();
        // NFS, SMB, OBJECT and FTP are returned as their enum names. Any other protocol value
        // gives "N/A".
        switch (p) {
            case NFS:
            case SMB:
            case OBJECT:
            case FTP:
                return p.toString();
            default:
                return "N/A";
        }

    }

    @Override
    public String getSharePath() {
        TPDFileShare fileshare = (TPDFileShare) super.apiObject;
        String exportPath = "";
        // NFS shares supply their own export path; the cast assumes an NFS-protocol share is a
        // TPDNfsShare. SMB, OBJECT and FTP paths are built by buildSharePath. Any other protocol
        // leaves the empty string.
        switch (fileshare.getProtocol()) {
            case NFS:
                exportPath = ((TPDNfsShare) fileshare).getSharePath();
                break;
            case SMB:
            case OBJECT:
            case FTP:
                exportPath = buildSharePath(fileshare);
                break;
            default:
                break;
        }
        return exportPath;
    }

    @Override
    public String getShareDir() {
        return ((TPDFileShare) super.apiObject).getShareDir();
    }

    @Override
    public String getFileStorePath() {
        TPDFileShare share = (TPDFileShare) super.apiObject;
        // Builds "/pool/vfs/store" from the three names. For example, pool "fpg1", vfs "vfs1" and
        // store "fs1" give "/fpg1/vfs1/fs1".
        StringBuilder sb = new StringBuilder("/");
        share.getShareDir();
        sb.append(share.getFspName());
        sb.append("/");
        sb.append(share.getVfsName());
        sb.append("/");
        sb.append(share.getFstoreName());
        return sb.toString();
    }

    @Override
    public List<String> getStatesDescriptors() {
        // The list always holds exactly one element: the localized form of the overall state.
        List<String> stateDescriptions = new ArrayList<String>(1);
        String state = OverallState.getState(apiObject.getOverallState()).getLocalizedString();
        stateDescriptions.add(state);
        return stateDescriptions;
    }

    private String buildSharePath(TPDFileShare share) {
        String shareDir = share.getShareDir();
        String fstorePath = getFileStorePath();
        // With shareDir "docs" the result is "/fpg1/vfs1/fs1/docs". A null or empty shareDir
        // yields the file store path alone.
        if (shareDir != null && shareDir.length() > 0) {
            return fstorePath + "/" + shareDir;
        } else {
            return fstorePath;
        }
    }

    @Override
    public String getAtlasStatusText() {
        // The status enum's name is the lookup key for the localized display text.
        String state = getAtlasStatus().name();
        return ViewUtils.getLocalizedStatus(state);
    }

    @Override
    public String getAtlasStatusKey() {
        // Uses the same enum name as getAtlasStatusText, but maps it to a status key instead of
        // display text.
        String state = getAtlasStatus().name();
        return ViewUtils.getStatusKey(state);
    }

    @Override
    public String getComment() {
        return ((TPDFileShare) super.apiObject).getComment();
    }

    @Override
    public String getDataRetention() {
        // The owning array is looked up by the share's array UID, because WORM support and the
        // archive policy are per array.
        TPDStorageArray array = SystemUtil.getStorageArray(apiObject.getArrayUID());
        String dataRetention = null;
        // On arrays without enterprise WORM support the method returns null instead of a label.
        if (ViewUtils.isEnterpriseWormSupported(array)) {
            TPDFsArchivePolicy dataReten =
                    TPDApi.getInstance().getFileManager().getFsArchivePolicy(array,
                            ((TPDFileShare) super.apiObject).getFspName(),
                            ((TPDFileShare) super.apiObject).getVfsName(),
                            ((TPDFileShare) super.apiObject).getFstoreName());
            // Retention counts as enabled only when a policy exists and its mode name does not
            // match UNKNOWN; the match ignores case. A missing policy or an UNKNOWN mode gives
            // Disabled.
            if ((dataReten != null) && !(TPDRetentionMode.UNKNOWN.toString()
                    .equalsIgnoreCase(dataReten.getRpmode().toString()))) {
                // This ViewUtils is the share.locale one, not the imported provisioning ViewUtils.
                // "Enabled" is the fallback text for the ENABLED key.
                dataRetention = com.hp.tpd.share.locale.ViewUtils.localizedString("ENABLED", "Enabled", new String[] {});
            } else {
                dataRetention = com.hp.tpd.share.locale.ViewUtils.localizedString("DISABLED", "Disabled", new String[] {});
            }
            return dataRetention;
        }
        return null;
    }
}
