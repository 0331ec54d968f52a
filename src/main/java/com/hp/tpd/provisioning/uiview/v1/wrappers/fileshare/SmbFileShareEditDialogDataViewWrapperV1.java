/*
 * Supplies the SMB share edit dialog with the current share settings. The constructor passes the
 * share, system and virtual file server to the base edit wrapper and keeps the node list string
 * and audit option as given. Each getter reads the share afresh by casting the inherited apiObject
 * to TPDSmbShare, so the wrapper must be built around an SMB share. The permission and client
 * tables flatten the share's separate allow and deny lists into one list of labelled rows.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareAuditDataView;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.SmbFileShareEditDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbClientV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbPermitV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.SmbClientWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.SmbPermitWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.file.TPDSmbCache;
import com.tpd.inform.data.file.TPDSmbPermit;
import com.tpd.inform.data.file.TPDSmbShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class SmbFileShareEditDialogDataViewWrapperV1
        extends
            FileShareEditDialogDataViewWrapperV1
        implements
            SmbFileShareEditDialogDataViewV1 {

    private String allNodes = "";
    /**
     * Audit settings supplied by the caller and returned unchanged by getFileShareAuditOption;
     * null if the caller passes null.
     */
    private FileShareAuditDataViewWrapper fileShareAuditOption;
    
    public SmbFileShareEditDialogDataViewWrapperV1(TPDSmbShare apiObject,
            FileservicesSystemWrapperV1 system, TPDVirtualFileServer vfs,
            String vfsName,String allNodes,FileShareAuditDataViewWrapper fileShareAuditOption) {

        super(apiObject, system, vfs, vfsName);
        this.allNodes = allNodes;
        this.fileShareAuditOption = fileShareAuditOption;

    }

    /**
     * Both flags are read live from the share on each call rather than stored in this wrapper.
     */
    @Override
    public boolean getAccessBasedEnumeration() {
        return ((TPDSmbShare) super.apiObject).getAccessBasedEnumeration();
    }

    @Override
    public boolean getContinuousAvailability() {
        return ((TPDSmbShare) super.apiObject).isContinuousAvailability();
    }
    
    /**
     * Allow rows come first, then deny rows, each tagged with the string allow or deny; a null
     * list on the share is skipped, so a share with neither list yields an empty result.
     */
    @Override
    public List<SmbPermitV1> getPermissionsTable() throws BaseException {
        List<SmbPermitV1> result = new ArrayList<SmbPermitV1>();

        List<TPDSmbPermit> perms = null;
        // Get the list of allow permissions.
        perms = ((TPDSmbShare) super.apiObject).getAllowPerms();
        if (perms != null) {
            for (TPDSmbPermit perm : perms) {
                result.add(new SmbPermitWrapperV1(perm.getUserName(),perm.getPermitValueAsString(),"allow"));
            }
        }
        // Get the list of deny permissions.
        perms = ((TPDSmbShare) super.apiObject).getDenyPerms();
        if (perms != null) {
            for (TPDSmbPermit perm : perms) {
                SmbPermitWrapperV1 wrapper = new SmbPermitWrapperV1(perm.getUserName(),perm.getPermitValueAsString(),"deny");
                result.add(wrapper);
            }
        }
        return result;
    }
    
    /**
     * Built like the permissions table: allow clients first, then deny clients, each row labelled,
     * with null lists skipped.
     */
    @Override
    public List<SmbClientV1> getClientsTable() throws BaseException {
        List<SmbClientV1> result = new ArrayList<SmbClientV1>();

        List<String> clients = null;
        // Get the list of allow clients.
        clients = ((TPDSmbShare) super.apiObject).getAllowClients();
        if (clients != null) {
            for (String client : clients) {
                result.add(new SmbClientWrapperV1(client,"allow"));
            }
        }
        clients = ((TPDSmbShare) super.apiObject).getDenyClients();
        if (clients != null) {
            for (String client : clients) {
                result.add(new SmbClientWrapperV1(client,"deny"));
            }
        }
        return result;
    }

    /**
     * Returns the cache setting as its enum string, or null when the share has none, unlike the
     * create dialog, which always reports manual.
     */
    @Override
    public String getCache() {
        TPDSmbCache cache = ((TPDSmbShare) super.apiObject).getCache();
        if (cache != null) {
            return cache.toString();
        }
        return null;
    }

    @Override
    public String getAllNodes() {
        return allNodes;
    }

    @Override
    public FileShareAuditDataView getFileShareAuditOption() {
        return this.fileShareAuditOption;
    }
}
