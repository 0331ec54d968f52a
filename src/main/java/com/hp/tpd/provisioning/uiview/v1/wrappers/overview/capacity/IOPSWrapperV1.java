package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.IOPSV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * IOPS wrapper class
 * <p>
 */
public class IOPSWrapperV1 extends BaseGetWrapper implements IOPSV1 {
    /**
     * IOPSWrapperV1 preferences subclass
     * <p>
     */
    public class Preferences implements IOPSV1.Preferences {

        /**
         * Construct a IOPSWrapperV1.Preferences from a storage unit
         *
         * @param storageUnits the storage unit to use for the UI representation
         */
        public Preferences(String storageUnits) {
            // Preferences is an inner class, so an instance needs an enclosing IOPSWrapperV1. A
            // null storageUnits makes hashCode and compareTo throw NullPointerException.
            myStorageUnits = storageUnits;
        }

        @Override
        public String getStorageUnits() {
            return myStorageUnits;
        }

        /**
         * Override hashCode - based on storageUnit
         * <p>
         * {@inheritDoc}
         *
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {
            return myStorageUnits.hashCode();
        }

        /**
         * Override compareTo
         * <p>
         * if o is the same object reference as this, 0<br>
         * if o is not the same type as this, -1<br>
         * compare the object's storageUnits
         * <p>
         * {@inheritDoc}
         *
         * @see java.lang.Comparable#compareTo(java.lang.Object)
         */
        @Override
        public int compareTo(Object o) {
            if (this == o)
                return 0;
            // Any other type, including null, compares as -1, so equals returns false for it.
            if (!(o instanceof IOPSWrapperV1.Preferences))
                return -1;

            IOPSWrapperV1.Preferences rhs = (IOPSWrapperV1.Preferences) o;
            return myStorageUnits.compareTo(rhs.myStorageUnits);
        }

        /**
         * Override equals - based on compareTo.
         * <p>
         * {@inheritDoc}
         *
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object o) {
            return compareTo(o) == 0;
        }

        private String myStorageUnits;
    }

    /**
     * IOPSWrapperV1 data subclass
     * <p>
     */
    public class Data implements IOPSV1.Data {

        /**
         * Construct a IOPSWrapperV1.Data
         *
         * @param objectName
         *            the local name
         * @param systemName
         *            the system name
         * @param systemWWN
         *            the system WWN
         * @param avIOPS
         *            the average IOPS
         * @param peakIOPS
         *            the peak IOPS
         */
        public Data(String objectName, String systemName, String systemWWN, float avIOPS, float peakIOPS) {
            super();

            this.myObjectName = objectName;
            this.mySystemName = systemName;
            this.mySystemWWN = systemWWN;

            this.myavIOPS = avIOPS;
            this.mypeakIOPS = peakIOPS;
        }

        @Override
        public String getSystemName() {
            return mySystemName;
        }

        @Override
        public String getSystemWWN() {
            return mySystemWWN;
        }

        @Override
        public String getObjectName() {
            return myObjectName;
        }

        @Override
        public float getAverageIOPS() {
            return myavIOPS;
        }

        @Override
        public float getPeakIOPS() {
            return mypeakIOPS;
        }

        /**
         * Override hashCode - based on all data
         * <p>
         * {@inheritDoc}
         *
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {
            return new HashCodeBuilder().append(myObjectName).append(mySystemName).append(mySystemWWN)
                    .append(myavIOPS).append(mypeakIOPS).hashCode();
        }

        /**
         * Override compareTo
         * <p>
         * if o is the same object reference as this, 0<br>
         * if o is not the same type as this, -1<br>
         * if Double.compare(rhs.myavIOPS,myavIOPS) != 0, return the value<br>
         * if Double.compare(mypeakIOPS,rhs.mypeakIOPS) != 0, return the value<br>
         * if myObjectName.compareTo(rhs.myObjectName) != 0, return the value<br>
         * if mySystemName.compareTo(rhs.mySystemName) != 0, return the value<br>
         * if mySystemWWN.compareTo(rhs.mySystemWWN)
         * <p>
         * {@inheritDoc}
         *
         * @see java.lang.Comparable#compareTo(java.lang.Object)
         * @see java.lang.Double#compare(double, double)
         */
        @Override
        public int compareTo(Object o) {
            if (this == o)
                return 0;
            if (!(o instanceof IOPSWrapperV1.Data))
                return -1;

            IOPSWrapperV1.Data rhs = (IOPSWrapperV1.Data) o;
            int result;
            // Argument order is reversed for the average, so entries sort by descending average
            // IOPS. For example, averages 80 and 50 put the 80 entry first. Ties are broken by
            // ascending peak IOPS, then by object name, system name and WWN. The floats are
            // widened to double.
            result = Double.compare(rhs.myavIOPS, myavIOPS);
            if (result == 0) {
                result = Double.compare(mypeakIOPS, rhs.mypeakIOPS);
                if (result == 0) {
                    // Null names or WWN throw NullPointerException once the earlier keys tie.
                    result = myObjectName.compareTo(rhs.myObjectName);
                    if (result == 0) {
                        result = mySystemName.compareTo(rhs.mySystemName);
                        if (result == 0) {
                            result = mySystemWWN.compareTo(rhs.mySystemWWN);
                        }
                    }
                }
            }
            return result;
        }

