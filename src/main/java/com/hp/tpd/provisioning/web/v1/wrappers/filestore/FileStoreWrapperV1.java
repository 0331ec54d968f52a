/*
 * Read-only REST view of one TPDFileStore, addressed by the URI template "{UID}". Most getters
 * cast the inherited apiObject and pass its values through. Status text and status key both come
 * from the name of the inherited getAtlasStatus value, mapped through ViewUtils. The list of free
 * virtual IPs is not read from the file store; a caller supplies it through setFreeVIps.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.filestore;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.web.v1.model.filestore.FileStoreV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.data.file.TPDFileStore;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FileStoreWrapperV1 extends DeviceGetWrapper implements FileStoreV1 {

    /**
     * default constructor
     */
    public FileStoreWrapperV1() {

    }

    /**
     * @param apiObject the api object
     */
    public FileStoreWrapperV1(TPDFileStore apiObject) {
        super(apiObject);
    }

    @Override
    public String getComment() {
        return ((TPDFileStore) this.apiObject).getComment();

    }

    @Override
    public String getFileStoragePoolName() {
        // Both this method and getFpgName return the same getFspName value.
        return ((TPDFileStore) this.apiObject).getFspName();

    }

    @Override
    public String getFpgName() {
        return ((TPDFileStore) this.apiObject).getFspName();

    }

    @Override
    public String getVirtualFileServerName() {
        return ((TPDFileStore) this.apiObject).getVfsName();

    }

    @Override
    public String getFileStoreName() {
        return ((TPDFileStore) this.apiObject).getFstoreName();

    }

    @Override
    public List<String> getStatesDescriptors() {
        // Always holds exactly one entry: the localized text of the OverallState mapped from the
        // file store's overall state code.
        List<String> stateDescriptions = new ArrayList<String>(1);
        String state = OverallState.getState(((TPDFileStore) this.apiObject).getOverallState()).getLocalizedString();
        stateDescriptions.add(state);

        return stateDescriptions;
    }

    @Override
    public String getAtlasStatusText() {
        // The enum constant's name is passed to ViewUtils, which turns it into display text;
        // getAtlasStatusKey maps the same name to a key.
        String status = getAtlasStatus().name();
        return ViewUtils.getLocalizedStatus(status);
    }

    @Override
    public String getAtlasStatusKey() {
        String key = getAtlasStatus().name();
        return ViewUtils.getStatusKey(key);
    }

    /**
     * Stays null until setFreeVIps is called, and the getter returns the stored list itself.
     */
    private List<String> freeVips = null;

    @Override
    public List<String> getFreeVIps() {
        return freeVips;
    }

    public void setFreeVIps(List<String> freeVips) {
        this.freeVips = freeVips;
    }

}
