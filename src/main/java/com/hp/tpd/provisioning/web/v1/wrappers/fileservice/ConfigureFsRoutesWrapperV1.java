package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteCreateWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteModifyWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsRouteDeleteWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsRoutesV1;

import java.util.List;

/**
 * This class consists of list of fsRoutes that need to be created/modified/deleted.
 */
public class ConfigureFsRoutesWrapperV1 implements ConfigureFsRoutesV1 {

    /**
     * The createFsr list.
     */
    protected List<FsRouteCreateWrapperV1> createFsr = null;

    /**
     * The modifyFsr list.
     */
    protected List<FsRouteModifyWrapperV1> modifyFsr = null;

    /**
     * The deleteFsr list.
     */
    protected List<FsRouteDeleteWrapperV1> deleteFsr = null;

    /**
     * Gets the Fs Routes Create List.
     * 
     * @return the fs routes create list
     */
    public List<FsRouteCreateWrapperV1> getFsRoutesCreateList() {
        // Each list is null until its setter runs, so callers must check for null as well as for
        // an empty list.
        return createFsr;
    }

    /**
     * Gets the Fs Routes Modify List.
     * 
     * @return the fs routes modify list
     */
    public List<FsRouteModifyWrapperV1> getFsRoutesModifyList() {
        // Create, modify and delete entries are held in separate lists. This class imposes no
        // order in which they are applied.
        return modifyFsr;
    }

    /**
     * Gets the Fs Routes Delete List.
     * 
     * @return the fs routes delete list
     */
    public List<FsRouteDeleteWrapperV1> getFsRoutesDeleteList() {
        return deleteFsr;
    }

    /**
     * Sets the FsR Create list.
     * 
     * @param fsrList
     *            the new FsR Create list
     */
    @Override
    public void setFsRoutesCreateList(List<FsRouteCreateWrapperV1> fsrList) {
        // The caller's list is stored by reference, so later changes to it show through here. A
        // null argument is kept as given.
        this.createFsr = fsrList;
    }

    /**
     * Sets the FsR Modify list.
     * 
     * @param fsrList
     *            the new FsR Modify list.
     */
    @Override
    public void setFsRoutesModifyList(List<FsRouteModifyWrapperV1> fsrList) {
        this.modifyFsr = fsrList;
    }

    /**
     * Sets the FsR Delete list.
     * 
     * @param fsrList
     *            the new FsR Delete list.
     */
    @Override
    public void setFsRoutesDeleteList(List<FsRouteDeleteWrapperV1> fsrList) {
        this.deleteFsr = fsrList;
    }
}