        /**
         * Override equals - based on compateTo.
         * <p>
         * {@inheritDoc}
         *
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object o) {
            // Equal only when all five fields compare equal. Double.compare treats NaN as equal to
            // NaN and 0.0 as different from -0.0.
            return compareTo(o) == 0;
        }

        /**
         * Name of the system
         */
        private String mySystemName;

        /**
         * WWN of the system
         */
        private String mySystemWWN;

        /**
         * Name of the object
         */
        private String myObjectName;

        /**
         * The average IOPS
         */
        private float myavIOPS;

        /**
         * The peak IOPS
         */
        private float mypeakIOPS;
    }

    /**
     * Set the Preferences object for this IOPSWrapperV1
     *
     * @param storageUnits
     *            the storage unit to be used for the UI representation
     */
    public void setPreferences(String storageUnits) {
        // Replaces the previous preferences. The initial value uses an empty storage unit.
        myPreferences = new IOPSWrapperV1.Preferences(storageUnits);
    }

    @Override
    public IOPSV1.Preferences getPreferences() {
        return myPreferences;
    }

    /**
     * add a new IOPSWrapperV1.Data entry
     *
     * @param objectName
     *            the object name
     * @param systemName
     *            the system name
     * @param systemWWN
     *            the system WWN
     * @param avIOPS
     *            the average IOPS
     * @param peakIOPS
     *            the peak IOPS
     */
    public void addData(String objectName, String systemName, String systemWWN, float avIOPS, float peakIOPS) {
        myData.add(new IOPSWrapperV1.Data(objectName, systemName, systemWWN, avIOPS, peakIOPS));
    }

    /**
     * add a new IOPSWrapperV1.Data instance
     *
     * @param data
     *            the data to add
     */
    public void addData(IOPSV1.Data data) {
        // Entries are kept in insertion order until a getter or compareTo sorts the list.
        myData.add(data);
    }

    /**
     * Get the top 10 Overview data
     */
    public List<IOPSV1.Data> getOverviewData() {
        /*
         * First, sort the list
         */
        Collections.sort(myData);
        /*
             * If more than 10 entries, truncate
             */
        if(myData.size() > 10)
            myData.subList(10, myData.size()).clear();

        // Sorting and truncation change myData itself, so a later getData call also sees at most
        // 10 entries. An empty list is returned as null.
        return myData.isEmpty() ? null : myData;
    }

    /**
     * Get the top 20 data
     */
    @Override
    public List<IOPSV1.Data> getData() {
        /*
        * First, sort the list
        */
        Collections.sort(myData);
        /*
         * If more than 20 entries, truncate
         */
        if(myData.size() > 20)
            myData.subList(20, myData.size()).clear();

        // Sorting and truncation change myData itself, keeping the 20 entries with the highest
        // average IOPS. An empty list is returned as null.
        return myData.isEmpty() ? null : myData;
    }

    /**
     * Override hashCode - based on current contents
     * <p>
     * {@inheritDoc}
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Element hashes are summed, so the result does not depend on list order. This matches
        // compareTo, which sorts both lists before comparing.
        int hc = myPreferences != null ? myPreferences.hashCode() : 0;
        for (IOPSV1.Data data : myData) {
            hc += data.hashCode();
        }
        return hc;
    }

    /**
     * Override equals - based on compateTo.
     * <p>
     * {@inheritDoc}
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        return compareTo(o) == 0;
    }

    /**
     * Override compareTo
     * <p>
     * if o is the same object reference as this, 0<br>
     * if o is not the same type as this, -1<br>
     * if myPreferences.compareTo(rhs.myPreferences) != 0, return the value<br>
     * if the data list sizes differ, return Integer.compare of the sizes<br>
     * otherwise sort both lists and return the first non-zero comparison of
     * the entries at the same index, or 0
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o) {
        if (this == o)
            return 0;
        if (!(o instanceof IOPSWrapperV1))
            return -1;

        IOPSWrapperV1 rhs = (IOPSWrapperV1) o;

        int result;
        // Preferences are compared first and then data list sizes. Only lists of equal size are
        // sorted and compared entry by entry.
        result = myPreferences.compareTo(rhs.myPreferences);
        if (result == 0) {
            result = Integer.compare(myData.size(), rhs.myData.size());
            if (result == 0) {
                // Both lists are sorted in place, including the other wrapper's, so equals and
                // compareTo reorder data on both objects.
                Collections.sort(myData);
                Collections.sort(rhs.myData);
                for (int i = 0; i < myData.size(); ++i) {
                    result = myData.get(i).compareTo(rhs.myData.get(i));
                    if (result != 0)
                        return result;
                }
            }
        }

        return result;
    }

    /**
     * storage units preference
     */
    private Preferences myPreferences = new Preferences("");

    /**
     * list of data to be displayed
     */
    private ArrayList<IOPSV1.Data> myData = new ArrayList<IOPSV1.Data>();
}
