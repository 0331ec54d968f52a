/*
 * Packages one storage volume as a read-only view for the tune-volume dialog. The second
 * constructor copies the plain volume fields through the fluent setters. It then asks the
 * provisioning manager singleton to resolve the user and copy CPG ids on the volume's own array,
 * keeping each CPG's name and UID. It also joins the volume's set names into one comma-separated
 * string. actionError holds a localized message when the volume is a snapshot or a system volume,
 * and an empty string otherwise. The no-argument constructor leaves every field null so REST
 * deserialization can fill them.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.TuneVirtualVolumeInfoV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;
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
 * Virtual volume data needed by Ui to fill out all fields in dialog
 */
@URITemplate("{UID}")
public class TuneVirtualVolumeInfoWrapperV1 extends BaseHypermediaWrapper implements TuneVirtualVolumeInfoV1 {

    // -------------------------------------- INSTANCE VARIABLES ------------------------------------------

    private CapacityUnit capacityUnit;

    /**
     * Both copy CPG fields stay null when the copy CPG id does not resolve to a CPG on the array.
     */
    private String copyCpgName;
    private String copyCpgUid;

    private Boolean dedup;

    private Boolean compression;

    /**
     * Set names joined with "," by WrapperUtil, or null when the volume is not a set object.
     */
    private String delimitedSetNames;

    private String name;

    /**
     * Virtual space total scaled into capacityUnit, so the number only makes sense together with
     * that unit.
     */
    private Double size;

    private String systemWWN;

    /**
     * An empty string means the dialog action is allowed; non-empty text is the localized reason
     * it is not.
     */
    private String actionError;

    private String uid;

    private String userCpg;
    private String userCpgUid;

    // -------------------------------------- CONSTRUCTORS ------------------------------------------------

    public TuneVirtualVolumeInfoWrapperV1() {
        // do nothing, default constructor for rest services
    }

    /**
     * Each setter returns this, so one chain fills all scalar fields. Size is scaled with the unit
     * argument directly, not with the field just set. systemWWN takes the volume's array UID.
     */
    public TuneVirtualVolumeInfoWrapperV1(TPDVolume volume, CapacityUnit unit) {
        setCapacityUnit(unit).setDedup(volume.isTdvvProvisioned()).setCompression(volume.getIsPolCompress())
              .setName(volume.getName())
              .setSize(WrapperUtil.getValueScaledAsDouble(volume.getVirtualSpace().getTotal(), unit))
              .setSystemWWN(volume.getArrayUID()).setUID(volume.getUID()).setActionError(volume);

        // A TPDStorageArray is built from the volume's array UID so the CPG id is looked up on
        // that array only. A null result leaves userCpg and userCpgUid null.
        TPDCpg cpg = TPDApi.getInstance().getProvisioningManager()
              .getCpgByID(new TPDStorageArray(volume.getArrayUID()), volume.getUserCpgID());
        if (cpg != null) {
            userCpg = cpg.getName();
            userCpgUid = cpg.getUID();
        }

        // Reuses the cpg variable for the copy CPG lookup on the same array; the user CPG values
        // were already copied out above.
        cpg = TPDApi.getInstance().getProvisioningManager().getCpgByID(new TPDStorageArray(volume.getArrayUID()),volume.getCopyCpgID());
        if (cpg != null) {
            copyCpgName = cpg.getName();
            copyCpgUid = cpg.getUID();
        }

        // Set names are read only when the runtime object is also a TPDBaseSetObject; otherwise
        // delimitedSetNames keeps its null default.
        if ((Object) volume instanceof TPDBaseSetObject) {
            List<String> setNames = volume.getSetNames();
            delimitedSetNames = WrapperUtil.makeDelimitedString(setNames, ",");
        }

    }

    // ---------------------------- Implements -- TuneVirtualVolumeInfoV1 ---------------------------------------

    @Override
    public String getCopyCpgName() {
        return copyCpgName;
    }
    @Override
    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }
    @Override
    public String getCopyCpgUID() {
        return copyCpgUid;
    }
    @Override
    public String getDelimitedSetNames() {
        return delimitedSetNames;
    }
    @Override
    public String getName() {
        return name;
    }
    @Override
    public Double getSize() {
        return size;
    }
    @Override
    public String getSystemWWN() {
        return systemWWN;
    }
    @Override
    public String getUID() {
        return uid;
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
    public Boolean isDedup() {
        return dedup;
    }
    @Override
    public Boolean isCompression() {
        return compression;
    }
    @Override
    public String getActionError() {
        return actionError;
    }
    // ---------------------------- PUBLIC -- ClassName ----------------------------------------

    public TuneVirtualVolumeInfoWrapperV1 setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setCopyCpgName(String name) {
        this.copyCpgName = name;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setCopyCpgUID(String uid) {
        this.copyCpgUid = uid;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setDedup(Boolean dedup) {
        this.dedup = dedup;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setCompression(Boolean compression) {
        this.compression = compression;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setDelimitedSetNames(String setNames) {
        this.delimitedSetNames = setNames;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setName(String name) {
        this.name = name;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setSize(Double size) {
        this.size = size;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setSystemWWN(String wwn) {
        this.systemWWN = wwn;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setUID(String uid) {
        this.uid = uid;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setUserCpg(String name) {
        this.userCpg = name;
        return this;
    }
    public TuneVirtualVolumeInfoWrapperV1 setUserCpgUID(String uid) {
        this.userCpgUid = uid;
        return this;
    }

    /**
     * The snapshot check runs first, so a volume that is both a virtual copy and a system-policy
     * volume gets only the snapshot message. Each message is looked up by key, with English
     * fallback text and no format arguments. When neither check matches, actionError becomes ""
     * rather than null.
     */
    public TuneVirtualVolumeInfoWrapperV1 setActionError(TPDVolume volume) {
        String errorMessage = "";

        if (volume.isVirtualCopy()) {
            errorMessage = ViewUtils
                  .localizedString("Volumes.0057", "The action cannot be performed on snapshots.", new String[0]);

        } else if (volume.isPolicySystem()) {
            errorMessage = ViewUtils
                  .localizedString("Volumes.0056", "The action cannot be performed on system volumes.", new String[0]);
        }

        this.actionError = errorMessage;
        return this;
    }

}
