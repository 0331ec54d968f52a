/*
 * Builds the data behind storage-system overview panels and charts: health, capacity and
 * performance panels, host and volume reserved capacity, service-time and IOPS tables, their
 * histories, and CPG and device-type capacity. Most public methods resolve the requested system
 * WWNs through SystemUtil, look up arrays, hosts, volumes and CPGs through the TPDApi managers or
 * the system service, and fill a view wrapper that is returned as the interface model type. Panel
 * methods fill an overall section first and then one section per selected system. History methods
 * build a reader filter with the same time range stored in the wrapper metadata and add the
 * resulting DataSeries. Many methods log failures at debug level and return whatever the wrapper
 * holds so far, while getReservedCapacity and getCpgCapacityData rethrow TPD failures as
 * BaseException.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.metrics.DataPoint;
import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.logic.interfaces.OverviewLogic;
import com.hp.tpd.provisioning.logic.tpd.history.DeviceCapacityData;
import com.hp.tpd.provisioning.logic.tpd.history.DeviceCapacityMetrics;
import com.hp.tpd.provisioning.logic.tpd.history.DeviceCapacityReader;
import com.hp.tpd.provisioning.logic.tpd.history.HostsPerformanceReader;
import com.hp.tpd.provisioning.logic.tpd.history.PerformanceMetrics;
import com.hp.tpd.provisioning.logic.tpd.history.VolumeCapacityReader;
import com.hp.tpd.provisioning.logic.tpd.history.VolumePerformanceReader;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CapacityPerformancePanelDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CapacityPerformanceSelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgCapacityDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgHistoricalCapacityDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.CapacityPanelDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.IOPSV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.ReservedCapacityDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.ServiceTimeV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.HealthPanelDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.host.ReservedCapacityV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.CapacityHistoryWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.CapacityPerformancePanelDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.CapacityPerformanceSelectorDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.CpgCapacityDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.CpgCapacitySystemCpgDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.CpgCapacitySystemDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.CpgHistoricalCapacityDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.DeviceType.CapacityPanelDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.IOPSWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.PerformanceHistoryWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.ReservedCapacityDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.ReservedCapacityWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.ServiceTimeWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.health.HealthPanelDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.performance.HostPerformanceDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.performance.HostPerformanceHistoryWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.util.TimeResolutionUtil;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.view.charts.ChartDataBaseV1;
import com.hp.tpd.share.view.performance.PerformanceV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.hp.tpd.system.intercomm.SystemCommunicator;
import com.hp.tpd.system.web.v1.client.capacity.HistoricalCapacitySamplesWrapperV1;
import com.hp.tpd.system.web.v1.client.capacity.HistoricalCapacityWrapperV1;
import com.hp.tpd.system.web.v1.model.capacity.CapacityV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDArrayManagerIfc;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.TPDStatsManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDSpaceUsage;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeSpace;
import com.tpd.inform.data.sysreporter.TPDSysReporterResult;
import com.tpd.inform.data.sysreporter.TPDSysReporterStats;
import com.tpd.inform.data.sysreporter.op.TPDGetSRStatVlunOp;
import com.tpd.inform.data.sysreporter.op.TPDSysReporterDiskType;
import com.tpd.inform.data.sysreporter.op.TPDSysReporterGroupbyColumn;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-request fields: every call creates its own wrapper, readers and lookup tables, so
 * one instance can serve concurrent requests without shared mutable state beyond the static
 * logger.
 */
public class DeviceOverviewLogicV1 implements OverviewLogic {
	private static final Logger logger = Logger
			.getLogger(DeviceOverviewLogicV1.class);

