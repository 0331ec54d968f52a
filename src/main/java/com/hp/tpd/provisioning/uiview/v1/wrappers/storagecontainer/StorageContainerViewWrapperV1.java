/*
 * Presents a storage container from the array data model as a read-only REST view, adding data the
 * container itself does not hold. Callers fill in the volume and virtual-machine UID lists through
 * setters and toggle the create, edit and delete flags that the hypermedia link-disabler methods
 * report. They also call calcCompactionDedupData to total compaction and dedup figures across the
 * container's volumes. Counts, comment and capacity are read from the wrapped container, while the
 * domain UID is resolved through the data store on each call.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.storagecontainer;

import com.hp.tpd.provisioning.logic.util.VvolCompactionDedupData;
import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.CapacityViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.StorageContainerViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class StorageContainerViewWrapperV1 extends DeviceGetWrapper implements StorageContainerViewV1 {

    private List<String> vvolUIDs;
    private List<String> vmUIDs;
    private CapacityViewV1 capacity;
    /**
     * The three action flags start enabled, so links stay on unless a caller turns them off
     * through enableCreate, enableEdit or enableDelete.
     */
    private boolean createEnabled = true;
    private boolean editEnabled = true;
    private boolean deleteEnabled = true;
    /**
     * Stays null until calcCompactionDedupData runs, and until then the ratio and savings getters
     * return null.
     */
    private VvolCompactionDedupData compactionDedupData;
    private String comment;

    public StorageContainerViewWrapperV1(final TPDStorageContainer apiObject) {
        super(apiObject);
    }

    /**
     * The four link-disabler methods ignore the URI and session token and depend only on the
     * flags; createEnabled backs both the auth-data and the dialog-data create links.
     */
    @HypermediaLinkDisabler(rel = "authdatacreatestoragecontainer", method = "GET")
    public boolean isCreateEnabledForAuthData(final UriInfo uriInfo, final String sessionToken) {
        return createEnabled;
    }

    @HypermediaLinkDisabler(rel = "dialogdatacreatestoragecontainer", method = "GET")
    public boolean isCreateEnabledForDialogData(final UriInfo uriInfo, final String sessionToken) {
        return createEnabled;
    }

    @HypermediaLinkDisabler(rel = "authdataeditstoragecontainer", method = "GET")
    public boolean isEditEnabledForAuthData(final UriInfo uriInfo, final String sessionToken) {
        return editEnabled;
    }

    @HypermediaLinkDisabler(rel="dialogdatadeletestoragecontainers", method="GET")
    public boolean isDeleteEnabled(final UriInfo uriInfo, final String sessionToken) {
        return deleteEnabled;
    }

    @Override
    public void enableCreate(final boolean enable) {
        createEnabled = enable;
    }

    @Override
    public void enableEdit(final boolean enable) {
        editEnabled = enable;
    }

    @Override
    public void enableDelete(final boolean enable) {
        deleteEnabled = enable;
    }

    public String getCategory() {
        return "storage-containers";
    }
    
    @Override
    public String getDomainUID() {
        // A domain name that carries the object-set prefix is looked up as a domain set once the
        // prefix is stripped. Any other name is looked up as a plain domain on the same system.
        // Either way, a name with no match yields null rather than an exception.
        TPDBaseObject domainOrSet;
        if (TPDObjectSet.isObjectSet(super.getDomain())) {
            domainOrSet = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.DOMAIN, super.getSystemWWN(),
                    TPDObjectSet.removePrefix(super.getDomain()));
        } else {
            domainOrSet = TPDDataStore.getInstance().getByName(TPDDomain.class, super.getSystemWWN(), super.getDomain());
        }
        return domainOrSet == null ? null : domainOrSet.getUID();
    }

    @Override
    public String getComment() {
        return getObject().getComment();
    }

    @Override
    public List<String> getVvolUIDs() {
        // Never returns null: an unset list reads as empty, so callers can iterate without
        // checking.
        if( vvolUIDs == null) {
            return Collections.emptyList();
        }
        return vvolUIDs;
    }

    public void setVvolUIDs(final List<String> vvolUIDs) {
        this.vvolUIDs = vvolUIDs;
    }

    @Override
    public int getVvolCount()  {
        return getObject().getVvolCount();
    }

    @Override
    public List<String> getVirtulMachineUIDs() {
        if( vmUIDs == null) {
            return Collections.emptyList();
        }
        return vmUIDs;
    }

    public void setVirtualMachineUIDs(final List<String> vmUIDs) {
        this.vmUIDs = vmUIDs;
    }

    @Override
    public int getVirtualMachineCount()  {
        // Like getVvolCount, this is taken from the container object rather than from the list set
        // by setVirtualMachineUIDs.
        return getObject().getVmCount();
    }

    @Override
    public CapacityViewV1 getCapacity() {
        // Built once and then cached, with the using, provisioned and total sizes boxed as doubles
        // alongside getCapacityUnit(). With no wrapped object the result stays null, and the build
        // is tried again on the next call.
        if(capacity == null && apiObject != null) {
            capacity = new CapacityViewWrapperV1(getCapacityUnit(), Double.valueOf(getObject().getUsingSize()),
                                                            Double.valueOf(getObject().getProvisionSize()), Double.valueOf(getObject().getTotalSize()));
        }
        return capacity;
    }

    @Override
    public String getCompactionRatioAsString() {
        return compactionDedupData == null ? null : compactionDedupData.getCompactionRatioAsString();
    }

    @Override
    public String getDedupRatioAsString() {
        return compactionDedupData == null ? null : compactionDedupData.getDedupRatioAsString();
    }

    @Override
    public Double getDedupSavingsSize() {
        return compactionDedupData == null ? null : compactionDedupData.getDedupSavingsSize();
    }

    @Override
    public void calcCompactionDedupData() {
        // Each call starts from fresh totals, so repeated calls recompute the figures rather than
        // add to them.
        compactionDedupData = new VvolCompactionDedupData(getCapacityUnit());
        TPDStorageArray storageArray = null;
        try {
            // If the lookup throws, storageArray stays null and is still passed to getVVols below.
            storageArray = TPDApi.getStorageArrayByUID(getObject().getArrayUID());
        } catch(TPDException e) {
        }
        IList<TPDVvol> vvols = TPDApi.getInstance().getProvisioningManager().getVVols(storageArray);
        if (!TPDCollectionUtil.nullOrEmpty(vvols)) {
            String scUID = getObject().getUID();
            for(TPDVvol vvol : vvols) {
                // Only volumes whose storage container UID equals this container's UID are
                // counted, and null volumes or volumes with no container are skipped. A volume
                // whose increment throws BaseException is left out of the totals, and the loop
                // continues.
                if (vvol != null && vvol.getStorageContainerUID() != null
                        && vvol.getStorageContainerUID().equals(scUID)) {
                    try {
                        compactionDedupData.incrementCompactionDedupData(vvol);
                    } catch (BaseException e) {
                    }
                }
            }
            // Ratios are derived only after every matching volume has been added. When getVVols
            // returns null or an empty list, this step is skipped and the fresh totals are left
            // without ratios.
            compactionDedupData.calculateRatios();
        }
    }

    /**
     * The constructor passes a TPDStorageContainer to the base wrapper, and this cast relies on
     * that.
     */
    private TPDStorageContainer getObject() {
        return (TPDStorageContainer) apiObject;
    }
}
