/*
 * Presents an object share as a summary view. The constructor records the owning system and the
 * UIDs of the optional virtual file server and file storage pool, and keeps the file store for
 * later reads. Callers then add one network entry per reachable address through
 * addNetworkShareInformation. getUrlPaths combines those entries with the array's object profile,
 * fetched from TPDApi on every call, to build access URLs, so entries must be added before it is
 * read. Store capacity is computed on demand by delegating to a file store grid wrapper.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileStoreCapacity;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.ObjectSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreGridViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.ObjectFileShareWrapperV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDObjectShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class ObjectSummaryViewWrapperV1 extends ObjectFileShareWrapperV1
        implements ObjectSummaryViewV1 {
    /**
     * Always a one-element list holding the system given to the constructor, even when that
     * argument is null.
     */
    private List<FileservicesSystemV1> system;
    /**
     * Starts empty and grows only through addNetworkShareInformation; getUrlPaths emits one URL
     * per entry and port, so an empty list yields no URLs.
     */
    private List<NetworkShareInformationV1> shareInfoList = new ArrayList<NetworkShareInformationV1>();
    private String vfsUID;
    private String fspUID;
    private TPDFileStore fst;

    /**
     * A null vfs or fsp leaves the matching UID null; fst is kept whole so its UID and capacity
     * can be read later.
     */
    public ObjectSummaryViewWrapperV1(TPDObjectShare apiObject,
            FileservicesSystemWrapperV1 system, TPDFileStoragePool fsp,
            TPDVirtualFileServer vfs, TPDFileStore fst) {
        super(apiObject);
        this.system = new ArrayList<FileservicesSystemV1>(1);
        this.system.add(system);
        this.fst = fst;

        if (vfs != null) {
            this.vfsUID = vfs.getUID();
        }

        if (fsp != null) {
            this.fspUID = fsp.getUID();
        }
    }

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

    @Override
    public List<NetworkShareInformationV1> getNetworkShareInformation() {
        return this.shareInfoList;
    }

    public void addNetworkShareInformation(String ip, String fqdn) {
        NetworkShareInformationV1 nsi = new NetworkShareInformationWrapperV1(ip,
                fqdn);
        shareInfoList.add(nsi);
    }

    @Override
    public List<String> getUrlPaths() {
        List<String> paths = new ArrayList<String>(this.shareInfoList.size());
        String protocol = null;
        List<String> portList = null;
        TPDStorageArray array = null;
        TPDFileServices fs = null;

        // Without the array's object profile no URLs can be built.
        try {
            array = TPDApi.getStorageArrayByUID(getSystemWWN());

            fs = TPDApi.getInstance()
                    .getFileManager()
                    .getFileServices(array);
        } catch (TPDException e) {
            if (array == null || fs == null
                    || fs.getObjectProfile() == null) {
                return paths;
            }

        } finally {
            // Runs on both the normal and the exception path, so whenever the array, its file
            // services or the object profile is missing, the call ends with the empty list.
            if (array == null || fs == null
                    || fs.getObjectProfile() == null) {
                return paths;
            }
        }
        // A null SSL flag counts as false, which selects plain http and the non-SSL port list.
        if (this.getSsl() != null && this.getSsl()) {
            protocol = "https://";
            portList = fs.getObjectProfile().getSslPorts();
        } else {
            protocol = "http://";
            portList = fs.getObjectProfile().getPorts();
        }

        for (NetworkShareInformationV1 netIP : this.shareInfoList) {
            StringBuffer path = new StringBuffer();

            path.append(protocol);

            // The FQDN is preferred as the host; an entry with a null or empty FQDN falls back to
            // its IP address.
            if (netIP.getFQDN() != null && netIP.getFQDN().length() > 0) {
                path.append(netIP.getFQDN());
            } else {
                path.append(netIP.getIPAddress());
            }


            // Each port starts from a copy of the host prefix, so two entries and two ports give
            // four URLs, ordered by entry then port, each built as protocol, host, colon, port,
            // /v1, then the URL path.
            for (String port : portList) {
                StringBuffer portPath = new StringBuffer(path);
                portPath.append(":");
                portPath.append(port);
                portPath.append("/v1");
                // Adds the separator only when the URL path lacks a leading slash, so the paths x
                // and /x both end as /v1/x.
                if (!this.getUrlPath().startsWith("/")) {
                    portPath.append("/");
                }
                portPath.append(this.getUrlPath());
                paths.add(portPath.toString());
            }
        }
        return paths;
    }

    @Override
    public List<FileservicesSystemV1> getSystem() {
        return this.system;
    }

    @Override
    public String getVirtualFileServerUID() {
        return this.vfsUID;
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

    /**
     * Returns null without a file store; otherwise a grid wrapper over it, set to this view's
     * capacity unit, computes the capacity.
     */
    @Override
    public FileStoreCapacity getStoreCapacity() {
        if (this.fst != null) {
            FileStoreGridViewWrapperV1 fsgWrapper =
                    new FileStoreGridViewWrapperV1(this.fst);
            fsgWrapper.setCapacityUnit(getCapacityUnit());
            FileStoreCapacity fsc = fsgWrapper.getFileStoreCapacity();
            return fsc;
        } else {
            return null;
        }
    }

}