	@Override
	public HealthPanelDataV1 getHealthPanel(URI baseUri, String sessionToken,
			String selectedSystems) throws com.hp.tpd.share.BaseException {
		// The wrapper is created before the try so a partially filled panel can still be returned
		// when a BaseException is swallowed below.
		final HealthPanelDataWrapperV1 data = new HealthPanelDataWrapperV1();

		try {
			Collection<String> selectedSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken,
							selectedSystems);
			// Passing null instead of the request's selection yields the second collection, which
			// is handed on as the set of available systems for the overall section.
			Collection<String> availableSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken, null);
			// The overall section is filled before the per-array loop, with both the selected and
			// the available WWN sets, so per-array updates run against an already initialised
			// wrapper.
			data.updateForOverall(sessionToken, selectedSystemWWNs,
					availableSystemWWNs);
			for (String systemWWN : selectedSystemWWNs) {
				data.updateForArray(baseUri, sessionToken, systemWWN);
			}
		} catch (BaseException ex) {
			// Any BaseException from parsing or from the wrapper updates is given to
			// ignoreForbiddenException; when that call returns, the partially filled panel is
			// returned instead of an error.
			SessionCommunicator.ignoreForbiddenException(ex);
		}

		return data;
	}

	@Override
	public CapacityPerformancePanelDataV1 getCapacityPerformancePanelData(
			URI baseUri, String sessionToken, String selectedSystems,
			String selectedStorageObject, String selectedDisplay,
			String selectedDataType, String selectedTimeRange)
			throws com.hp.tpd.share.BaseException {
		// Same flow as getHealthPanel, with the storage object, display, data type and time range
		// selections forwarded unchanged to both the overall and each per-array update.
		final CapacityPerformancePanelDataWrapperV1 data = new CapacityPerformancePanelDataWrapperV1();

		try {
			Collection<String> selectedSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken,
							selectedSystems);
			Collection<String> availableSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken, null);
			data.updateForOverall(sessionToken, selectedSystemWWNs,
					availableSystemWWNs, selectedStorageObject, selectedDisplay,
					selectedDataType, selectedTimeRange);
			for (String systemWWN : selectedSystemWWNs) {
				data.updateForArray(baseUri, sessionToken, systemWWN,
						selectedStorageObject, selectedDisplay,
						selectedDataType, selectedTimeRange);
			}
		} catch (BaseException ex) {
			SessionCommunicator.ignoreForbiddenException(ex);
		}

		return data;
	}

	@Override
	public CapacityPerformanceSelectorDataV1 getCapacityPerformanceSelectors(
			URI baseUri, String sessionToken)
			throws com.hp.tpd.share.BaseException {
		final CapacityPerformanceSelectorDataWrapperV1 data = new CapacityPerformanceSelectorDataWrapperV1();

		try {
			// Both collections come from a null selection, so the selectors are computed over the
			// same set of systems for the overall section and for every per-array pass.
			Collection<String> selectedSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken, null);
			Collection<String> availableSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken, null);
			data.updateForOverall(sessionToken, selectedSystemWWNs,
					availableSystemWWNs);
			for (String systemWWN : selectedSystemWWNs) {
				data.updateForArray(baseUri, sessionToken, systemWWN);
			}
		} catch (BaseException ex) {
			SessionCommunicator.ignoreForbiddenException(ex);
		}

		return data;
	}

	@Override
	public ReservedCapacityV1 getHostReservedCapacity(URI baseUri,
			String sessionToken, String selectedSystemWWNs,
			TimeRange timeRange, String dataType) throws BaseException {
		// Parsing happens outside the try, so an invalid selection fails the whole call rather
		// than producing an empty result.
		Collection<String> arrayWwnStrings = SystemUtil
				.parseAndValidateSystems(baseUri, sessionToken,
						selectedSystemWWNs);
		// Host capacity display settings default to GiB and two decimals; a stored decimals value
		// that is not an integer makes parseInt throw before any data is gathered.
		CapacityUnit capacityUnitPreference = UserPreferences
				.getUserCapacityUnit("dataformat-capacitydisplay-hosts",
						CapacityUnit.GiB);
		int decimalPlacesPreference = Integer.parseInt(UserPreferences
				.getPreferenceValue("dataformat-capacitydisplay-hosts-decimals",
						"2"));
		ReservedCapacityWrapperV1 wrapper = new ReservedCapacityWrapperV1();
		wrapper.metaData.storageUnits = capacityUnitPreference;
		wrapper.metaData.timeRange = timeRange;
		wrapper.metaData.dataType = dataType;
		wrapper.metaData.decimalPlaces = decimalPlacesPreference;

		try {
			// Any exception inside this loop stops the remaining arrays and hosts, is logged at
			// debug level, and the rows added so far are still returned.
			for (String arrayWwn : arrayWwnStrings) {
				TPDStorageArray array = SystemUtil.getStorageArray(arrayWwn);
				List<TPDHost> hosts = gerArrayHosts(array);
				for (TPDHost host : hosts) {
					List<TPDVolume> volumes = getHostThinProvisionedVolumes(host);
					// Hosts with no thin-provisioned volumes produce no row at all rather than a
					// row of zeros.
					if (volumes.size() > 0) {
						long reservedSum = 0;
						long virtualSum = 0;
						for (TPDVolume volume : volumes) {
							TPDVolumeSpace userSpace = volume
									.getSpace(TPDSpaceUsage.USER);
							// For RAW the raw user-space total is summed, any other data type sums
							// the plain user-space total; the virtual size is always the plain
							// virtual total. Example: two volumes with user totals 10 and 30 and
							// virtual totals 50 and 50 give reservedSum 40 and virtualSum 100.
							if (dataType.equals("RAW"))
								reservedSum += userSpace.getTotalRaw();
							else
								reservedSum += userSpace.getTotal();
							virtualSum += volume.getVirtualSpace().getTotal();
						}
						// The WWN is rendered in base 16 and upper-cased, so a value of 255
						// becomes "FF".
						String arrayWWN = array.getWWN().toString(16)
								.toUpperCase();

						wrapper.addData(host.getName(), array.getName(),
								arrayWWN, reservedSum, virtualSum);
					}
				}
			}
		} catch (Exception e) {
			logger.debug("getHostReservedCapacity had problem: " + e.toString());
		}

		return wrapper;
	}

	/**
	 * Maps the period strings accepted by the REST layer to TimeRange with exact, case-sensitive
	 * matches; any unmatched string, such as "one_week" or "weekly", falls back to ONE_DAY, while
	 * a null period throws on the first equals call.
	 */
	private TimeRange periodToTimeRange(String period) {
		TimeRange tr = TimeRange.ONE_DAY;
		if (period.equals("ONE_DAY"))
			tr = TimeRange.ONE_DAY;
		else if (period.equals("ONE_WEEK"))
			tr = TimeRange.ONE_WEEK;
		else if (period.equals("ONE_MONTH"))
			tr = TimeRange.ONE_MONTH;
		else if (period.equals("THREE_MONTHS"))
			tr = TimeRange.THREE_MONTHS;
		else if (period.equals("SIX_MONTHS"))
			tr = TimeRange.SIX_MONTHS;
		else if (period.equals("TWELVE_MONTHS"))
			tr = TimeRange.TWELVE_MONTHS;
		else if (period.equals("ONE_HOUR"))
			tr = TimeRange.ONE_HOUR;
		else if (period.equals("FOUR_HOURS"))
			tr = TimeRange.FOUR_HOURS;
		else if (period.equals("TWELVE_HOURS"))
			tr = TimeRange.TWELVE_HOURS;

		return tr;
	}

	/**
	 * Copies the host manager's immutable list for the array into a mutable ArrayList of TPDHost,
	 * casting each element.
	 */
	private List<TPDHost> gerArrayHosts(TPDStorageArray array) throws Exception {
		ArrayList<TPDHost> hosts = new ArrayList<TPDHost>();
		TPDHostManagerIfc hostManager = TPDApi.getInstance().getHostManager();
		IList<TPDHost> allHostObjs = hostManager.getHosts(array);
		for (TPDBaseObject hostObj : allHostObjs) {
			TPDHost host = (TPDHost) hostObj;
			hosts.add(host);
		}
		return hosts;
	}

	@Override
	public PerformanceV1 getHostPerformanceOneGrid(URI baseUri,
			String sessionToken, String selectedSystemWWNs,
			PerformanceMetrics metric, TimeRange timeRange)
			throws com.hp.tpd.share.BaseException {
		// Parsing sits outside any try, so an invalid selection propagates as BaseException
		// instead of an empty grid.
		Collection<String> arrayWwnStrings = SystemUtil
				.parseAndValidateSystems(baseUri, sessionToken,
						selectedSystemWWNs);
		// A one-grid request carries just the requested metric, and the wrapper is built with 20
		// as its maximum number of entries.
		PerformanceMetrics[] metrics = { metric };
		HostPerformanceDataWrapperV1 wrapper = getPerformanceWrapper(baseUri,
				sessionToken, timeRange, 20);
		populateHostPerformance(wrapper, arrayWwnStrings, metrics, timeRange);

		return wrapper;
	}

	@Override
	public PerformanceV1 getHostPerformanceTwoGrid(URI baseUri,
			String sessionToken, String selectedSystemWWNs,
			PerformanceMetrics metric, TimeRange timeRange)
			throws com.hp.tpd.share.BaseException {
		Collection<String> arrayWwnStrings = SystemUtil
				.parseAndValidateSystems(baseUri, sessionToken,
						selectedSystemWWNs);
		// The second grid shows the paired metric, and this wrapper gets 10 as its maximum entry
		// count, half of the single-grid value.
		PerformanceMetrics gridTwoMetric = getGridTwoMetric(metric);
		PerformanceMetrics[] metrics = { metric, gridTwoMetric };
		HostPerformanceDataWrapperV1 wrapper = getPerformanceWrapper(baseUri,
				sessionToken, timeRange, 10);

		populateHostPerformance(wrapper, arrayWwnStrings, metrics, timeRange);

		return wrapper;
	}

	/**
	 * Pairs each read metric with its write counterpart and back; metrics without a pair, such as
	 * TOTAL_IOPS, map to themselves, giving a metrics array of {TOTAL_IOPS, TOTAL_IOPS}.
	 */
	private PerformanceMetrics getGridTwoMetric(PerformanceMetrics metric) {
		switch (metric) {
		case WRITE_IOPS:
			return PerformanceMetrics.READ_IOPS;
		case READ_IOPS:
			return PerformanceMetrics.WRITE_IOPS;
		case WRITE_SERVICE_TIME:
			return PerformanceMetrics.READ_SERVICE_TIME;
		case READ_SERVICE_TIME:
			return PerformanceMetrics.WRITE_SERVICE_TIME;
		default:
			return metric;
		}
	}

	private HostPerformanceDataWrapperV1 getPerformanceWrapper(URI baseUri,
			String sessionToken, TimeRange timeRange, int maxEntries)
			throws com.hp.tpd.share.BaseException {
		// Reads the same decimals preference key as getHostReservedCapacity, but falls back to "0"
		// when the preference is unset.
		int decimalPlacesPreference = Integer.parseInt(UserPreferences
				.getPreferenceValue("dataformat-capacitydisplay-hosts-decimals",
						"0"));

		return new HostPerformanceDataWrapperV1(decimalPlacesPreference,
				timeRange, maxEntries);
	}

	/**
	 * For each selected array the reader returns one DataSeries per host name, and every series is
	 * handed to the wrapper together with all requested metrics, which selects the values it
	 * keeps.
	 */
	private void populateHostPerformance(
			HostPerformanceDataWrapperV1 wrapper,
			Collection<String> arrayWwnStrings, PerformanceMetrics[] metrics,
			TimeRange timeRange) {
		HostsPerformanceReader performanceReader = new HostsPerformanceReader();
		try {
			TPDApi.getInstance().getProvisioningManager();

			// An exception while processing an array stops the loop; series already added for
			// earlier arrays stay in the wrapper and are returned by the caller.
			for (String arrayWwn : arrayWwnStrings) {
				TPDStorageArray array = SystemUtil.getStorageArray(arrayWwn);
				HostsPerformanceReader.Filter filter = new HostsPerformanceReader.Filter(
						array, timeRange);
				Map<String, DataSeries> map = performanceReader
						.getPerformanceData(filter);
				for (Map.Entry<String, DataSeries> hostDataSeriesEntry : map
						.entrySet()) {
					String hostName = hostDataSeriesEntry.getKey();
					DataSeries series = hostDataSeriesEntry.getValue();
					wrapper.addDataSeries(series, array, hostName, metrics);
				}
			}
		} catch (Exception e) {
			logger.debug("populateHostPerformance had problem with arrayWwnStrings="
					+ arrayWwnStrings
					+ ", metric="
					+ metrics
					+ " : "
					+ e.toString());
		}
	}

	@Override
	public ChartDataBaseV1 getHostPerformanceHistory(URI baseUri,
			String sessionToken, String systemWWN, String hostName,
			PerformanceMetrics metric, TimeRange timeRange)
			throws BaseException {
		TPDApi.getInstance().getHostManager();
		// The wrapper is built before the try so that a failed lookup still returns a chart with
		// its title, axis label and unit set for the metric.
		HostPerformanceHistoryWrapperV1 wrapper = getPerformanceHistoryWrapper(
				metric, timeRange);
		HostsPerformanceReader performanceReader = new HostsPerformanceReader();

		try {

			TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

			// getHostByName throws for an unknown name, which lands in the catch below and yields
			// the empty, labelled chart.
			TPDHost tpdHost = getHostByName(array, hostName);
			if (tpdHost == null)
				return wrapper;

			HostsPerformanceReader.Filter filter = new HostsPerformanceReader.Filter(
					array, timeRange);
			// Setting the host on the filter narrows the reader's result to that host; without it
			// the reader would return series for every host on the array.
			filter.host = tpdHost;
			Map<String, DataSeries> map = performanceReader
					.getPerformanceData(filter);

			// only the first series is used
			for (Iterator<DataSeries> iterator = map.values().iterator(); iterator
					.hasNext();) {
				DataSeries series = (DataSeries) iterator.next();
				wrapper.addHistory(series, metric);
				break;
			}
		} catch (Exception e) {
			logger.debug("populateHostPerformance had problem with arrayWwn="
					+ systemWWN + ", metric=" + metric + " : " + e.toString());
		}

		return wrapper;

	}

	/**
	 * Chooses the chart title, axis label and unit for the metric: IOPS metrics use "IOPS",
	 * service-time metrics "ms", bandwidth "Kbps"; any other metric gets the title "unknown" with
	 * blank labels.
	 */
	private HostPerformanceHistoryWrapperV1 getPerformanceHistoryWrapper(
			PerformanceMetrics metric, TimeRange timeRange) {
		switch (metric) {
		case WRITE_IOPS:
			return new HostPerformanceHistoryWrapperV1("Write IOPS", timeRange,
					"IOPS", "IOPS");
		case READ_IOPS:
			return new HostPerformanceHistoryWrapperV1("Read IOPS", timeRange,
					"IOPS", "IOPS");
		case WRITE_SERVICE_TIME:
			return new HostPerformanceHistoryWrapperV1("Write Service Time",
					timeRange, "Service Time", "ms");
		case READ_SERVICE_TIME:
			return new HostPerformanceHistoryWrapperV1("Read Service Time",
					timeRange, "Service Time", "ms");
		case TOTAL_SERVICE_TIME:
			return new HostPerformanceHistoryWrapperV1("Total Service Time",
					timeRange, "Service Time", "ms");
		case TOTAL_BANDWIDTH:
			return new HostPerformanceHistoryWrapperV1("Total Bandwidth",
					timeRange, "Bandwidth", "Kbps");
		case TOTAL_IOPS:
			return new HostPerformanceHistoryWrapperV1("Total IOPS", timeRange,
					"IOPS", "IOPS");
		default:
			return new HostPerformanceHistoryWrapperV1("unknown", timeRange,
					"", "");
		}
	}

	@Override
	public ReservedCapacityDataV1 getReservedCapacity(URI baseUri,
			String sessionToken, String selectedSystems, String objectType,
			String objectName, String period, String datatype)
			throws com.hp.tpd.share.BaseException {
		final ReservedCapacityDataWrapperV1 data = new ReservedCapacityDataWrapperV1();
		// fill with data from TPD API
		CapacityUnit prefCapUnit = UserPreferences.getUserCapacityUnit(
				"dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
		data.setPreferences(prefCapUnit);
		// The raw volume figures are treated as byte counts, so iB is the source unit for every
		// conversion below.
		CapacityUnit volumeCapacityUnit = CapacityUnit.iB;
		try {
			Collection<String> selectedSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken,
							selectedSystems);
			for (String systemWWN : selectedSystemWWNs) {
				TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
				// Only thin-provisioned volumes of each selected array are listed, one row per
				// volume.
				IList<TPDVolume> objects = TPDApi.getInstance()
						.getProvisioningManager().getThinVolumes(array);
				for (TPDVolume volume : objects) {
					TPDVolumeSpace userSpace = volume
							.getSpace(TPDSpaceUsage.USER);
					Long reservedCapacityBytes;
					// RAW selects the raw user-space total; every other data type uses the plain
					// user-space total. The virtual size is always the plain virtual total.
					if (datatype.equals("RAW")) {
						reservedCapacityBytes = userSpace.getTotalRaw();
					} else {
						reservedCapacityBytes = userSpace.getTotal();
					}
					Long virtualCapacityBytes = volume.getVirtualSpace()
							.getTotal();

					// convert to preferred display unit
					Double virtualCapacityDisplay = CapacityUnit.valueOf(
							virtualCapacityBytes.doubleValue(),
							volumeCapacityUnit, prefCapUnit);
					Double reservedCapacityDisplay = CapacityUnit.valueOf(
							reservedCapacityBytes.doubleValue(),
							volumeCapacityUnit, prefCapUnit);

					// Both values are in the same display unit, so the unit cancels out. Example:
					// 50 GiB reserved of a 200 GiB virtual size gives (50 / 200) * 100 = 25.
					double percent = (reservedCapacityDisplay / virtualCapacityDisplay) * 100;
					data.addData(volume.getName(), array.getName(), systemWWN,
							percent, reservedCapacityDisplay.doubleValue(),
							virtualCapacityDisplay.doubleValue());

				}
			}
			// Returning inside the try means a TPDException from any array discards all rows and
			// is rethrown as BaseException instead of giving partial data.
			return data;
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
	}

	@Override
	public ChartDataBaseV1 getCapacityHistory(URI baseUri,
			String sessionToken, String systemWWN, String objectType,
			String objectName, String period, String dataType)
			throws com.hp.tpd.share.BaseException {

		// units to use
		CapacityUnit requiredUnits = UserPreferences.getUserCapacityUnit(
				"dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
		CapacityHistoryWrapperV1 wrapper = new CapacityHistoryWrapperV1(
				requiredUnits);
		// The time range is stored in the metadata first and then copied into the reader filter,
		// so the chart axis and the queried samples cover the same span.
		wrapper.metaData.timeRange = periodToTimeRange(period);
		// Two series names are declared for the chart: reserved and virtual capacity of the
		// volume.
		wrapper.metaData.metricNames = new String[] { "Reserved", "Virtual" };

		try {
			TPDStorageArray tpdArray = SystemUtil.getAccessibleSystem(baseUri,
					sessionToken, systemWWN);
			// Throws when the volume is unknown or not thin-provisioned; the catch then returns
			// the chart with metadata but no history.
			TPDVolume tpdVolume = getThinProvisionedVolumeByName(tpdArray,
					objectName);
			VolumeCapacityReader reader = new VolumeCapacityReader();
			VolumeCapacityReader.Filter filter = new VolumeCapacityReader.Filter(
					tpdArray, tpdVolume);
			filter.timeRange = wrapper.metaData.timeRange;
			// Any data type other than the exact string "RAW" reads non-raw capacity.
			filter.raw = dataType.equals("RAW");
			DataSeries history = reader.getCapacityHistory(filter);
			wrapper.addHistory(history);

		} catch (Exception e) {
			logger.debug("getCapacityHistory had problem: " + e.toString());
		}

		return wrapper;
	}

	@SuppressWarnings("unused")
	private TPDStorageArray getArrayByName(String systemName) throws Exception {
		TPDArrayManagerIfc arrayManager = TPDApi.getInstance()
				.getArrayManager();
		IList<TPDStorageArray> allArrayObjs = arrayManager.getAllArrays();
		for (TPDBaseObject arrayObj : allArrayObjs) {
			TPDStorageArray array = (TPDStorageArray) arrayObj;
			if (systemName.compareTo(array.getName()) == 0) {
				return array;
			}
		}
		throw new Exception("Unknown array");
	}

	/**
	 * Resolves a volume by name on the array and insists it is thin-provisioned, throwing a
	 * descriptive Exception for a missing volume or a thick one.
	 */
	private TPDVolume getThinProvisionedVolumeByName(TPDStorageArray array,
			String name) throws Exception {
		TPDProvisioningManagerIfc provManager = TPDApi.getInstance()
				.getProvisioningManager();
		TPDBaseObject volumeObj = provManager.getVolumeByName(array, name);
		if (volumeObj == null) {
			throw new Exception("Volume " + name + " not known for StorageArray "
					+ array.getName());
		}
		TPDVolume volume = (TPDVolume) volumeObj;
		if (!volume.isThinProvisioned()) {
			throw new Exception("Volume " + name + " for StorageArray "
					+ array.getName() + " is not thinly provisioned");
		}

		return volume;
	}

	@Override
	public ServiceTimeV1 getAverageReadTime(URI baseUri, String sessionToken,
			String selectedSystems, String objectType, String objectName,
			String period, String datatype, Boolean overview)
			throws com.hp.tpd.share.BaseException {
		final ServiceTimeWrapperV1 data = new ServiceTimeWrapperV1();
		// Service times are labelled in milliseconds.
		data.setPreferences("ms");
		// fill with data from TPD API
		try {
			Collection<String> selectedSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken,
							selectedSystems);
			for (String systemWWN : selectedSystemWWNs) {
				TPDStorageArray tpdArray = SystemUtil
						.getStorageArray(systemWWN);
				TPDApi api = TPDApi.getInstance();

				TimeRange timeRange = periodToTimeRange(period);
				TPDStatsManagerIfc statsMgr = api.getStatsManager();
				// The query asks the system reporter for an at-time VLUN report grouped only by
				// volume name, with a resolution derived from the requested period.
				TPDGetSRStatVlunOp params = new TPDGetSRStatVlunOp();
				params.setArrayUID(tpdArray.getArrayUID());
				params.setAtTimeReport(true);

				ArrayList<TPDSysReporterGroupbyColumn> columns = new ArrayList<TPDSysReporterGroupbyColumn>();
				columns.add(TPDSysReporterGroupbyColumn.VV_NAME);

				params.setGroupbyColumns(columns);
				// Example: a period of "ONE_WEEK" becomes TimeRange.ONE_WEEK before
				// TimeResolutionUtil turns it into the sampling resolution.
				params.setResolution(TimeResolutionUtil
						.timeRangeToResolution(timeRange));
				TPDSysReporterResult result = statsMgr.getSRStats(tpdArray,
						params);
				int recCount = result.getRecords().size();

				for (int i = 0; i < recCount; i++) {
					// Because VV_NAME is the only group-by column, the first group-by value of
					// each record is the volume name used as the row key.
					TPDSysReporterStats stats = (TPDSysReporterStats) result.getRecords().get(i);
					float rdsvcTime = (float) stats.getSvcTimeMsRead();
					// The second value passed for each row is the record's total service time,
					// alongside the read service time.
					float peakReadTime = (float) stats.getSvcTimeMsTotal();
					data.addData(
							(String) stats.getGroupByColumnValues().get(0),
							tpdArray.getName(), systemWWN, rdsvcTime,
							peakReadTime);
				}
			}
			// overview must be non-null, since it is unboxed here; getOverviewData runs only after
			// rows from every selected system have been added.
			if (overview) {
				data.getOverviewData();
			}
		} catch (TPDException ex) {
			logger.debug("getAverageReadTime had problem: " + ex.toString());
		}

		return data;
	}

	@Override
	public ChartDataBaseV1 getReadServiceHistory(URI baseUri,
			String sessionToken, String systemWWN, String objectType,
			String objectName, String period, String datatype)
			throws com.hp.tpd.share.BaseException {
		// Builds a single-series chart of a volume's read service time over the requested period.
		PerformanceHistoryWrapperV1 wrapper = new PerformanceHistoryWrapperV1();
		wrapper.metaData.timeRange = periodToTimeRange(period);
		wrapper.metaData.metricNames = new String[] { "Service Time" };

		try {
			TPDStorageArray tpdArray = SystemUtil.getAccessibleSystem(baseUri,
					sessionToken, systemWWN);
			TPDProvisioningManagerIfc provManager = TPDApi.getInstance()
					.getProvisioningManager();
			// The volume is looked up by name without a thin-provisioning check, unlike the
			// capacity history.
			TPDVolume volume = provManager.getVolumeByName(tpdArray, objectName);

			VolumePerformanceReader reader = new VolumePerformanceReader();
			VolumePerformanceReader.Filter filter = new VolumePerformanceReader.Filter(
					tpdArray, volume);
			// The filter reuses the metadata time range so the queried samples match the chart's
			// declared span.
			filter.timeRange = wrapper.metaData.timeRange;
			DataSeries history = reader.getPerformanceHistory(filter);

			// The wrapper picks the read service-time values out of the general performance
			// series.
			wrapper.addReadServiceHistory(history);
		} catch (Exception e) {
			// Any failure leaves the chart with metadata only and is logged at debug level.
			logger.debug("getreadservicehistory had problem: " + e.toString());
		}

		return wrapper;
	}

	@Override
	public ServiceTimeV1 getAverageWriteTime(URI baseUri, String sessionToken,
			String selectedSystems, String objectType, String objectName,
			String period, String datatype, Boolean overview)
			throws com.hp.tpd.share.BaseException {
		// Same per-volume query as getAverageReadTime, but each row carries the write service time
		// with the total service time.
		final ServiceTimeWrapperV1 data = new ServiceTimeWrapperV1();
		// fill with data from TPD API
		try {
			Collection<String> selectedSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken,
							selectedSystems);

			for (String systemWWN : selectedSystemWWNs) {
				TPDStorageArray tpdArray = SystemUtil
						.getStorageArray(systemWWN);
				TPDApi api = TPDApi.getInstance();

				TimeRange timeRange = periodToTimeRange(period);
				TPDStatsManagerIfc statsMgr = api.getStatsManager();
				TPDGetSRStatVlunOp params = new TPDGetSRStatVlunOp();
				params.setArrayUID(tpdArray.getArrayUID());
				params.setAtTimeReport(true);

				ArrayList<TPDSysReporterGroupbyColumn> columns = new ArrayList<TPDSysReporterGroupbyColumn>();
				columns.add(TPDSysReporterGroupbyColumn.VV_NAME);

				params.setGroupbyColumns(columns);
				params.setResolution(TimeResolutionUtil
						.timeRangeToResolution(timeRange));
				TPDSysReporterResult result = statsMgr.getSRStats(tpdArray,
						params);
				int recCount = result.getRecords().size();

				for (int i = 0; i < recCount; i++) {
					TPDSysReporterStats stats = (TPDSysReporterStats) result.getRecords().get(i);
					// Arguments are the volume name, array name, WWN, write service time and total
					// service time for the record.
					data.addData((String) stats.getGroupByColumnValues().get(0),
							tpdArray.getName(), systemWWN,
							(float) stats.getSvcTimeMsWrite(),
							(float) stats.getSvcTimeMsTotal());
				}
			}

			// overview must be non-null because it is unboxed; the overview step runs after all
			// systems' rows are present.
			if (overview) {
				data.getOverviewData();
			}
		} catch (TPDException ex) {
			logger.debug("getAverageWriteTime had problem: " + ex.toString());
		}

		return data;
	}

	@Override
	public ChartDataBaseV1 getWriteServiceHistory(URI baseUri,
			String sessionToken, String systemWWN, String objectType,
			String objectName, String period, String datatype)
			throws com.hp.tpd.share.BaseException {
		// Same lookup and reader flow as getReadServiceHistory; only the wrapper method that
		// extracts the values differs.
		PerformanceHistoryWrapperV1 wrapper = new PerformanceHistoryWrapperV1();
		wrapper.metaData.timeRange = periodToTimeRange(period);
		wrapper.metaData.metricNames = new String[] { "Service Time" };

		try {
			TPDStorageArray tpdArray = SystemUtil.getAccessibleSystem(baseUri,
					sessionToken, systemWWN);
			TPDProvisioningManagerIfc provManager = TPDApi.getInstance()
					.getProvisioningManager();
			TPDVolume volume = provManager.getVolumeByName(tpdArray, objectName);

			VolumePerformanceReader reader = new VolumePerformanceReader();
			VolumePerformanceReader.Filter filter = new VolumePerformanceReader.Filter(
					tpdArray, volume);
			filter.timeRange = wrapper.metaData.timeRange;
			DataSeries history = reader.getPerformanceHistory(filter);

			// The wrapper extracts the write service-time values from the same performance series
			// used for reads.
			wrapper.addWriteServiceHistory(history);
		} catch (Exception e) {
			logger.debug("getwriteservicehistory had problem: " + e.toString());
		}

		return wrapper;
	}

	@Override
	public IOPSV1 getAverageWriteIOPS(URI baseUri, String sessionToken,
			String selectedSystems, String objectType, String objectName,
			String period, String datatype, Boolean overview)
			throws com.hp.tpd.share.BaseException {
		// Collects per-volume write IOPS paired with total IOPS from the same grouped
		// system-reporter query as the service-time tables.
		final IOPSWrapperV1 data = new IOPSWrapperV1();
		// fill with data from TPD API
		try {
			Collection<String> selectedSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken,
							selectedSystems);

			for (String systemWWN : selectedSystemWWNs) {
				TPDStorageArray tpdArray = SystemUtil
						.getStorageArray(systemWWN);
				TPDApi api = TPDApi.getInstance();

				TimeRange timeRange = periodToTimeRange(period);
				TPDStatsManagerIfc statsMgr = api.getStatsManager();
				TPDGetSRStatVlunOp params = new TPDGetSRStatVlunOp();
				params.setArrayUID(tpdArray.getArrayUID());
				params.setAtTimeReport(true);

				ArrayList<TPDSysReporterGroupbyColumn> columns = new ArrayList<TPDSysReporterGroupbyColumn>();
				columns.add(TPDSysReporterGroupbyColumn.VV_NAME);

				params.setGroupbyColumns(columns);
				params.setResolution(TimeResolutionUtil
						.timeRangeToResolution(timeRange));
				TPDSysReporterResult result = statsMgr.getSRStats(tpdArray,
						params);
				int recCount = result.getRecords().size();

				for (int i = 0; i < recCount; i++) {
					TPDSysReporterStats stats = (TPDSysReporterStats) result.getRecords().get(i);
					// Arguments are the volume name, array name, WWN, write IOPS and total IOPS
					// for the record.
					data.addData((String) stats.getGroupByColumnValues().get(0),
							tpdArray.getName(), systemWWN,
							(float) stats.getIopsWrite(),
							(float) stats.getIopsTotal());
				}
			}

			// overview must be non-null; getOverviewData is reached only after every selected
			// system has contributed its rows.
			if (overview) {
				data.getOverviewData();
			}
		} catch (TPDException ex) {
			logger.debug("getAverageWriteIOPS had problem: " + ex.toString());
		}

		return data;
	}

	@Override
	public ChartDataBaseV1 getWriteIOPSHistory(URI baseUri,
			String sessionToken, String systemWWN, String objectType,
			String objectName, String period, String datatype)
			throws com.hp.tpd.share.BaseException {
		// Chart of one volume's write IOPS, declared under the single metric name "IOPS".
		PerformanceHistoryWrapperV1 wrapper = new PerformanceHistoryWrapperV1();
		wrapper.metaData.timeRange = periodToTimeRange(period);
		wrapper.metaData.metricNames = new String[] { "IOPS" };

		try {
			TPDStorageArray tpdArray = SystemUtil.getAccessibleSystem(baseUri,
					sessionToken, systemWWN);
			TPDProvisioningManagerIfc provManager = TPDApi.getInstance()
					.getProvisioningManager();
			TPDVolume volume = provManager.getVolumeByName(tpdArray, objectName);

			VolumePerformanceReader reader = new VolumePerformanceReader();
			VolumePerformanceReader.Filter filter = new VolumePerformanceReader.Filter(
					tpdArray, volume);
			filter.timeRange = wrapper.metaData.timeRange;
			DataSeries history = reader.getPerformanceHistory(filter);

			// The wrapper extracts the write IOPS values from the volume performance series.
			wrapper.addWriteIOPS(history);
		} catch (Exception e) {
			logger.debug("getwriteiopshistory had problem: " + e.toString());
		}

		return wrapper;
	}

	@Override
	public IOPSV1 getAverageReadIOPS(URI baseUri, String sessionToken,
			String selectedSystems, String objectType, String objectName,
			String period, String datatype, Boolean overview)
			throws com.hp.tpd.share.BaseException {
		// Collects per-volume read IOPS paired with total IOPS for each selected system.
		final IOPSWrapperV1 data = new IOPSWrapperV1();
		data.setPreferences("ms");
		// fill with data from TPD API
		try {
			Collection<String> selectedSystemWWNs = SystemUtil
					.parseAndValidateSystems(baseUri, sessionToken,
							selectedSystems);

			for (String systemWWN : selectedSystemWWNs) {
				TPDStorageArray tpdArray = SystemUtil
						.getStorageArray(systemWWN);
				TPDApi api = TPDApi.getInstance();

				TimeRange timeRange = periodToTimeRange(period);
				TPDStatsManagerIfc statsMgr = api.getStatsManager();
				TPDGetSRStatVlunOp params = new TPDGetSRStatVlunOp();
				params.setArrayUID(tpdArray.getArrayUID());
				params.setAtTimeReport(true);

				ArrayList<TPDSysReporterGroupbyColumn> columns = new ArrayList<TPDSysReporterGroupbyColumn>();
				columns.add(TPDSysReporterGroupbyColumn.VV_NAME);

				params.setGroupbyColumns(columns);
				params.setResolution(TimeResolutionUtil
						.timeRangeToResolution(timeRange));
				TPDSysReporterResult result = statsMgr.getSRStats(tpdArray,
						params);
				int recCount = result.getRecords().size();

				for (int i = 0; i < recCount; i++) {
					TPDSysReporterStats stats = (TPDSysReporterStats) result.getRecords().get(i);
					// Arguments are the volume name, array name, WWN, read IOPS and total IOPS for
					// the record.
					data.addData((String) stats.getGroupByColumnValues().get(0),
							tpdArray.getName(), systemWWN,
							(float) stats.getIopsRead(),
							(float) stats.getIopsTotal());
				}
			}

			// overview must be non-null because it is unboxed before the overview step runs.
			if (overview) {
				data.getOverviewData();
			}
		} catch (TPDException ex) {
			logger.debug("getAverageReadIOPS had problem: " + ex.toString());
		}

		return data;
	}

	@Override
	public ChartDataBaseV1 getReadIOPSHistory(URI baseUri,
			String sessionToken, String systemWWN, String objectType,
			String objectName, String period, String datatype)
			throws com.hp.tpd.share.BaseException {
		// Chart of one volume's read IOPS over the requested period.
		PerformanceHistoryWrapperV1 wrapper = new PerformanceHistoryWrapperV1();
		wrapper.metaData.timeRange = periodToTimeRange(period);
		wrapper.metaData.metricNames = new String[] { "IOPS" };

		try {
			TPDStorageArray tpdArray = SystemUtil.getAccessibleSystem(baseUri,
					sessionToken, systemWWN);
			TPDProvisioningManagerIfc provManager = TPDApi.getInstance()
					.getProvisioningManager();
			TPDVolume volume = provManager.getVolumeByName(tpdArray, objectName);

			VolumePerformanceReader reader = new VolumePerformanceReader();
			VolumePerformanceReader.Filter filter = new VolumePerformanceReader.Filter(
					tpdArray, volume);
			filter.timeRange = wrapper.metaData.timeRange;
			DataSeries history = reader.getPerformanceHistory(filter);

			// The wrapper extracts the read IOPS values from the volume performance series.
			wrapper.addReadIOPS(history);
		} catch (Exception e) {
			logger.debug("getreadiopshistory had problem: " + e.toString());
		}

		return wrapper;
	}

	@Override
	public ChartDataBaseV1 getHostCapacityHistory(URI baseUri,
			String sessionToken, String systemWwn, String host,
			TimeRange timeRange, String datatype) throws BaseException {
		// The system lookup sits outside the try, so an inaccessible system propagates as
		// BaseException instead of returning an empty chart.
		TPDStorageArray tpdArray = SystemUtil.getAccessibleSystem(baseUri,
				sessionToken, systemWwn);

		// units to use
		CapacityUnit requiredUnits = UserPreferences.getUserCapacityUnit(
				"dataformat-capacitydisplay-hosts", CapacityUnit.GiB);
		CapacityHistoryWrapperV1 wrapper = new CapacityHistoryWrapperV1(
				requiredUnits);
		wrapper.metaData.timeRange = timeRange;
		wrapper.metaData.metricNames = new String[] { "Reserved", "Virtual" };

		try {
			// An unknown host throws inside the try, so the caller receives the labelled chart
			// with no series.
			TPDHost tpdHost = getHostByName(tpdArray, host);
			List<TPDVolume> volumes = getHostThinProvisionedVolumes(tpdHost);
			VolumeCapacityReader reader = new VolumeCapacityReader();
			// Each thin-provisioned volume of the host is read separately and its series added in
			// turn, all with the same time range and raw flag.
			for (TPDVolume volume : volumes) {

				VolumeCapacityReader.Filter filter = new VolumeCapacityReader.Filter(
						tpdArray, volume);
				filter.timeRange = timeRange;
				filter.raw = datatype.equals("RAW");
				DataSeries history = reader.getCapacityHistory(filter);
				wrapper.addHistory(history);
			}

		} catch (Exception e) {
			logger.debug("getHostCapacityHistory had problem: " + e.toString());
		}

		return wrapper;
	}

	/**
	 * Lists the volumes exported to the host and keeps only thin-provisioned ones; an empty list
	 * is returned when the host has none.
	 */
	private List<TPDVolume> getHostThinProvisionedVolumes(TPDHost tpdHost) {
		ArrayList<TPDVolume> volumeList = new ArrayList<TPDVolume>();
		TPDProvisioningManagerIfc provManager = TPDApi.getInstance()
				.getProvisioningManager();
		IList<TPDVolume> volObjs = provManager.getVolumes(tpdHost);
		for (TPDBaseObject volObj : volObjs) {
			TPDVolume volume = (TPDVolume) volObj;
			if (volume.isThinProvisioned()) {
				volumeList.add(volume);
			}
		}

		return volumeList;
	}

	/**
	 * Returns the first host on the array whose name equals hostName exactly, case-sensitively,
	 * and throws "Unknown host" when none matches.
	 */
	private TPDHost getHostByName(TPDStorageArray array, String hostName)
			throws Exception {
		TPDHostManagerIfc hostManager = TPDApi.getInstance().getHostManager();
		IList<TPDHost> hostObjs = hostManager.getHosts(array);
		for (TPDBaseObject hostObj : hostObjs) {
			if (hostName.equals(hostObj.getName())) {
				return (TPDHost) hostObj;
			}
		}
		throw new Exception("Unknown host");
	}

	@Override
	public CpgCapacityDataV1 getCpgCapacityData(URI baseUri,
			String sessionToken, String selectedSystems,
			String selectedDataType, TimeRange selectedTimeRange)
			throws com.hp.tpd.share.BaseException {
		// Parsing runs outside the try, so invalid selections propagate directly as BaseException.
		Collection<String> selectedSystemWWNs = SystemUtil
				.parseAndValidateSystems(baseUri, sessionToken, selectedSystems);
		CapacityUnit prefCapUnit = UserPreferences.getUserCapacityUnit(
				"dataformat-capacitydisplay-cpgs", CapacityUnit.GiB);
		CpgCapacityDataWrapperV1 data = new CpgCapacityDataWrapperV1(
				selectedSystemWWNs, prefCapUnit, selectedTimeRange,
				selectedDataType);
		// Tracks the most severe alert seen across all CPGs of all selected systems; null means no
		// alert.
		String alertStatus = null;
		try {
			// Both tables are per-request caches keyed by array: free space per device type, and
			// the count of CPGs using each device type, so each array's lookups run once per
			// request rather than once per CPG.
			Table<TPDStorageArray, String, Long> freeSpaceMap = HashBasedTable
					.create();
			Table<TPDStorageArray, TPDDevType, Integer> cpgsUsingDeviceTypeMap = HashBasedTable
					.create();
			for (String systemWWN : selectedSystemWWNs) {
				TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
				CpgCapacitySystemDataWrapperV1 systemWrapper = new CpgCapacitySystemDataWrapperV1(
						array);
				systemWrapper.setCapacityUnit(prefCapUnit);
				IList<TPDCpg> objects = TPDApi.getInstance()
						.getProvisioningManager().getCpgs(array);
				for (TPDCpg cpgObj : objects) {
					// Shadow CPGs are left out of the list and of all counts and alerts.
					if (cpgObj.isShadowObject()) {
						continue;
					}
					CpgCapacitySystemCpgDataWrapperV1 cpgWrapper = new CpgCapacitySystemCpgDataWrapperV1(
							cpgObj);
					cpgWrapper.setCapacityUnit(prefCapUnit);

					// The CPG's device type is mapped to the string key used by the system
					// capacity data; when the array reports no capacity for that type, get returns
					// null and the wrapper receives null.
					Long freeSpace = getFreeSpaceMap(array, baseUri,
							sessionToken, freeSpaceMap).get(
							WrapperUtil.getDeviceType(cpgObj.getDeviceType()));
					cpgWrapper.setFreeSpaceForDeviceType(freeSpace);
					cpgWrapper.setNumberCpgsUsingDeviceType(getNumCpgsUsingDeviceType(
							array, cpgObj.getDeviceType(),
							cpgsUsingDeviceTypeMap));

					// provisioned space is summed over the CPG's volumes
					IList<TPDVolume> volumes = TPDApi.getInstance()
							.getProvisioningManager().getVolumes(cpgObj);
					Long virtualSpace = 0L;
					for (TPDBaseObject obj : volumes) {
						TPDVolume volume = (TPDVolume) obj;
						if (volume.isShadowObject())
							continue;

						// Provisioned space sums virtual, admin and snapshot space of every
						// non-shadow volume in the CPG. Example: one volume with 100, 2 and 10
						// gives 112; RAW sums the raw totals of the same three spaces.
						if (selectedDataType.equals("RAW")) {
							virtualSpace += volume.getVirtualSpace()
									.getTotalRaw();
							virtualSpace += volume.getAdminSpace()
									.getTotalRaw();
							virtualSpace += volume.getSnapSpace().getTotalRaw();
						} else {
							virtualSpace += volume.getVirtualSpace().getTotal();
							virtualSpace += volume.getAdminSpace().getTotal();
							virtualSpace += volume.getSnapSpace().getTotal();
						}
					}
					cpgWrapper.setProvisionedSpace(virtualSpace);

					// The history link carries the system WWN, time range, data type and CPG name
					// so the client can request this CPG's chart later.
					String uri = "/provisioning/REST/viewservice/overview/capacity/cpg/history?objectType=cpg";
					uri += "&selectedSystem=" + systemWWN;
					uri += "&timeRange=" + selectedTimeRange.toString();
					uri += "&dataType=" + selectedDataType;
					uri += "&objectName=" + cpgObj.getName();
					cpgWrapper.setHistoryUri(uri);

					// A warning raises the system's warning flag and sets the overall status to
					// "growth_warning" only if no alert has been seen yet.
					if (cpgWrapper.isWarningAlert()) {
						systemWrapper.setWarningAlert(true);
						if (alertStatus == null) {
							alertStatus = "growth_warning";
						}
					}
					// A limit alert always outranks a warning. Example: CPG A warns, status
					// becomes "growth_warning"; CPG B hits its limit, status becomes
					// "growth_limit"; a later warning from CPG C leaves it at "growth_limit".
					if (cpgWrapper.isLimitAlert()) {
						systemWrapper.setLimitAlert(true);
						if (alertStatus == null
								|| alertStatus == "growth_warning") {
							alertStatus = "growth_limit";
						}
					}

					systemWrapper.addCpg(cpgWrapper);
				}

				// "USABLE" selects RAID_CURRENT; RAW or any other data type uses RAID_ZERO for the
				// system-level capacity figures.
				String raidType = "RAID_ZERO";
				if (selectedDataType.equals("USABLE")) {
					raidType = "RAID_CURRENT";
				}
				// The system totals are filled after all its CPGs have been added.
				systemWrapper
						.updateForArrayOverview(baseUri, sessionToken,
								systemWWN, raidType);

				// The system-level history link omits objectName, which distinguishes it from the
				// per-CPG links built above.
				String uri = "/provisioning/REST/viewservice/overview/capacity/cpg/history?objectType=system";
				uri += "&selectedSystem=" + systemWWN;
				uri += "&timeRange=" + selectedTimeRange.toString();
				uri += "&dataType=" + selectedDataType;
				systemWrapper.setHistoryUri(uri);

				data.addSystem(systemWrapper);
			}

			// The combined alert status is set once, after every system and CPG has been examined.
			data.setAlertStatus(alertStatus);

			return data;
		} catch (TPDException ex) {
			throw new BaseException(ex);
		}
	}

	/**
	 * Returns how many CPGs on the array use the device type, querying the provisioning manager
	 * only on the first request for each array and type pair and serving later ones from the
	 * table.
	 */
	private int getNumCpgsUsingDeviceType(
			TPDStorageArray array,
			TPDDevType devType,
			Table<TPDStorageArray, TPDDevType, Integer> cpgsUsingDeviceTypeMap)
			throws TPDException {
		Integer num = null;
		if (cpgsUsingDeviceTypeMap.contains(array, devType)) {
			num = cpgsUsingDeviceTypeMap.get(array, devType);
		} else {
			List<TPDCpg> cpgsUsingDevice = TPDApi.getInstance()
					.getProvisioningManager().getCpgs(array, devType, null);
			num = cpgsUsingDevice.size();
			cpgsUsingDeviceTypeMap.put(array, devType, num);
		}
		return num != null ? num : 0;
	}

	/**
	 * On the first request for an array, loads its capacity list from the system service and
	 * stores free MiB under each device type string; later calls return the cached row. The
	 * returned map is a live row view of the table.
	 */
	private Map<String, Long> getFreeSpaceMap(
			TPDStorageArray array,
			URI baseUri,
			String sessionToken,
			Table<TPDStorageArray, String, Long> freeSpaceMap)
			throws BaseException {
		if (!freeSpaceMap.containsRow(array)) {
			List<CapacityV1> capacities = SystemCommunicator.getSystemCapacity(
					baseUri, sessionToken, array.getArrayUID(), false);
			for (CapacityV1 capacity : capacities) {
				freeSpaceMap.put(array, capacity.getDeviceType(),
						capacity.getFreeMiB());
			}
		}
		return freeSpaceMap.row(array);
	}

	@Override
	public CpgHistoricalCapacityDataV1 getCpgHistoricalCapacityData(
			URI requestURI, String sessionToken, String systemWWN,
			String selectedDataType, TimeRange selectedTimeRange,
			String objectType, String objectName, CapacityUnit capacityUnit)
			throws BaseException {

		// Delegates entirely to the wrapper, which loads the history for the named CPG or system
		// in the given unit and time range.
		CpgHistoricalCapacityDataWrapperV1 data = new CpgHistoricalCapacityDataWrapperV1(
				capacityUnit, objectType, selectedTimeRange);

		data.updateForArray(requestURI, sessionToken, systemWWN,
				selectedDataType, objectName);

		return data;
	}

	@Override
	public CapacityPanelDataV1 getDeviceTypeCapacity(URI baseUri,
			String sessionToken, String selectedSystems, TimeRange period,
			String datatype) throws BaseException {
		// Device-type panels use the disk display unit preference, defaulting to GiB.
		CapacityUnit prefCapUnit = UserPreferences.getUserCapacityUnit(
				"dataformat-capacitydisplay-disks", CapacityUnit.GiB);
		CapacityPanelDataWrapperV1 data = new CapacityPanelDataWrapperV1(
				prefCapUnit);

		// "USABLE" selects RAID_CURRENT; every other data type, including RAW, uses RAID_ZERO.
		String raidType = "RAID_ZERO";
		if (datatype.equals("USABLE")) {
			raidType = "RAID_CURRENT";
		}

		data.updateDiskTypeCapacities(baseUri, sessionToken, selectedSystems,
				raidType);

		return data;
	}

	@Override
	public ChartDataBaseV1 getDeviceTypeCapacityHistory(URI baseUri,
			String sessionToken, String selectedSystemWWN, TimeRange period,
			String datatype, String deviceType) throws BaseException {
		CapacityUnit prefCapUnit = UserPreferences.getUserCapacityUnit(
				"dataformat-capacitydisplay-disks", CapacityUnit.GiB);

		boolean srPdSpace_Provisioning_Support = false;
		if (srPdSpace_Provisioning_Support) {
			return getHistoricalDataFromSR(deviceType, period, selectedSystemWWN);
		} else {
			// Fetches samples for the single requested device type from the system service and
			// turns each sample into one chart point.
			CapacityHistoryWrapperV1 capwrapper = new CapacityHistoryWrapperV1(
					prefCapUnit);
			capwrapper.metaData.timeRange = period;
			// These three names match the three DeviceCapacityMetrics values put into each point
			// below.
			capwrapper.metaData.metricNames = new String[] { "Total",
					"Provisioned", "Allocated" };

			List<String> deviceTypes = new ArrayList<String>();
			deviceTypes.add(deviceType);
			List<HistoricalCapacitySamplesWrapperV1> wrappers = SystemCommunicator
					.getSystemHistoricalCapacity(baseUri, sessionToken,
							selectedSystemWWN, false, period, deviceTypes);
			List<HistoricalCapacityWrapperV1> samples = null;
			DataSeries series = new DataSeries();

			for (HistoricalCapacitySamplesWrapperV1 historywrapper : wrappers) {
				// Sample sets that are null or empty are skipped; if all are, an empty series is
				// still added and the chart has no points.
				if (historywrapper.getSamples() == null
						|| historywrapper.getSamples().isEmpty()) {
					continue;
				}

				for (HistoricalCapacityWrapperV1 sample : historywrapper
						.getSamples()) {
					// The display unit is set on each sample before its values are read, and
					// longValue keeps only the integral part of each value before it becomes a
					// Float.
					sample.setDisplayUnit(prefCapUnit);
					DeviceCapacityData values = new DeviceCapacityData();
					long timestamp_ms = sample.getTimestamp();
					// The point holds the values map by reference, so the puts that follow still
					// land in the point.
					DataPoint point = new DataPoint(timestamp_ms, values);
					values.put(DeviceCapacityMetrics.ALLOCATED,
							new Float(sample.getAllocated().longValue()));
					values.put(DeviceCapacityMetrics.TOTAL,
							new Float(sample.getTotal().longValue()));
					values.put(DeviceCapacityMetrics.PROVISIONED,
							new Float(sample.getProvisioned().longValue()));

					series.addPoint(point);
				}
			}
			capwrapper.addDeviceHistory(series);
			return capwrapper;
		}
	}

	/**
	 * Reads device capacity history from the system reporter for the disk types matching
	 * deviceType.
	 */
	private CapacityHistoryWrapperV1 getHistoricalDataFromSR(String deviceType,
			TimeRange period, String selectedSystemWWN) throws BaseException {
		CapacityUnit prefCapUnit = UserPreferences.getUserCapacityUnit(
				"dataformat-capacitydisplay-disks", CapacityUnit.GiB);
		CapacityHistoryWrapperV1 wrapper = new CapacityHistoryWrapperV1(
				prefCapUnit);
		wrapper.metaData.timeRange = period;
		wrapper.metaData.metricNames = new String[] { "Total", "Provisioned",
				"Allocated" };

		// The array lookup is outside the try, so its BaseException propagates while reader
		// failures are only logged.
		TPDStorageArray tpdArray = SystemUtil
				.getStorageArray(selectedSystemWWN);

		try {
			List<TPDSysReporterDiskType> diskTypes = new ArrayList<TPDSysReporterDiskType>();
			// Matching uses substrings checked in order FC, NL, SSD: "FC" anywhere wins even if
			// "NL" also appears, and a string matching none of them queries all three types.
			if (deviceType.contains("FC")) {
				diskTypes.add(TPDSysReporterDiskType.FC);
			} else if (deviceType.contains("NL")) {
				diskTypes.add(TPDSysReporterDiskType.NL);
			} else if (deviceType.contains("SSD")) {
				diskTypes.add(TPDSysReporterDiskType.SSD);
			} else {
				diskTypes.add(TPDSysReporterDiskType.FC);
				diskTypes.add(TPDSysReporterDiskType.NL);
				diskTypes.add(TPDSysReporterDiskType.SSD);
			}

			DeviceCapacityReader reader = new DeviceCapacityReader();
			DeviceCapacityReader.Filter filter = new DeviceCapacityReader.Filter(
					tpdArray, diskTypes);
			filter.timeRange = wrapper.metaData.timeRange;
			DataSeries history = reader.getCapacityHistory(filter);
			wrapper.addDeviceHistory(history);

		} catch (Exception e) {
			logger.debug("getCapacityHistory had problem: " + e.toString());
		}

		return wrapper;
	}

	@Override
	public ChartDataBaseV1 getDeviceTypeAggregatedHistoricalData(
			URI requestURI, String sessionToken, String selectedSystems,
			String deviceType, String datatype, TimeRange period)
			throws BaseException {
		Collection<String> sel = SystemUtil.parseAndValidateSystems(
				requestURI, sessionToken, selectedSystems);
		// The selection is copied into a List because the aggregated-history call takes a List.
		List<String> selectedSystemWWNs = new ArrayList<String>(sel);

		// "USABLE" selects RAID_CURRENT; every other data type uses RAID_ZERO.
		String raidType = "RAID_ZERO";
		if (datatype.equals("USABLE")) {
			raidType = "RAID_CURRENT";
		}
		// The system service returns samples already aggregated across all selected systems for
		// the one device type.
		List<HistoricalCapacitySamplesWrapperV1> wrappers = SystemCommunicator
				.getAggregatedHistoricalCapacity(requestURI, sessionToken,
						selectedSystemWWNs, false, raidType, period, deviceType);

		CapacityUnit prefCapUnit = UserPreferences.getUserCapacityUnit(
				"dataformat-capacitydisplay-disks", CapacityUnit.GiB);
		CapacityHistoryWrapperV1 capwrapper = new CapacityHistoryWrapperV1(
				prefCapUnit);
		capwrapper.metaData.timeRange = period;
		capwrapper.metaData.metricNames = new String[] { "Total", "Provisioned",
				"Allocated" };

		boolean foundData = false;
		DataSeries series = new DataSeries();
		// Points from every non-empty sample set are appended to one series, each carrying
		// allocated, total and provisioned values converted to the preferred unit.
		for (HistoricalCapacitySamplesWrapperV1 wrapper : wrappers) {
			if (wrapper.getSamples() == null || wrapper.getSamples().isEmpty()) {
				continue;
			}
			foundData = true;

			for (HistoricalCapacityWrapperV1 sample : wrapper.getSamples()) {
				// Setting the display unit before reading the values matches the per-system
				// history above; longValue then keeps only the integral part of each value.
				sample.setDisplayUnit(prefCapUnit);
				DeviceCapacityData values = new DeviceCapacityData();
				long timestamp_ms = sample.getTimestamp();
				DataPoint point = new DataPoint(timestamp_ms, values);
				values.put(DeviceCapacityMetrics.ALLOCATED, new Float(sample
						.getAllocated().longValue()));
				values.put(DeviceCapacityMetrics.TOTAL,
						new Float(sample.getTotal().longValue()));
				values.put(DeviceCapacityMetrics.PROVISIONED,
						new Float(sample.getProvisioned().longValue()));

				series.addPoint(point);
			}
		}

		capwrapper.addDeviceHistory(series);
		return capwrapper;
	}
}
