package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgHistoricalCapacityDataV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgSpaceGrowWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.util.TimeResolutionUtil;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.intercomm.SystemCommunicator;
import com.hp.tpd.system.web.v1.client.capacity.HistoricalCapacitySamplesWrapperV1;
import com.hp.tpd.system.web.v1.client.capacity.HistoricalCapacityWrapperV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDStatsManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDCpgSnapGrow;
import com.tpd.inform.data.sysreporter.TPDSysReporterCpgSpace;
import com.tpd.inform.data.sysreporter.TPDSysReporterResult;
import com.tpd.inform.data.sysreporter.op.TPDGetSRCpgSpaceOp;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Wrapper for {@link CpgHistoricalCapacityDataV1}
 */
public class CpgHistoricalCapacityDataWrapperV1 extends BaseGetWrapper<CpgHistoricalCapacityDataWrapperV1> implements CpgHistoricalCapacityDataV1 {

    private String objectType;
    /**
     * Unit to use for displaying data
     */
    private CapacityUnit capacityUnit;
    /**
     * Time range to show
     */
    private TimeRange timeRange;
    /**
     * Historical system capacity data - may be null
     */
    private List<HistoricalCapacityWrapperV1> systemHistoricalSummary = null;
    /**
     * Historicial provisioning group data - may be null
     */
    private List<CpgHistoricalCapacityWrapperV1> cpgHistoricalSummary = null;

    public CpgHistoricalCapacityDataWrapperV1(CapacityUnit capacityUnit, String objectType, TimeRange timeRange) {
        this.capacityUnit = capacityUnit;
        this.objectType = objectType;
        this.timeRange = timeRange;
    }

    @Override
    public String getObjectType() {
        return objectType;
    }

    @Override
    public CapacityUnit getCapacityUnits() {
        return capacityUnit;
    }

    @Override
    public TimeRange getTimeRange() {
        return timeRange;
    }

    @Override
    public List<HistoricalCapacityWrapperV1> getSystemSamples() {
        return systemHistoricalSummary;
    }

    @Override
    public List<CpgHistoricalCapacityWrapperV1> getCpgSamples() {
        return cpgHistoricalSummary;
    }

    /**
     * Fills in sample data for the system or for the specified CPG, depending on the object type
     * @param requestURI The requestURI
     * @param sessionToken The client session
     * @param systemWWN The system WWN
     * @param selectedDataType The selected data type (not used)
     * @param objectName The CPG name
     * @throws BaseException Thrown if the system cannot be updated
     */
    public void updateForArray(URI requestURI, String sessionToken, String systemWWN, String selectedDataType, String objectName) throws BaseException {
        // Any objectType other than exactly "system" takes the CPG path. A null objectType throws
        // NullPointerException here.
        if (objectType.equals("system"))
        {
            getSystemHistoricalData(requestURI, sessionToken, systemWWN, timeRange);
        }
        else
        {
            getCpgHistoricalData(requestURI, sessionToken, systemWWN, timeRange, objectName);
        }
    }

    /**
    * Retrieves system-level historical capacity
    * @param requestURI The requestURI
    * @param sessionToken The client session
    * @param systemWWN The system WWN
    * @param timeRange The time range to use for retrieving data
    * @throws BaseException Thrown if the system cannot be updated
    */
    private void getSystemHistoricalData(URI requestURI, String sessionToken, String systemWWN, TimeRange timeRange) throws BaseException {
       // Start with an empty list so getSystemSamples returns an empty list, not null, when no
       // wrapper has samples.
       if (systemHistoricalSummary == null)
       {
           systemHistoricalSummary = new ArrayList<>();
       }

        // Get the data from the system communicator
        List<String> deviceTypes = new ArrayList<>();
        deviceTypes.add("DEVICE_TYPE_ALL");
        List<HistoricalCapacitySamplesWrapperV1> wrappers = SystemCommunicator.getSystemHistoricalCapacity(requestURI, sessionToken, systemWWN, false,
                timeRange, deviceTypes);
       List<HistoricalCapacityWrapperV1> samples = null;
       boolean foundData = false;
       // Wrappers with null or empty sample lists are skipped. If several have samples, each gets
       // the display unit set, but only the last one's list is kept.
       for (HistoricalCapacitySamplesWrapperV1 wrapper : wrappers) {
           if (wrapper.getSamples() == null || wrapper.getSamples().isEmpty() == true) {
               // skip this wrapper
               continue;
           }
           foundData = true;
           // update the display units only if the wrapper has data
           for (HistoricalCapacityWrapperV1 sample : wrapper.getSamples()) {
               sample.setDisplayUnit(capacityUnit);
           }
           samples = wrapper.getSamples(); //currently we do not support multiple wrappers; 
       }
       
       // When nothing was found, any list already held is left unchanged.
       if (foundData) {
           systemHistoricalSummary = samples;
       }
    }

