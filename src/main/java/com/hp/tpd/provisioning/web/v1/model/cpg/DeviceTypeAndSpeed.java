/*
 * Pairs a device type name with a TPDDevSpeed for JSON. The speed is hidden as an object and
 * serialized only as a plain int, so Jackson sees exactly two fields, deviceType and deviceSpeed.
 * The factory methods convert from raw ints or from TPDDevType and TPDDevSpeed inputs.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A disk device type (its name, such as "FC") together with a disk speed.
 */
public class DeviceTypeAndSpeed {

    /**
     * Stored as a name string, not a TPDDevType. The factory below converts with name().
     */
    private String deviceType;
    /**
     * Null after the no-argument constructor until setSpeed or the two-argument constructor sets
     * it.
     */
    private TPDDevSpeed deviceSpeed;

    /**
     * Needed so Jackson can instantiate the class before calling the setters.
     */
    public DeviceTypeAndSpeed() {
    }

    public DeviceTypeAndSpeed(String deviceType, TPDDevSpeed deviceSpeed) {
        this.deviceType = deviceType;
        this.deviceSpeed = deviceSpeed;
    }

    /**
     * Wraps the raw int in a new TPDDevSpeed. The type string is stored unchanged.
     */
    public static DeviceTypeAndSpeed getObject(String deviceType, int deviceSpeed) {
        return new DeviceTypeAndSpeed(deviceType, new TPDDevSpeed(deviceSpeed));
    }

    public static DeviceTypeAndSpeed getObject(TPDDevType deviceType, TPDDevSpeed deviceSpeed) {
        // name() is called only when deviceType is non-null, so a null type yields a null name
        // instead of an exception. The speed is stored as given and may be null.
        return new DeviceTypeAndSpeed(deviceType == null ? null : deviceType.name(), deviceSpeed);
    }

    @JsonProperty("deviceType")
    public String getDeviceType() {
        return deviceType;
    }

    @JsonProperty("deviceType")
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Ignored so the object form is never serialized. The int form goes out as deviceSpeed through
     * getSpeed.
     */
    @JsonIgnore
    public TPDDevSpeed getDeviceSpeed() {
        return deviceSpeed;
    }

    @JsonProperty("deviceSpeed")
    public int getSpeed() {
        // Returns -1 when no speed is set, for example after the no-argument constructor, so the
        // JSON field is always a number.
        return deviceSpeed == null ? -1 : deviceSpeed.getSpeed();
    }

    @JsonProperty("deviceSpeed")
    public void setSpeed(int speed) {
        // Always wraps the int in a new TPDDevSpeed, so after deserialization getDeviceSpeed is
        // non-null, even when the incoming value is -1.
        this.deviceSpeed = new TPDDevSpeed(speed);
    }
}
