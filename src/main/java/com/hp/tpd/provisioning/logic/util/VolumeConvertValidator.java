/*
 * Checks whether one volume may be converted in the way the request wrapper asks, covering thin,
 * flat, dedupe and compression changes. The constructor resolves the volume by UID from the data
 * store. doValidation looks up the volume's array and runs each conversion rule, recording every
 * broken rule as its own failure instead of stopping at the first. It then checks that the session
 * may run the convert operation. Any BaseException from the lookups or the authorization is caught
 * and recorded against the volume, with a null name and UID if the volume was never found.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.ConvertVolumeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

public class VolumeConvertValidator extends InternalValidator {

    private final String volumeUID;
    /**
     * Stays null when the UID is empty or does not resolve to a TPDVolume; doValidation turns that
     * into a 404 failure.
     */
    private TPDVolume volume;

    private String systemWWN;
    private String systemName;
    private String domain = null;
    /**
     * Set only when the volume resolves, so every use below sits after the null-volume check.
     */
    ConvertVolumeWrapperV1 wrapper;

    TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

    /**
     * Validates a volume for convert actions.
     *
     * @param reqBaseURI
     * @param sessionToken
     * @param volumeUID
     * @param wrapper
     */
    public VolumeConvertValidator(URI reqBaseURI, String sessionToken, String volumeUID, ConvertVolumeWrapperV1 wrapper) {
        super(reqBaseURI, sessionToken);
        this.volumeUID = volumeUID;
        if (volumeUID != null && !volumeUID.isEmpty()) {
            TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
            if (volObj != null && volObj instanceof TPDVolume) {
                this.volume = (TPDVolume) volObj;
                this.wrapper = wrapper;
            }
        }
    }

    @Override
    protected void doValidation() {
        try {
            if (volume == null) {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012")
                        .setHttpStatusCode(404);
            }
            // Volumes with no domain compare as the placeholder string, so two domainless volumes
            // match and the equals call further down never sees null.
            String volumeDomain = volume.getDomain() != null ? volume.getDomain() : "DOMAIN_###_NONE";

            // The first run records this volume's array and domain. Every run checks the
            // conversion rules and compares against those values.
            if (this.systemWWN == null) {
                this.systemWWN = volume.getArrayUID();
                this.domain = volumeDomain;
            }
            // If the volume has no array UID the rule checks are skipped and only the
            // authorization below runs.
            if (this.systemWWN != null) {
                TPDStorageArray storageArray = getStorageArrayAndCheckConnection(this.systemWWN);
                this.systemName = storageArray.getName();

                if(wrapper.isThinToDedupe() && !ValidationUtils.isDedupeSupported(volume.getArrayUID())) {

                    BaseException error = new BaseException("Dedup not supported on this array", 400).setExtendedErrorMessage("Volumes.0004");
                    addFailureMessage(error, this.systemName, volume.getName(), volume.getUID());
                }

                // Asking for compression fails when the conversion goes to flat or when the array
                // cannot compress at all.
                if(wrapper.getCompressionPolicy() && (wrapper.isThinToFlat() || !storageArray.getSupportsCompression())) {

                    BaseException error = new BaseException("Compression is not allowed on virtual volume", 400).setExtendedErrorMessage("Volumes.0055", volume.getName());
                    addFailureMessage(error, this.systemName, volume.getName(), volume.getUID());
                }

                boolean compressionChanging = false;
                // Compression counts as changing only on arrays that support it and only when the
                // requested policy differs from the current one, e.g. a compressed volume with a
                // request for no compression.
                if (storageArray.getSupportsCompression() && ((boolean)this.volume.getIsPolCompress()) != this.wrapper.getCompressionPolicy()) {
                    compressionChanging = true;
                }
                boolean dedupChanging = false;

                // Dedup is changing when the volume's TDVV state differs from the requested dedup
                // policy, e.g. a TDVV asked for dedup off gives true.
                dedupChanging = this.volume.isTdvvProvisioned() != this.wrapper.getDedupPolicy();

                // Both change flags go to the provisioning manager, which decides whether the
                // chosen conversion is allowed with them.
                if(!isVVConvertable(volume, compressionChanging, dedupChanging)){

                    BaseException error = new BaseException("Specified conversion is not allowed on virtual volume", 400).setExtendedErrorMessage("Volumes.0048", volume.getName());
                    addFailureMessage(error, this.systemName, volume.getName(), volume.getUID());
                }

                if (!this.systemWWN.equals(volume.getArrayUID())) {
                    BaseException error = new BaseException("All selections must be for the same array")
                            .setExtendedErrorMessage("Volumes.0037");
                    addFailureMessage(error, this.systemName, volume.getName(), volume.getUID());
                }
                if (!this.domain.equals(volumeDomain)) {
                    BaseException error = new BaseException("All selections must be for the same domain")
                            .setExtendedErrorMessage("Volumes.0038");
                    addFailureMessage(error, this.systemName, volume.getName(), volume.getUID());
                }
            }

            // Runs even after rule failures were added above, because those are recorded rather
            // than thrown.
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, volume.getArrayUID(),
                    volume.getDomain(), TPDOperation.VOLUME_TUNE_CONVERT_VV);

            setPrivilegeConfirmed();
        } catch (BaseException e) {
            String volumeName = volume == null ? null : volume.getName();
            String volumeUid = volume == null ? null : volume.getUID();
            addFailureMessage(e, this.systemName, volumeName, volumeUid);
        }
    }

    /**
     * Each matching wrapper flag overwrites the result, so a later check wins: dedupe beats
     * thin-to-flat, which beats flat-to-thin. With no flag set the result is false, and a
     * TPDException also counts as not convertible.
     */
    private boolean isVVConvertable(TPDVolume volume, boolean compressionChanging, boolean dedupChanging) {

        try{
            boolean isConvertable = false;

            if(wrapper.isFlatToThin()){
                isConvertable = provMgr.isThinConversionAllowed(volume, compressionChanging, dedupChanging);
            }
            if(wrapper.isThinToFlat()){
                isConvertable = provMgr.isFatConversionAllowed(volume);
            }

            if(wrapper.isThinToDedupe()){
                isConvertable = provMgr.isDedupeConversionAllowed(volume, compressionChanging, dedupChanging);
            }
            return isConvertable;
        }
        catch(TPDException e){
            return false;
        }
    }

}
