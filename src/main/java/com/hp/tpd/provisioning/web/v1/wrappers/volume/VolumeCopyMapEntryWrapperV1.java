/*
 * Adapts one volume view into a copy-map entry, passing most calls straight through to the wrapped
 * VolumeViewV1. It adds three things of its own: a localized read-only or read/write mode label, a
 * short creation date formatted in the session's locale, and a link field that a caller sets
 * separately after construction.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeViewV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCopyMapEntryV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VolumeCopyMapEntryWrapperV1 implements VolumeCopyMapEntryV1 {

    /**
     * Source for every getter except getLink; it is set once by the constructor.
     */
    private VolumeViewV1 volume;

    /**
     * Stays null until setLink is called, because the constructor does not set it.
     */
    private String link;

    public VolumeCopyMapEntryWrapperV1(VolumeViewV1 volume) {
        this.volume = volume;
    }

    @Override
    public String getName() {
        return volume.getName();
    }

    @Override
    public Double getSize() {
        return volume.getVirtualSize();
    }

    @Override
    public String getType() {
        return volume.getAllocationType();
    }

    @Override
    public String getMode() {
        // Chooses the label from the read-only flag, and looks up the text by message key with
        // "RO" or "R/W" passed alongside.
        if (volume.isReadOnly())
            return ViewUtils.localizedString("Volumes.0044", "RO");
        else
            return ViewUtils.localizedString("Volumes.0043", "R/W");
    }

    @Override
    public int getNumberOfExports() throws BaseException {
        // Counts the volume's export entries, so a volume with no exports gives 0.
        return volume.getExportedTo().size();
    }

    @Override
    public String getLink() {
        return this.link;
    }

    @Override
    public LocalizedCalendar getCreationDate() {
        return volume.getCreationDate();
    }

    @Override
    public String getLocalizedCreationDate() {
        // The locale tag comes from the current client session's "formatLocale" header.
        String locale =
        ClientSessionDataStore.INSTANCE.getSessionData().getHeader("formatLocale");
        // The "MMM dd" pattern gives month and day with no year; under an en-US tag, March 5
        // becomes "Mar 05".
        SimpleDateFormat format = new SimpleDateFormat("MMM dd", Locale.forLanguageTag(locale));
        String formattedDate = format.format(volume.getCreationDate().getCalendar().getTime());
        return formattedDate;
    }

    @Override
    public CapacityUnit getCapacityUnit() {
        return volume.getCapacityUnit();
    }

    @Override
    public String getUID() {
        return volume.getUID();
    }

    @Override
    public String getSystemWWN() {
        return volume.getSystemWWN();
    }

    @Override
    public VolumeV1 getVolume() {
        // The view object itself is returned as a VolumeV1, so VolumeViewV1 must be a subtype of
        // that model.
        return volume;
    }

    @Override
    public int getNumSnapshots() {
        return volume.getNumberCopies();
    }

    @Override
    public void setLink(String link) {
        this.link = link;
    }

}
