/*
 * Builds the per-volume row of a convert-volume dialog from a TPDVolume: provisioning text and
 * key, virtual size, total reserved space, compression policy, user and copy CPG names, set names,
 * a dedup flag, and a message saying why the action is blocked. All of it is computed once in the
 * constructor, which looks up both CPGs and the copy counts through the TPDApi provisioning
 * manager. The getters only return stored values, except the compression policy, which is
 * formatted on each read.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.logic.util.CompressionUtils;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ConvertVirtualVolumeInfoV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeSpaceV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeSpaceWrapperV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseSetObject;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Wrapper for request to convert virtual volume to dedup/non-dedup type
 */

@URITemplate("{UID}")
public class ConvertVirtualVolumeInfoWrapperV1 extends DeviceGetWrapper implements
        ConvertVirtualVolumeInfoV1 {

    private String copyCpgName;
    private String delimitedSetNames;
    private String provisioning;
    private String provisioningKey;
    private Double size;
    private Double totalReserved;
    private String userCpg;
    private String userCpgUid;
    private Boolean compressionPolicy;
    /**
     * Empty string when the volume passes every check in setActionError; otherwise one localized
     * reason.
     */
    private String actionError;
    private boolean dedup;

    public ConvertVirtualVolumeInfoWrapperV1() {
        super();
    }

    public ConvertVirtualVolumeInfoWrapperV1(TPDVolume volume, CapacityUnit cu) {
        super(volume);
        // The capacity unit is stored before the chain runs. Size and total reserved are both
        // scaled with the same cu passed in here.
        setCapacityUnit(cu);
        setProvisioning(WrapperUtil.getFriendlyProvisioningTypeText(volume, true))
                .setProvisioningKey(WrapperUtil.getProvisioningType(volume, true))
                .setSize(WrapperUtil.getValueScaledAsDouble(volume.getVirtualSpace().getTotal(), cu))
                .setTotalReserved(getTotalReserved(volume, cu))
                .setCompressionPolicy(volume.getIsPolCompress())
                .setActionError(volume);
        dedup = volume.isTdvvProvisioned();
        // Both CPG lookups build a TPDStorageArray from the volume's array UID and search by ID.
        // When a lookup returns null, the matching name and UID stay null.
        TPDCpg cpg = TPDApi.getInstance().getProvisioningManager()
                .getCpgByID(new TPDStorageArray(volume.getArrayUID()), volume.getUserCpgID());
        if (cpg != null) {
            setUserCpg(cpg.getName()).setUserCpgUID(cpg.getUID());
        }
        cpg = TPDApi.getInstance().getProvisioningManager()
                .getCpgByID(new TPDStorageArray(volume.getArrayUID()), volume.getCopyCpgID());
        if (cpg != null) {
            setCopyCpgName(cpg.getName());
        }

        // Set names are joined with commas only for set-capable volumes; otherwise
        // delimitedSetNames stays null.
        if (volume instanceof TPDBaseSetObject) {
            List<String> setNames = volume.getSetNames();
            setDelimitedSetNames(WrapperUtil.makeDelimitedString(setNames, ","));
        }

    }

    /**
     * Adds the reserved bytes of the admin, snapshot and user spaces and scales the sum to cu. A
     * virtual copy skips all three and yields a scaled 0, and any space whose reserved value is
     * null adds 0. For example, 1,073,741,824 admin + 0 snapshot + 9,663,676,416 user bytes gives
     * 10,737,418,240 bytes passed to WrapperUtil.getValueScaledAsDouble.
     */
    private Double getTotalReserved(TPDVolume volume, CapacityUnit cu) {
        Long user = 0L, admin = 0L, copy = 0L;

        if (!volume.isVirtualCopy()) {

            VolumeSpaceV1 adminSpace = new VolumeSpaceWrapperV1(volume.getAdminSpace(), cu);
            VolumeSpaceV1 copySpace = new VolumeSpaceWrapperV1(volume.getSnapSpace(), cu);
            VolumeSpaceV1 userSpace = new VolumeSpaceWrapperV1(volume.getUserSpace(), cu);

            // The wrappers were just constructed and cannot be null; the reserved-value check is
            // what guards getReservedInBytes.
            if (adminSpace != null && adminSpace.getReserved() != null) {
                admin = adminSpace.getReservedInBytes();
            }

            if (copySpace != null && copySpace.getReserved() != null) {
                copy = copySpace.getReservedInBytes();
            }

            if (userSpace != null && userSpace.getReserved() != null) {
                user = userSpace.getReservedInBytes();
            }

        }

        return WrapperUtil.getValueScaledAsDouble(user + admin + copy, cu);
    }

    @Override
    public String getCopyCpgName() {
        return copyCpgName;
    }

    @Override
    public String getDelimitedSetNames() {
        return delimitedSetNames;
    }

    @Override
    public String getProvisioning() {
        return provisioning;
    }

    @Override
    public String getProvisioningKey() {
        return provisioningKey;
    }

    @Override
    public Double getSize() {
        return size;
    }

    @Override
    public Double getTotalReserved() {
        return totalReserved;
    }

    @Override
    public String getUserCpg() {
        return userCpg;
    }

    @Override
    public String getUserCpgUID() {
        return userCpgUid;
    }

    @Override
    public String getActionError() {
        return actionError;
    }

    public ConvertVirtualVolumeInfoWrapperV1 setCopyCpgName(String copyCpgName) {
        this.copyCpgName = copyCpgName;
        return this;
    }

    public ConvertVirtualVolumeInfoWrapperV1 setDelimitedSetNames(String delimitedSetNames) {
        this.delimitedSetNames = delimitedSetNames;
        return this;
    }

    public ConvertVirtualVolumeInfoWrapperV1 setProvisioning(String localizedStr) {
        this.provisioning = localizedStr;
        return this;
    }

    public ConvertVirtualVolumeInfoWrapperV1 setProvisioningKey(String unlocalizedStr) {
        this.provisioningKey = unlocalizedStr;
        return this;
    }

    public ConvertVirtualVolumeInfoWrapperV1 setSize(Double size) {
        this.size = size;
        return this;
    }

    public ConvertVirtualVolumeInfoWrapperV1 setTotalReserved(Double totalReserved) {
        this.totalReserved = totalReserved;
        return this;
    }

    public ConvertVirtualVolumeInfoWrapperV1 setUserCpg(String userCpgName) {
        this.userCpg = userCpgName;
        return this;
    }

    public ConvertVirtualVolumeInfoWrapperV1 setUserCpgUID(String userCpgUid) {
        this.userCpgUid = userCpgUid;
        return this;
    }

    public ConvertVirtualVolumeInfoWrapperV1 setCompressionPolicy(Boolean compressionPolicy) {
        this.compressionPolicy = compressionPolicy;
        return this;
    }

    /**
     * Both copy counts are fetched before any check, even for snapshots. The checks run in a fixed
     * order and the first match wins: snapshot, system volume, clones, then snapshots of the
     * volume. A volume with 2 clones and 3 snapshots gets only the clones message. With no match
     * the error is an empty string.
     */
    public ConvertVirtualVolumeInfoWrapperV1 setActionError(TPDVolume volume) {
        String error = "";
        int cloneCount =
                TPDApi.getInstance().getProvisioningManager().getPCopiesCount(volume);
        int snapCount =
                TPDApi.getInstance().getProvisioningManager().getVCopiesCount(volume);
        if (volume.isVirtualCopy()) {
            error = ViewUtils
                    .localizedString("Volumes.0057", "The action cannot be performed on snapshots.");
        } else if (volume.isPolicySystem()) {
            error = ViewUtils
                    .localizedString("Volumes.0056", "The action cannot be performed on system volumes.");
        } else if (cloneCount > 0) {
            error = ViewUtils
                    .localizedString("Volumes.0058", "The action cannot be performed on virtual volumes with clones.");
        } else if (snapCount > 0) {
            error = ViewUtils
                    .localizedString("Volumes.0059", "The action cannot be performed on virtual volumes with snapshots.");
        }

        this.actionError = error;
        return this;
    }

    /**
     * The Boolean, possibly null, is turned into display text by CompressionUtils on each call.
     */
    @Override
    public String getCompressionPolicy() {
        return CompressionUtils.formatCompressionPolicy(compressionPolicy);
    }

    @Override
    public boolean getDedup() {
        return dedup;
    }

    /**
     * A constant 0 gives every instance the same hash, which stays consistent with the superclass
     * equals used below.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
