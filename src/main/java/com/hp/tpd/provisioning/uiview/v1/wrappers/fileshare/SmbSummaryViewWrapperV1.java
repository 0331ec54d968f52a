/*
 * Presents an SMB share as a summary view. The main constructor records the owning system and the
 * UIDs of the optional file storage pool and virtual file server, and keeps the file store for
 * later capacity reads. Network entries are appended by addNetworkShareInformation, and the client
 * and permission tables stay null until their setters are called. The no-argument constructor
 * leaves every field null except the empty network list. Capacity is delegated on demand to a file
 * store grid wrapper using this view's capacity unit.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileStoreCapacity;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.SmbSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreGridViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbClientV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbPermitV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.SmbFileShareWrapperV1;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDSmbShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Jackson ignores any property named hosts for this view, so such a property is neither written
 * nor read as JSON.
 */
@JsonIgnoreProperties("hosts")
@URITemplate("{UID}")
public class SmbSummaryViewWrapperV1 extends SmbFileShareWrapperV1
        implements SmbSummaryViewV1 {

    /**
     * One-element list with the system passed to the main constructor; null after the no-argument
     * constructor.
     */
    private List<FileservicesSystemWrapperV1> system;
    private List<NetworkShareInformationV1> shareInfoList =
            new ArrayList<NetworkShareInformationV1>();

    // Smb client and permission details
    private String virtualFileServerUID;
    /**
     * Both tables are filled only by their setters, so their getters return null until a caller
     * supplies them.
     */
    private FilterableViewCollection<SmbClientV1> clientTable = null;
    private FilterableViewCollection<SmbPermitV1> permissionTable = null;

    private String fspUID;
    private TPDFileStore fst;

    public SmbSummaryViewWrapperV1() {
    }

    /**
     * Immutable IP and FQDN pair exposed through getNetworkShareInformation; either value may be
     * null as passed.
     */
    class NetworkShareInformationWrapperV1
            implements
                NetworkShareInformationV1 {
        private String ipAddress;
        private String fqdn;

        public NetworkShareInformationWrapperV1(String ip, String fqdn) {
            this.ipAddress = ip;
            this.fqdn = fqdn;
        }

        @Override
        public String getIPAddress() {
            return this.ipAddress;
        }

        @Override
        public String getFQDN() {
            return this.fqdn;
        }
    }

    /**
     * A null fsp or vfs leaves the matching UID null; fst is kept so getFileStoreUID and
     * getStoreCapacity can read it later.
     */
    public SmbSummaryViewWrapperV1(TPDSmbShare apiObject,
            FileservicesSystemWrapperV1 system, TPDFileStoragePool fsp,
            TPDVirtualFileServer vfs, TPDFileStore fst) {
        super(apiObject);
        this.system = new ArrayList<FileservicesSystemWrapperV1>(1);
        this.system.add(system);
        this.fst = fst;

        if (vfs != null) {
            this.virtualFileServerUID = vfs.getUID();
        }

        if (fsp != null) {
            this.fspUID = fsp.getUID();
        }

    }

    /**
     * Appends in call order with no duplicate check, so the same address added twice appears
     * twice.
     */
    public void addNetworkShareInformation(String ip, String fqdn) {
        NetworkShareInformationV1 nsi = new NetworkShareInformationWrapperV1(ip,
                fqdn);
        shareInfoList.add(nsi);
    }

    @Override
    public String getVirtualFileServerUID() {
        return virtualFileServerUID;
    }

    @Override
    public String getFileStoragePoolUID() {
        return this.fspUID;
    }

    @Override
    public String getFileStoreUID() {
        if (this.fst != null) {
            return this.fst.getUID();
        } else {
            return null;
        }
    }

    @Override
    public List<FileservicesSystemWrapperV1> getSystem() {
        return this.system;
    }

    @Override
    public List<NetworkShareInformationV1> getNetworkShareInformation() {
        return this.shareInfoList;
    }

    @Override
    public FilterableViewCollection<SmbPermitV1> getPermissionsTable() {
        return this.permissionTable;
    }

    @Override
    public FilterableViewCollection<SmbClientV1> getClientsTable() {
        return this.clientTable;
    }

    @Override
    public void setClientsTable(FilterableViewCollection<SmbClientV1> clientTable) {
        this.clientTable = clientTable;
    }

    @Override
    public void setPermissionsTable(
            FilterableViewCollection<SmbPermitV1> permTable) {
        this.permissionTable = permTable;
    }

    /**
     * Returns null when there is no file store, which includes every instance made with the
     * no-argument constructor.
     */
    @Override
    public FileStoreCapacity getStoreCapacity() {
        if (this.fst == null) {
            return null;
        } else {
            FileStoreGridViewWrapperV1 fsgWrapper =
                    new FileStoreGridViewWrapperV1(this.fst);
            fsgWrapper.setCapacityUnit(getCapacityUnit());
            FileStoreCapacity fsc = fsgWrapper.getFileStoreCapacity();
            return fsc;
        }
    }
}
