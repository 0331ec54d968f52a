/*
 * Builds the host reserved-capacity view. Each addData call turns reserved and virtual amounts
 * into a percent and into values in the metadata's storage unit. getData returns a copy of the 20
 * highest-ranked rows. The public metaData field carries the display settings, and its storage
 * unit is read at each addData call, so it must be set before rows are added. The wrapper's hash,
 * equality and ordering combine the metadata with the rows, and comparing sorts both row lists in
 * place.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.uiview.v1.model.overview.host.ReservedCapacityV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ReservedCapacityWrapperV1 extends BaseGetWrapper implements ReservedCapacityV1
{
	/**
	 * Reads its values from the public fields below, which callers set directly. decimalPlaces is
	 * left out of hashCode and compareTo, so two metadata objects that differ only there are
	 * equal.
	 */
	public class MetaData implements ReservedCapacityV1.MetaData
	{
		@Override
		public CapacityUnit getStorageUnits()
		{
			return storageUnits;
		}

		@Override
		public String getDataType()
		{
			return dataType;
		}

		@Override
		public int getDecimalPlaces()
		{
			return decimalPlaces;
		}

		@Override
		public TimeRange getTimeRange()
		{
			return timeRange;
		}

		@Override
		public int hashCode()
		{
			return new HashCodeBuilder().append(storageUnits).append(dataType).append(timeRange).hashCode();
		}

		@Override
		public boolean equals(Object o)
		{
			return compareTo(o) == 0;
		}

		@Override
		public int compareTo(final Object o)
		{
			if (this == o)
				return 0;
			if (!(o instanceof ReservedCapacityWrapperV1.MetaData))
				return -1;

			final ReservedCapacityWrapperV1.MetaData other = (ReservedCapacityWrapperV1.MetaData)o;

			// Compares storage unit, data type and time range in turn, and the first difference
			// decides.
			return new CompareToBuilder().append(this.storageUnits, other.storageUnits)
					.append(this.dataType, other.dataType).append(this.timeRange, other.timeRange).toComparison();
		}

		public CapacityUnit storageUnits = CapacityUnit.GiB;
		public String dataType = "";
		public int decimalPlaces = 2;
		public TimeRange timeRange = TimeRange.ONE_DAY;
	}

	public class Data extends BaseHypermediaWrapper implements ReservedCapacityV1.Data
	{
		private String myHostName;
		private String mySystemName;
		private String mySystemWWN;
		private int myPercent;
		private float myReserved;
		private float myVirtual;

		public Data(final String hostName, final String systemName, final String systemWWN, int percent,
				float reserved, float virtual)
		{
			this.myHostName = hostName;
			this.mySystemName = systemName;
			this.mySystemWWN = systemWWN;
			this.myPercent = percent;
			this.myReserved = reserved;
			this.myVirtual = virtual;
		}

		@Override
		public String getHostName()
		{
			return myHostName;
		}

		@Override
		public String getSystemName()
		{
			return mySystemName;
		}

		@Override
		public String getSystemWWN()
		{
			return mySystemWWN;
		}

		@Override
		public int getPercent()
		{
			return myPercent;
		}

		@Override
		public float getReserved()
		{
			return myReserved;
		}

		@Override
		public float getVirtual()
		{
			return myVirtual;
		}

		@Override
		public int hashCode()
		{
			// Hashes the same six fields that compareTo checks, so rows that compare equal hash
			// alike.
			return new HashCodeBuilder().append(myPercent).append(myVirtual).append(myReserved).append(myHostName)
					.append(mySystemName).append(mySystemWWN).hashCode();
		}

		@Override
		public boolean equals(Object o)
		{
			return compareTo(o) == 0;
		}

		@Override
		public int compareTo(final Object o)
		{
			if (this == o)
				return 0;
			if (!(o instanceof ReservedCapacityWrapperV1.Data))
				return -1;

			// Orders rows ascending by percent, virtual and reserved, then by host, system name
			// and WWN. getData reverses this order to put the highest percent first.
			final ReservedCapacityWrapperV1.Data other = (ReservedCapacityWrapperV1.Data)o;

			// @formatter:off
			return new CompareToBuilder()
					.append(this.myPercent, other.myPercent)
					.append(this.myVirtual, other.myVirtual)
					.append(this.myReserved, other.myReserved)
					.append(this.myHostName, other.myHostName)
					.append(this.mySystemName, other.mySystemName)
					.append(this.mySystemWWN, other.mySystemWWN)
					.toComparison();
			// @formatter:on
		}
	}

	@Override
	public ReservedCapacityV1.MetaData getMetaData()
	{
		return metaData;
	}

	public void addData(final String hostName, final String systemName, final String systemWWN,
			long reservedMB, long virtualMB)
	{
		// Percent is reserved times 100 divided by virtual using whole-number division, and is 0
		// unless both are positive. For 150 and 400 it is 15000 / 400 = 37. For 500 and 400 it is
		// 125, which is then capped to 100.
		int percent = (int)((reservedMB > 0L && virtualMB > 0L) ? (reservedMB * 100L) / virtualMB : 0L);

		if (percent > 100)
			percent = 100;

		// Converted values use the storage unit in metaData at this moment, so changing that unit
		// later leaves rows already added in the old unit.
		CapacityUnit fromUnits = CapacityUnit.iB;
		CapacityUnit toUnits = metaData.storageUnits;
		float fReserved = CapacityUnit.floatValueOf(reservedMB, fromUnits, toUnits);
		float fVirtual = CapacityUnit.floatValueOf(virtualMB, fromUnits, toUnits);

		Data data = new Data(hostName, systemName, systemWWN, percent, fReserved, fVirtual);

		myData.add(data);
	}

	@Override
	public List<ReservedCapacityV1.Data> getData()
	{
		// Reverse natural order puts the largest percent first, then the largest virtual and
		// reserved, and full ties in reverse name order. Rows past the 20th are removed from the
		// stored list itself, so later calls never see them.
		Collections.sort(myData, Collections.reverseOrder());

		if (myData.size() > 20)
		{
			myData.subList(20, myData.size()).clear();
		}

		// The caller gets a new list, so changes to it do not reach the stored rows. An empty
		// result is returned as null.
		List<ReservedCapacityV1.Data> list = new ArrayList<ReservedCapacityV1.Data>();

		list.addAll(myData);

		return list.isEmpty() ? null : list;
	}

	@Override
	public int hashCode()
	{
		int hc = metaData.hashCode();

		for (Data data : myData)
		{
			hc += data.hashCode();
		}

		return hc;
	}

	@Override
	public boolean equals(Object o)
	{
		return compareTo(o) == 0;
	}

	public int compareTo(Object o)
	{
		if (this == o)
			return 0;
		if (!(o instanceof ReservedCapacityWrapperV1))
			return -1;

		ReservedCapacityWrapperV1 rhs = (ReservedCapacityWrapperV1)o;

		// After metadata and row count, both row lists are sorted ascending in place, which
		// replaces the descending order getData leaves. They are then compared pairwise until one
		// pair differs.
		int result = metaData.compareTo(rhs.metaData);
		if (result == 0)
		{
			result = Integer.compare(myData.size(), rhs.myData.size());
			if (result == 0)
			{
				Collections.sort(myData);
				Collections.sort(rhs.myData);

				for (int i = 0; i < myData.size(); ++i)
				{
					result = myData.get(i).compareTo(rhs.myData.get(i));
					if (result != 0)
						break;
				}
			}
		}

		return result;
	}

	/**
	 * Public and mutable: callers set storage unit, data type, decimal places and time range on it
	 * directly.
	 */
	public MetaData metaData = new MetaData();
	private ArrayList<Data> myData = new ArrayList<Data>();
}
