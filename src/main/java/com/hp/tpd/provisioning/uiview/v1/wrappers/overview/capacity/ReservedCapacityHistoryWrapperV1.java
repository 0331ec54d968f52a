/*
 * Collects a time series of integer reserved and virtual capacity points, each stamped with a time
 * string, along with storage-unit and time-unit preferences. Points are added one at a time or in
 * bulk, and getData returns them sorted by time with nothing trimmed. The wrapper's hash, equality
 * and ordering combine the preferences with the points. Unlike getData, compareTo does not sort
 * first, so two wrappers holding the same points added in different orders can compare unequal
 * until getData has sorted both.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.ReservedCapacityHistoryV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ReservedCapacityHistoryWrapperV1 extends BaseGetWrapper implements ReservedCapacityHistoryV1
{
	/**
	 * Both units take part in hash and ordering, storage unit first. Both must be non-null because
	 * they are dereferenced there.
	 */
	public class Preferences implements ReservedCapacityHistoryV1.Preferences
	{
		private CapacityUnit myStorageUnits;
		private String myTimeUnits;

		public Preferences(final CapacityUnit storageUnits, String timeUnit)
		{
			this.myStorageUnits = storageUnits;
			this.myTimeUnits = timeUnit;
		}

		@Override
		public CapacityUnit getStorageUnits()
		{
			return myStorageUnits;
		}

		@Override
		public String getTimeUnits()
		{
			return myTimeUnits;
		}

		@Override
		public int hashCode()
		{
			return myStorageUnits.hashCode() + myTimeUnits.hashCode();
		}

		@Override
		public boolean equals(Object o)
		{
			return compareTo(o) == 0;
		}

		@Override
		public int compareTo(Object o)
		{
			if (this == o)
				return 0;
			if (!(o instanceof ReservedCapacityHistoryWrapperV1.Preferences))
				return -1;

			ReservedCapacityHistoryWrapperV1.Preferences rhs = (ReservedCapacityHistoryWrapperV1.Preferences)o;
			int result = myStorageUnits.compareTo(rhs.myStorageUnits);
			if (result == 0)
			{
				result = myTimeUnits.compareTo(rhs.myTimeUnits);
			}
			return (result);
		}
	}

	public class Data implements ReservedCapacityHistoryV1.Data
	{
		private int myReserved;
		private int myVirtual;
		private String myTime;

		public Data(int reserved, int virtual, String isoTime)
		{
			this.myReserved = reserved;
			this.myVirtual = virtual;
			this.myTime = isoTime;
		}

		@Override
		public int getReserved()
		{
			return myReserved;
		}

		@Override
		public int getVirtual()
		{
			return myVirtual;
		}

		@Override
		public String getTime()
		{
			return myTime;
		}

		@Override
		public int hashCode()
		{
			// Adds the two integers straight onto the time hash. The int sum may wrap around but
			// stays consistent for equal points.
			return myTime.hashCode() + myReserved + myVirtual;
		}

		@Override
		public boolean equals(Object o)
		{
			return compareTo(o) == 0;
		}

		@Override
		public int compareTo(Object o)
		{
			if (this == o)
				return 0;
			if (!(o instanceof ReservedCapacityHistoryWrapperV1.Data))
				return -1;

			ReservedCapacityHistoryWrapperV1.Data rhs = (ReservedCapacityHistoryWrapperV1.Data)o;
			// Orders points by their time string compared as text, then by virtual, then by
			// reserved, all ascending. Text order matches time order only when every string has
			// the same fixed-width layout. For example, "9:00" sorts after "10:00" because '9' is
			// greater than '1'.
			int result = myTime.compareTo(rhs.myTime);
			if (result == 0)
			{
				result = Integer.compare(myVirtual, rhs.myVirtual);
				if (result == 0)
				{
					result = Integer.compare(myReserved, rhs.myReserved);
				}
			}
			return (result);
		}
	}

	public void setPreferences(final CapacityUnit storageUnits, String timeUnits)
	{
		myPreferences = new Preferences(storageUnits, timeUnits);
	}

	@Override
	public ReservedCapacityHistoryV1.Preferences getPreferences()
	{
		return myPreferences;
	}

	public void addData(int reserved, int virtual, String isoTime)
	{
		myData.add(new Data(reserved, virtual, isoTime));
	}

	/**
	 * Appends every element of the collection in its iteration order. A null collection makes
	 * addAll throw.
	 */
	public void addData(Collection<ReservedCapacityHistoryV1.Data> data)
	{
		myData.addAll(data);
	}

	@Override
	public List<ReservedCapacityHistoryV1.Data> getData()
	{
		// Sorts the stored list in place and returns that list itself, or null when no points were
		// added.
		Collections.sort(myData);

		return myData.isEmpty() ? null : myData;
	}

	@Override
	public int hashCode()
	{
		int hc = myPreferences != null ? myPreferences.hashCode() : 0;

		for (ReservedCapacityHistoryV1.Data data : myData)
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
		if (!(o instanceof ReservedCapacityHistoryWrapperV1))
			return -1;

		ReservedCapacityHistoryWrapperV1 rhs = (ReservedCapacityHistoryWrapperV1)o;

		// Compares preferences, then point count, then points pairwise in their current list
		// order. The first differing pair decides.
		int result = this.myPreferences.compareTo(rhs.myPreferences);
		if (result == 0)
		{
			result = Integer.compare(myData.size(), rhs.myData.size());
			if (result == 0)
			{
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

	private Preferences myPreferences;
	private ArrayList<ReservedCapacityHistoryV1.Data> myData;

	/**
	 * Defaults to GiB storage, an empty time unit and no points.
	 */
	public ReservedCapacityHistoryWrapperV1()
	{
		myPreferences = new Preferences(CapacityUnit.GiB, "");
		myData = new ArrayList<ReservedCapacityHistoryV1.Data>();
	}
}
