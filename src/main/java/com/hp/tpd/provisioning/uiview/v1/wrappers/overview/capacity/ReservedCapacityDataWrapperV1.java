/*
 * Collects reserved-capacity rows for storage objects, each with an object name, system name, WWN,
 * percent, and reserved and virtual amounts, together with one storage-unit preference. Rows go in
 * through either addData overload and come out of getData, which sorts and trims the stored list
 * in place, so rows it trims are lost for later calls. The wrapper's hash, equality and ordering
 * are built from the preference and the rows. Comparing two wrappers sorts both row lists as a
 * side effect.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.ReservedCapacityDataV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReservedCapacityDataWrapperV1 extends BaseGetWrapper implements ReservedCapacityDataV1
{
	/**
	 * Holds the storage unit chosen for display. Equality, hash and ordering use only that unit,
	 * so it must be non-null.
	 */
	public class Preferences implements ReservedCapacityDataV1.Preferences
	{
		private CapacityUnit myStorageUnits;

		public Preferences(final CapacityUnit storageUnits)
		{
			this.myStorageUnits = storageUnits;
		}

		@Override
		public CapacityUnit getStorageUnits()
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

		/**
		 * Anything that is not a Preferences of this wrapper compares as -1, which makes equals
		 * false for it.
		 */
		@Override
		public int compareTo(Object o)
		{
			if (this == o)
				return 0;
			if (!(o instanceof ReservedCapacityDataWrapperV1.Preferences))
				return -1;

			ReservedCapacityDataWrapperV1.Preferences rhs = (ReservedCapacityDataWrapperV1.Preferences)o;
			return (myStorageUnits.compareTo(rhs.myStorageUnits));
		}
	}

	public class Data implements ReservedCapacityDataV1.Data
	{
		private String myObjectName;
		private String mySystemName;
		private String mySystemWWN;
		private double myPercent;
		private double myReserved;
		private double myVirtual;

		public Data(final String objectName, final String systemName, final String systemWWN, double percent,
				double reserved, double virtual)
		{
			this.myObjectName = objectName;
			this.mySystemName = systemName;
			this.mySystemWWN = systemWWN;
			this.myPercent = percent;
			this.myReserved = reserved;
			this.myVirtual = virtual;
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
		public double getPercent()
		{
			return myPercent;
		}

		@Override
		public double getReserved()
		{
			return myReserved;
		}

		@Override
		public double getVirtual()
		{
			return myVirtual;
		}

		@Override
		public int hashCode()
		{
			// Sums the two name hashes with the three numbers truncated to int, so 12.7 and 12.2
			// both add 12. Rows that compareTo calls equal still get equal hashes. The WWN takes
			// no part here.
			return myObjectName.hashCode() + mySystemName.hashCode() + (int)myPercent + (int)myReserved
					+ (int)myVirtual;
		}

		@Override
		public boolean equals(Object o)
		{
			return compareTo(o) == 0;
		}

		/**
		 * Orders rows by percent from highest to lowest because the operands are swapped. Ties go
		 * to virtual and then reserved, both ascending, then to object name, system name and WWN
		 * compared as text. For example, a row at 80 percent sorts before one at 35. The strings
		 * are dereferenced only once the numbers tie, and must then be non-null.
		 */
		@Override
		public int compareTo(Object o)
		{
			if (this == o)
				return 0;
			if (!(o instanceof ReservedCapacityDataWrapperV1.Data))
				return -1;

			ReservedCapacityDataWrapperV1.Data rhs = (ReservedCapacityDataWrapperV1.Data)o;
			int result = Double.compare(rhs.myPercent, myPercent);
			if (result == 0)
			{
				result = Double.compare(myVirtual, rhs.myVirtual);
				if (result == 0)
				{
					result = Double.compare(myReserved, rhs.myReserved);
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
			}
			return (result);
		}
	}

	public void setPreferences(final CapacityUnit storageUnits)
	{
		myPreferences = new Preferences(storageUnits);
	}

	@Override
	public ReservedCapacityDataV1.Preferences getPreferences()
	{
		return myPreferences;
	}

	/**
	 * The first argument becomes the row's object name.
	 */
	public void addData(final String hostName, final String systemName, final String systemWWN, double percent,
			double reserved, double virtual)
	{
		myData.add(new Data(hostName, systemName, systemWWN, percent, reserved, virtual));
	}

	/**
	 * Stores the given row as is. When a row of this class is compared with a row of another
	 * implementation during sorting, it returns -1.
	 */
	public void addData(ReservedCapacityDataV1.Data data)
	{
		myData.add(data);
	}

	@Override
	public List<ReservedCapacityDataV1.Data> getData()
	{
		// Sorting and trimming act on the stored list, and the caller receives that live list
		// itself. With 25 rows, the 5 lowest-ranked are removed for good. An empty list is
		// returned as null.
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
		// Adds each row hash to the preference hash, so the total does not depend on row order.
		int hc = myPreferences != null ? myPreferences.hashCode() : 0;

		for (ReservedCapacityDataV1.Data data : myData)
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
		if (!(o instanceof ReservedCapacityDataWrapperV1))
			return -1;

		ReservedCapacityDataWrapperV1 rhs = (ReservedCapacityDataWrapperV1)o;

		// Compares preference, then row count, then rows pairwise after sorting both lists in
		// place, so the call also reorders the other wrapper's rows. The first differing pair
		// decides the result.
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
	private ArrayList<ReservedCapacityDataV1.Data> myData;

	/**
	 * Starts with GiB as the storage unit and no rows.
	 */
	public ReservedCapacityDataWrapperV1()
	{
		myPreferences = new Preferences(CapacityUnit.GiB);
		myData = new ArrayList<ReservedCapacityDataV1.Data>();
	}
}