    /**
     * Retrieves CPG historical capacity
     * @param requestURI The requestURI
     * @param sessionToken The client session
     * @param systemWWN The system WWN
     * @param timeRange The time range to use for retrieving data
     * @param objectName The CPG name
     * @throws BaseException Thrown if the system cannot be updated
     */
    private void getCpgHistoricalData(URI requestURI, String sessionToken, String systemWWN, TimeRange timeRange, String objectName) throws BaseException {
        // Start with an empty list. It stays empty, or keeps earlier samples, if the stats query
        // below throws.
        if (cpgHistoricalSummary == null)
        {
            cpgHistoricalSummary = new ArrayList<>();
        }

        // Get TPDCpg object for CPG name
        TPDStorageArray tpdArray = SystemUtil.getAccessibleSystem(requestURI, sessionToken, systemWWN);
        TPDCpg tpdCpg = TPDApi.getInstance().getProvisioningManager().getCpgByName(tpdArray, objectName);

        // Get CPG historical data from API
        TPDStatsManagerIfc apiStatsManager = TPDApi.getInstance().getStatsManager();
        TPDGetSRCpgSpaceOp cpgSrOp = new TPDGetSRCpgSpaceOp();
        cpgSrOp.setArrayUID(tpdArray.getArrayUID());
        ArrayList<TPDCpg> cpgList = new ArrayList<>();
        cpgList.add(tpdCpg);
        cpgSrOp.setCpgFilterList(cpgList);
        // Begin time and resolution come from the field. updateForArray passes that same field as
        // the timeRange parameter.
        cpgSrOp.setBeginTimeSeconds(TimeResolutionUtil.timeRangeToBeginTimeSeconds(this.timeRange));
        cpgSrOp.setResolution(TimeResolutionUtil.timeRangeToResolution(this.timeRange));
        try {
            TPDSysReporterResult srStats = apiStatsManager.getSRSpace(tpdArray, cpgSrOp);
            List<TPDBaseObject> recordList = srStats.getRecords();

            // The set orders samples by ascending timestamp. Samples with equal timestamps count
            // as duplicates, so only the first one added is kept.
            TreeSet<CpgHistoricalCapacityWrapperV1> sampleTimes = new TreeSet<>(new Comparator<CpgHistoricalCapacityWrapperV1>() {
                @Override
                public int compare(CpgHistoricalCapacityWrapperV1 rhs, CpgHistoricalCapacityWrapperV1 lhs) {
                    return Long.compare(rhs.getTimestamp(), lhs.getTimestamp());
                }
            });

            // Add each exported sample to the set sorted by timestamp
            for (TPDBaseObject tpdObj : recordList) {
                // Every record must be a TPDSysReporterCpgSpace. Any other type throws
                // ClassCastException, which the TPDException handler below does not catch.
                TPDSysReporterCpgSpace spaceRecord = (TPDSysReporterCpgSpace)tpdObj;

                CpgHistoricalCapacityWrapperV1 sample = new CpgHistoricalCapacityWrapperV1(capacityUnit);
                sample.setCapacityUnit(capacityUnit);
                long timestamp_ms = spaceRecord.getTime().getTime();
                // Record values are in MiB and are converted to capacityUnit, so these variables
                // hold display-unit values. Provisioned is user plus snap, e.g. 100 MiB user + 20
                // MiB snap gives 120 when the unit is MiB.
                Long allocatedMiB = CapacityUnit.longValueOf(spaceRecord.getTotal(), CapacityUnit.MiB, capacityUnit);
                Long provisionedMiB = CapacityUnit.longValueOf(spaceRecord.getUser(), CapacityUnit.MiB, capacityUnit);
                provisionedMiB += CapacityUnit.longValueOf(spaceRecord.getSnap(), CapacityUnit.MiB, capacityUnit);
                // Warning and limit come from the CPG's current settings, not from the record, so
                // every sample carries the same values.
                Double warning = getWarning(tpdCpg);
                Double limit = getLimit(tpdCpg);

                sample.setTimestamp(timestamp_ms);
                sample.setAllocatedMiB(allocatedMiB);
                sample.setProvisionedMiB(provisionedMiB);
                sample.setWarning(warning);
                sample.setLimit(limit);
                sampleTimes.add(sample);
            }

            // The copy keeps the set's ascending timestamp order.
            List<CpgHistoricalCapacityWrapperV1> samples = new ArrayList<>();
            for (Iterator<CpgHistoricalCapacityWrapperV1> sampleTimesIt = sampleTimes.iterator(); sampleTimesIt.hasNext(); ) {
                samples.add(sampleTimesIt.next());
            }

            cpgHistoricalSummary = samples;
        } catch (TPDException e) {
            // A failure is rethrown as BaseException, and cpgHistoricalSummary is not replaced.
            throw new BaseException(e);
        }
    }

