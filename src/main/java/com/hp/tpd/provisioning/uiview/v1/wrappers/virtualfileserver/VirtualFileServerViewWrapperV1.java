/*
 * Presents a virtual file server, together with the file storage pool it belongs to, as a UI view
 * object. Pool capacity is converted into the user's preferred capacity unit and number of decimal
 * places. The permission flags, volume details and virtual volume UID lists are filled in from
 * outside through setters. Status values are turned into localized text and keys by ViewUtils.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.VolumeCpgDetailsWrapper;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualFileServerWrapperV1;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.math.BigDecimal;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class VirtualFileServerViewWrapperV1 extends VirtualFileServerWrapperV1 implements VirtualFileServerViewV1 {

    /**
     * The pool this server belongs to. It is null after the default constructor, and then the
     * capacity and pool UID getters return null.
     */
    TPDFileStoragePool fsp;
    private Boolean fileStoreDeleteAuthorized;
    private Boolean fileStoreEditAuthorized;
    private Boolean snapshotQuotaAccountingEnabled;
    private Boolean fileSnapshotDeleteAuthorized;
    private VolumeCpgDetailsWrapper volumeDetails;
    private List<String> vvUids;
    private List<String> vvSetUids;

    /**
     * Default constructor
     */
    public VirtualFileServerViewWrapperV1() {
    }

    /**
     * Property constructor - for initializing Inform data. 
     * 
     * @param apiObject
     * @param fsp
     */
    public VirtualFileServerViewWrapperV1(TPDVirtualFileServer apiObject, TPDFileStoragePool fsp) {
        // The wrapped object supplied here is what isSnapshotQuotaAccountingEnabled casts back to
        // TPDVirtualFileServer.
        super(apiObject);

        this.fsp = fsp;
    }

    /**
     * Get a localized value of the total capacity for this VFS.
     */
    @Override
    public BigDecimal getTotalCapacity() {
        // The unit falls back to GiB and the decimals to "2" when the user has set no preference.
        // A stored decimals value that is not numeric makes Integer.parseInt throw
        // NumberFormatException.
        CapacityUnit capacityUnits = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-file", CapacityUnit.GiB);
        String decimalPlacing = UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2");
        int capacityDecimals = Integer.parseInt(decimalPlacing);

        if (fsp == null)
            return null;

        // Unboxing throws NullPointerException if the pool reports a null capacity.
        Long cap = fsp.getCapacity();
        Double dblTotalCapacity = Double.valueOf(cap.doubleValue());
        // The raw pool capacity is passed as CapacityUnit.iB and converted to the user's unit,
        // rounded to capacityDecimals places.
        BigDecimal totalCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblTotalCapacity, CapacityUnit.iB, capacityUnits, capacityDecimals);
        return totalCapacity;
    }

    @Override
    public String getFileStoragePoolUID() {
        if (fsp == null)
            return null;

        return fsp.getUID();
    }    

    /**
     * A fixed category string, unlike VirtualMachineViewWrapperV1, where the category is set from
     * outside.
     */
    public String getCategory() {
        return "file-vfs";
    }

    @Override
    public Boolean isFileStoreDeleteAuthorized() {
        return fileStoreDeleteAuthorized;
    }

    @Override
    public Boolean isFileStoreEditAuthorized() {
        return fileStoreEditAuthorized;
    }

    @Override
    public Boolean isFileSnapshotDeleteAuthorized() {
        return fileSnapshotDeleteAuthorized;
    }

    @Override
    public Boolean isSnapshotQuotaAccountingEnabled() {
        // The value is read from the wrapped server's snap-quota flag on each call, not from a
        // stored field.
        return ((TPDVirtualFileServer) apiObject).isSnapQuota();
    }

    public void setSnapshotQuotaAccountingEnabled(Boolean snapshotQuotaAccountingEnabled) {
        this.snapshotQuotaAccountingEnabled = snapshotQuotaAccountingEnabled;
    }

    @Override
    public void setFileStoreDeleteAuthorized(Boolean fileStoreDeleteAuthorized) {
        this.fileStoreDeleteAuthorized = fileStoreDeleteAuthorized;
    }

    @Override
    public void setFileStoreEditAuthorized(Boolean fileStoreEditAuthorized) {
        this.fileStoreEditAuthorized = fileStoreEditAuthorized;
    }

    @Override
    public void setFileSnapshotDeleteAuthorized(Boolean fileSnapshotDeleteAuthorized) {
        this.fileSnapshotDeleteAuthorized = fileSnapshotDeleteAuthorized;
    }

    /**
     * The volume details and UID lists are injected after construction, and their getters return
     * null until they are set.
     */
    public void setVolumeDetails(VolumeCpgDetailsWrapper volumeDetails) {
        this.volumeDetails = volumeDetails;        
    }
    
    @Override
    public VolumeCpgDetailsWrapper getVolumeDetails() {
        return volumeDetails;
    }
    
    public void setVvolumesUids(List<String> vvUids) {
        this.vvUids = vvUids;        
    }
    
    @Override
    public List<String> getVvolumesUids() {
        return vvUids;
    }
    
    public void setVvSetUids(List<String> vvSetUids) {
        this.vvSetUids = vvSetUids;
    }
    
    @Override
    public List<String> getVvSetUids() {
        return vvSetUids;
    }
    
    @Override
    public String getAtlasStatusText() {
        // Both status getters take the enum constant name of getAtlasStatus(). This one maps it to
        // display text, while getAtlasStatusKey maps the same name to a status key.
        String state = getAtlasStatus().name();
        return ViewUtils.getLocalizedStatus(state);
    }

    @Override
    public String getAtlasStatusKey() {
        String state = getAtlasStatus().name();
        return ViewUtils.getStatusKey(state);
    }
    
}
