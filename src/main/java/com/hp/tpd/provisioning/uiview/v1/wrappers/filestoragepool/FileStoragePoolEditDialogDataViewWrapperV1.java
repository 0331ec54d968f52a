/*
 * Builds the edit-pool dialog data from one existing TPDFileStoragePool. The name, default CPG,
 * primary node, comment, remote copy group and size come straight from the pool. The caller
 * supplies the node choices, the remote copy group list and the capacity unit object. The class
 * inherits the create-dialog fields but wraps its one system in a single-element list. It
 * overrides both capacity unit methods to use its own unit object instead of the inherited one,
 * which these constructors leave null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FSNodeCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolEditDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.tpd.inform.data.file.TPDFileStoragePool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FileStoragePoolEditDialogDataViewWrapperV1 extends FileStoragePoolCreateDialogDataViewWrapperV1
        implements FileStoragePoolEditDialogDataViewV1 {

    private TPDFileStoragePool fsPool;
    protected List<FSNodeCombosViewV1> nodes;
    private CapacityUnitV1 fileSizeUnit;
    private List<String> remoteCopyGroups;

    public FileStoragePoolEditDialogDataViewWrapperV1(TPDFileStoragePool apiObject, FileservicesSystemWrapperV1 system,
            List<FSNodeCombosViewV1> nodes, CapacityUnitV1 fileSizeUnit) {
        this.fsPool = apiObject;
        // A single-element list, so the inherited getSystem returns the same list shape as the
        // create dialog.
        this.system = new ArrayList<>(1);
        this.system.add(system);
        this.nodes = nodes;
        this.fileSizeUnit = fileSizeUnit;
    }

    /**
     * Without a unit object, the capacity unit default falls back to 0 and the unit menu to null.
     */
    public FileStoragePoolEditDialogDataViewWrapperV1(TPDFileStoragePool apiObject, FileservicesSystemWrapperV1 system,
            List<FSNodeCombosViewV1> nodes) {
        this.fsPool = apiObject;
        this.system = new ArrayList<>(1);
        this.system.add(system);
        this.nodes = nodes;
    }

    @Override
    public long getCapacityInGiB() {
        double bytesD = this.fsPool.getCapacity();
        // Divides the byte count by 2^30 and rounds to the nearest whole GiB; for example,
        // 1610612736 bytes is 1.5 and rounds to 2, and a pool under 0.5 GiB reports 0.
        bytesD = bytesD / 1073741824.0d; // Math.pow(2, 30)
        return Math.round(bytesD);
    }

    @Override
    public String getFspName() {
        return this.fsPool.getFspName();
    }

    @Override
    public String getDefaultCpg() {
        return this.fsPool.getDefaultCpg();
    }

    @Override
    public List<FSNodeCombosViewV1> getNodes() {
        return this.nodes;
    }

    @Override
    public int getPrimaryNode() {
        return this.fsPool.getPrimaryNode();
    }

    @Override
    public String getComment() {
        return this.fsPool.getComment();
    }

    @Override
    public int getCapacityUnitsDefault() {
        if (this.fileSizeUnit != null) {
            return this.fileSizeUnit.getCapacityUnitsDefault();
        } else {
            return 0;
        }
    }

    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
        if (this.fileSizeUnit != null) {
            return this.fileSizeUnit.getCapacityUnitMenu();
        }
        return null;
    }

    @Override
    public String getRemoteCopyGroup() {
        return this.fsPool.getRemoteCopyGroup();
    }

    public void setRemoteCopyGroups(List<String> rcGroups) {
        this.remoteCopyGroups = rcGroups;
    }

    @Override
    public List<String> getRemoteCopyGroups() {
        return this.remoteCopyGroups;
    }

}