    /**
     * Returns the warning from the specified TPDCpg
     * @param tpdCpg The TPDCpg object
     * @return The warning, or 0 if not otherwise available
     */
    private Double getWarning(TPDCpg tpdCpg) {
        // Returns 0.0 when the CPG has no snap-grow data.
        TPDCpgSnapGrow snapGrow = tpdCpg.getSnapGrowData();
        if (snapGrow != null)
        {
            CpgSpaceGrowWrapperV1 cpgSpaceGrowWrapper = new CpgSpaceGrowWrapperV1(snapGrow, tpdCpg.getSDLdSettings(), capacityUnit);
            return cpgSpaceGrowWrapper.getWarning();
        }
        return 0.0;
    }

    /**
     * Returns the limit from the specified TPDCpg
     * @param tpdCpg The TPDCpg object
     * @return The limit, or 0 if not otherwise available
     */
    private Double getLimit(TPDCpg tpdCpg) {
        // Returns 0.0 when the CPG has no snap-grow data.
        TPDCpgSnapGrow snapGrow = tpdCpg.getSnapGrowData();
        if (snapGrow != null) {
            CpgSpaceGrowWrapperV1 cpgSpaceGrowWrapper = new CpgSpaceGrowWrapperV1(snapGrow, tpdCpg.getSDLdSettings(), capacityUnit);
            return cpgSpaceGrowWrapper.getLimit();
        }
        return 0.0;
    }

    /**
     * {@inheritDoc}
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(CpgHistoricalCapacityDataWrapperV1 o) {
        // Non-equal wrappers are ordered by hash code, which depends only on timeRange.
        if (this.equals(o))
        {
            return 0;
        }
        return new Integer(hashCode()).compareTo(o.hashCode());
    }

    /**
     * {@inheritDoc}
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // hashCode and equals look only at timeRange. Wrappers with different object types, units
        // or samples but the same range are equal.
        return Objects.hash(timeRange);
    }

    /**
     * {@inheritDoc}
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
        {
            return false;
        }

        if (obj == this)
        {
            return true;
        }

        // The exact class must match, so a subclass instance is never equal to this class.
        if (obj.getClass() != getClass())
        {
            return false;
        }

        CpgHistoricalCapacityDataWrapperV1 rhs = (CpgHistoricalCapacityDataWrapperV1)obj;
        return new EqualsBuilder()
                .append(timeRange, rhs.timeRange)
                .isEquals();
    }
}
