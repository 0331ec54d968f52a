/*
 * Supplies a file-service CPG selector with the device types available on a system and its device
 * type and speed combinations, alongside the system WWN. Either list may be null, and the getters
 * substitute empty lists for it. Identity is defined by toString: hashCode, equals and compareTo
 * all compare its canonical string. Every list in that string is sorted, so two wrappers holding
 * the same entries in a different order are equal and hash alike.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgDevTypeAndSpeedSelectorViewV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableDeviceTypeV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeed;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeedV1;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FsCpgDevTypeAndSpeedSelectorViewWrapperV1 extends
BaseGetWrapper<FsCpgDevTypeAndSpeedSelectorViewWrapperV1> implements
FsCpgDevTypeAndSpeedSelectorViewV1
{
    /**
     * Not part of toString, so two wrappers that differ only in WWN are equal and compare as 0.
     */
    String systemWwn = null;
    List<AvailableDeviceTypeV1> cpgDeviceTypes = null;
    List<DeviceTypeAndSpeedV1> devTypeAndSpeedList = null;

    public FsCpgDevTypeAndSpeedSelectorViewWrapperV1(String systemWwn,
            List<AvailableDeviceTypeV1> cpgDevTypes,
            List<DeviceTypeAndSpeedV1> devTypeAndSpeedList) {

        this.systemWwn = systemWwn;
        this.cpgDeviceTypes = cpgDevTypes;
        this.devTypeAndSpeedList = devTypeAndSpeedList;

    }

    @Override
    public String getSystemWwn() {
        return systemWwn;
    }

    public void setSystemWwn(String name) {
        systemWwn = name;
    }

    @Override
    public List<AvailableDeviceTypeV1> getDeviceTypes() {
        // Note that the cpgDeviceTypes may not be set at very least in the
        // constructor hence explicitly check for null
        return (cpgDeviceTypes != null) ? cpgDeviceTypes : Collections
                .<AvailableDeviceTypeV1> emptyList();
    }

    public void setDeviceTypes(List<AvailableDeviceTypeV1> devTypes) {
        cpgDeviceTypes = devTypes;
    }

    // DeviceTypeAndSpeedV1
    @Override
    public List<DeviceTypeAndSpeedV1> getDeviceTypeAndSpeed() {
        // Note that the devTypeAndSpeedList may not be set at very least in the
        // constructor hence explicitly check for null
        return (devTypeAndSpeedList != null) ? devTypeAndSpeedList : Collections
                .<DeviceTypeAndSpeedV1> emptyList();
    }

    /**
     * Assigns the combination list; despite its getter-like name, this overload is the setter for
     * devTypeAndSpeedList.
     */
    public void getDeviceTypeAndSpeed(List<DeviceTypeAndSpeedV1> typeAndSpeedList) {
        devTypeAndSpeedList = typeAndSpeedList;
    }

    // Base Overrides
    @Override
    public int hashCode() {
        // Hashes the canonical string so that it stays consistent with equals.
        return this.toString().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        } else if (o.getClass() != this.getClass()) {
            return false;
        }

        FsCpgDevTypeAndSpeedSelectorViewWrapperV1 rhs =
                (FsCpgDevTypeAndSpeedSelectorViewWrapperV1) o;
        return this.toString().equals(rhs.toString());
    }

    @Override
    public int compareTo(FsCpgDevTypeAndSpeedSelectorViewWrapperV1 o) {
        if (o == null) {
            // Against null this wrapper ranks higher (1); against an instance of another class it
            // ranks lower (-1), whatever the contents.
            return 1;
        }
        if (o == this) {
            return 0;
        } else if (o.getClass() != this.getClass()) {
            return -1;
        }

        FsCpgDevTypeAndSpeedSelectorViewWrapperV1 rhs =
                (FsCpgDevTypeAndSpeedSelectorViewWrapperV1) o;
        return this.toString().compareTo(rhs.toString());
    }

    @Override
    public String toString() {
        // Builds the canonical form. For example, type A with speeds "2","1" and type B with none
        // give "[A [1, 2], B []]". If the combination list is null, ", []" follows that text.
        String s = "";
        List<String> typesList = new ArrayList<String>();
        if (cpgDeviceTypes != null) {
            for (AvailableDeviceTypeV1 devType : cpgDeviceTypes) {
                String sType = devType.getType();
                List<String> speedList = new ArrayList<String>();
                if (devType.getDeviceSpeeds() != null) {
                    for (DeviceSpeedGet devSpeed : devType.getDeviceSpeeds()) {
                        speedList.add(devSpeed.getText());
                    }
                    // Speeds are sorted within each type so that the string does not depend on the
                    // order in which they were reported.
                    Collections.sort(speedList);
                }
                typesList.add(sType + " " + speedList.toString());
            }
            Collections.sort(typesList);
        }
        s = s + typesList.toString();

        List<String> typeAndSpeedList = new ArrayList<String>();
        if (devTypeAndSpeedList != null) {
            for (DeviceTypeAndSpeedV1 typeAndSpeed : devTypeAndSpeedList) {
                DeviceTypeAndSpeed ds = typeAndSpeed.getDeviceTypeAndSpeed();
                // Each combination is written as the device type's toString, an underscore and the
                // device speed's toString; the entries are sorted afterwards.
                typeAndSpeedList.add(ds.getDeviceType().toString() + "_"
                        + ds.getDeviceSpeed().toString());
            }
            Collections.sort(typeAndSpeedList);
        }
        s = s + ", " + typeAndSpeedList.toString();
        return s;
    }
}
