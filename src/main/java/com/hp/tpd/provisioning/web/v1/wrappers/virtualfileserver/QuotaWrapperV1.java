/*
 * Gives a read-only REST view of one VFS file quota reported by the system, addressed by its UID.
 * Each getter casts the wrapped apiObject to TPDFsQuota and returns its field, and the quota type
 * enum becomes a string. The two grace-time getters turn the system's text into numbers: -1 when
 * no grace period is running, 0 when it is reached, and otherwise the parsed count. Any other text
 * raises a BaseException.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDFsQuotaType;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * The class represents wrapper for a the VFS file quota.
 * 
 */
@URITemplate(value = "{UID}")
public class QuotaWrapperV1 extends DeviceGetWrapper implements QuotaV1 {

    /**
     * Default quota constructor.
     */
    public QuotaWrapperV1() {
        super();
    }

    /**
     * QuotaWrapperV1 constructor.
     * 
     * @param apiObject
     *            the object to wrap.
     */
    public QuotaWrapperV1(final TPDFsQuota apiObject) {
        // The given quota becomes the base class's apiObject, which every getter below casts to
        // TPDFsQuota.
        super(apiObject);
    }

    @Override
    public String getFspName() {
        return ((TPDFsQuota) super.apiObject).getFspName();
    }

    @Override
    public String getVfsName() {
        return ((TPDFsQuota) super.apiObject).getVfsName();
    }

    @Override
    public String getName() {
        return ((TPDFsQuota) super.apiObject).getName();
    }

    @Override
    public String getType() {
        // The system's enum value is turned into its string form by the WrapperUtil.getFsQuotaType
        // overload.
        final TPDFsQuotaType type = ((TPDFsQuota) super.apiObject).getType();
        return WrapperUtil.getFsQuotaType(type);
    }

    @Override
    public long getKey() {
        return ((TPDFsQuota) super.apiObject).getKey();
    }

    @Override
    public String getKeyName() {
        return ((TPDFsQuota) super.apiObject).getKeyName();
    }

    @Override
    public long getCurrentCapacityMiB() {
        return ((TPDFsQuota) super.apiObject).getCurrentCapacity();
    }

    @Override
    public long getSoftLimitCapacityMiB() {
        return ((TPDFsQuota) super.apiObject).getSoftCapacity();
    }

    @Override
    public long getHardLimitCapacityMiB() {
        return ((TPDFsQuota) super.apiObject).getHardCapacity();
    }

    @Override
    public long getCurrentFiles() {
        return ((TPDFsQuota) super.apiObject).getCurrentFile();
    }

    @Override
    public long getSoftLimitFiles() {
        return ((TPDFsQuota) super.apiObject).getSoftFile();
    }

    @Override
    public long getHardLimitFiles() {
        return ((TPDFsQuota) super.apiObject).getHardFile();
    }

    /**
     * A null, empty or "none" value gives -1, "reached" gives 0, and a numeric string such as
     * "3600" gives 3600. Any other text is reported with code VirtualFileServer.0030.
     */
    @Override
    public Long getSizeGraceTime() throws BaseException {

        Long graceTimeSecs = null;
        final String graceTime = ((TPDFsQuota) super.apiObject).getGraceCapacity();

        // Check format -- Help catch errors related to data parsing on the
        // system.
        if (graceTime == null || graceTime.length() == 0) {
            // A missing value is treated the same as "none".
            return -1L;
        } else if (graceTime.equals("none")) {
            return -1L;
        } else if (graceTime.equals("reached")) {
            return 0L;
        } else {
            try {
                // parseLong accepts a leading sign, so "-5" parses to -5. Text such as "12h"
                // throws and is reported below.
                graceTimeSecs = Long.parseLong(graceTime);
            } catch (final NumberFormatException ne) {
                // The extended message arguments name the quota's key name and the raw text that
                // could not be parsed.
                throw new BaseException("Unknown value returned from system for capacity grace time", 500)
                        .setExtendedErrorMessage(
                                "VirtualFileServer.0030",
                                new String[] {((TPDFsQuota) super.apiObject).getKeyName(),
                                        graceTime});

            }
        }
        return graceTimeSecs;
    }

    /**
     * Returns number of seconds to actual files grace period start from now. If
     * files grace time reached then returned value is 0. If files grace time
     * not started then return value is -1.
     * 
     * @return Returns number of seconds to actual grace time start from now.
     * @throws BaseException
     */
    @Override
    public Long getFilesGraceTime() throws BaseException {

        Long graceTimeSecs = null;
        final String graceTime = ((TPDFsQuota) super.apiObject).getGraceFile();

        if (graceTime == null || graceTime.length() == 0) {
            return -1L;
        } else if (graceTime.equals("none")) {
            return -1L;
        } else if (graceTime.equals("reached")) {
            return 0L;
        } else {
            try {
                // Uses the same mapping as the capacity grace time. Radix 10 is given explicitly,
                // which is also what the one-argument parseLong uses. A failure is reported with
                // code VirtualFileServer.0031.
                graceTimeSecs = Long.parseLong(graceTime, 10);
            } catch (final NumberFormatException ne) {
                throw new BaseException("Unknown value returned from system for file grace time", 500).setExtendedErrorMessage(
                        "VirtualFileServer.0031", new String[] {((TPDFsQuota) super.apiObject).getKeyName(), graceTime});
            }
        }

        return graceTimeSecs;
    }
}
