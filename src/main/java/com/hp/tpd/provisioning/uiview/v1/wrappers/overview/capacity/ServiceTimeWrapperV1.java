/*
 * Gathers average and peak service times per storage object on a system, with a storage-unit
 * preference held as a plain string. Rows come in through either addData overload. getOverviewData
 * and getData both sort the stored list with the slowest average first and trim it in place, to 10
 * and 20 rows respectively, then return that live list, or null when it is empty. Because trimming
 * is permanent, calling getOverviewData first leaves at most 10 rows for any later getData call.
 * Wrapper equality and ordering sort both lists before comparing them pairwise.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.ServiceTimeV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ServiceTimeWrapperV1 extends BaseGetWrapper implements ServiceTimeV1
{
	/**
	 * Equality, hash and order depend only on the unit string, which must be non-null.
	 */
	public class Preferences implements ServiceTimeV1.Preferences
	{
		private String myStorageUnits;

		public Preferences(final String storageUnits)
		{
			this.myStorageUnits = storageUnits;
		}

		@Override
		public String getStorageUnits()
		{
			return myStorageUnits;
		}

		@Override
		public int hashCode()
		{
			return myStorageUnits.hashCode();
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
			if (!(o instanceof ServiceTimeWrapperV1.Preferences))
				return -1;

			ServiceTimeWrapperV1.Preferences rhs = (ServiceTimeWrapperV1.Preferences)o;
			return (myStorageUnits.compareTo(rhs.myStorageUnits));
		}
	}

	public class Data implements ServiceTimeV1.Data
	{
		private String myObjectName;
		private String mySystemName;
		private String mySystemWWN;
		private float myAvTime;
		private float myPeakTime;

		public Data(final String objectName, final String systemName, final String systemWWN, float av, float peak)
		{
			this.myObjectName = objectName;
			this.mySystemName = systemName;
			this.mySystemWWN = systemWWN;
			this.myAvTime = av;
			this.myPeakTime = peak;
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
		public String getObjectName()
		{
			return myObjectName;
		}

		@Override
		public float getAverageTime()
		{
			return myAvTime;
		}

		@Override
		public float getPeakTime()
		{
			return myPeakTime;
		}

		@Override
		public int hashCode()
		{
			// Hashes all five fields that compareTo checks, so rows that compare equal hash alike.
			return new HashCodeBuilder().append(myObjectName).append(mySystemName).append(mySystemWWN)
					.append(myAvTime).append(myPeakTime).hashCode();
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
			if (!(o instanceof ServiceTimeWrapperV1.Data))
				return -1;

			ServiceTimeWrapperV1.Data rhs = (ServiceTimeWrapperV1.Data)o;
			// Average time is compared with the operands swapped, so the slowest average comes
			// first. Ties go to peak time ascending, then to object name, system name and WWN as
			// text. For averages 4.5 and 12.0, the 12.0 row sorts first.
			int result = Double.compare(rhs.myAvTime, myAvTime);
			if (result == 0)
			{
				result = Double.compare(myPeakTime, rhs.myPeakTime);
				if (result == 0)
				{
					result = myObjectName.compareTo(rhs.myObjectName);
					if (result == 0)
					{
						result = mySystemName.compareTo(rhs.mySystemName);
						if (result == 0)
						{
							result = mySystemWWN.compareTo(rhs.mySystemWWN);
						}
					}
				}
			}
			return (result);
		}
	}

	public void setPreferences(final String storageUnits)
	{
		myPreferences = new Preferences(storageUnits);
	}

	@Override
	public ServiceTimeV1.Preferences getPreferences()
	{
		return myPreferences;
	}

	/**
	 * The two floats become the row's average and peak times, in that order.
	 */
	public void addData(final String objectName, final String systemName, final String systemWWN, float avRead,
			float peakRead)
	{
		myData.add(new Data(objectName, systemName, systemWWN, avRead, peakRead));
	}

	public void addData(ServiceTimeV1.Data data)
	{
		myData.add(data);
	}

	public List<ServiceTimeV1.Data> getOverviewData()
	{
		// With 15 rows, this keeps the top 10 and deletes the other 5 from the stored list.
		Collections.sort(myData);
		if (myData.size() > 10)
		{
			myData.subList(10, myData.size()).clear();
		}

		return myData.isEmpty() ? null : myData;
	}

	@Override
	public List<ServiceTimeV1.Data> getData()
	{
		// Uses the same ordering as getOverviewData but keeps up to 20 rows. The returned list is
		// the stored one, so caller edits change the wrapper.
		Collections.sort(myData);
		if (myData.size() > 20)
		{
			myData.subList(20, myData.size()).clear();
		}

		return myData.isEmpty() ? null : myData;
	}

	@Override
	public int hashCode()
	{
		int hc = myPreferences != null ? myPreferences.hashCode() : 0;

		for (ServiceTimeV1.Data data : myData)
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
		if (!(o instanceof ServiceTimeWrapperV1))
			return -1;

		ServiceTimeWrapperV1 rhs = (ServiceTimeWrapperV1)o;

		// Compares preference, then row count, then both lists after sorting each in place,
		// stopping at the first differing row.
		int result = this.myPreferences.compareTo(rhs.myPreferences);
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

	private Preferences myPreferences;
	private ArrayList<ServiceTimeV1.Data> myData;

	/**
	 * Starts with an empty unit string and no rows.
	 */
	public ServiceTimeWrapperV1()
	{
		myPreferences = new Preferences("");
		myData = new ArrayList<ServiceTimeV1.Data>();
	}
}
