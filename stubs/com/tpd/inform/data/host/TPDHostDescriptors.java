// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

/** The descriptive fields of a host: location, IP address, OS, model, contact and comment. */
public final class TPDHostDescriptors {

    private String location;
    private String ipAddress;
    private String os;
    private String model;
    private String contact;
    private String comment;

    private TPDHostDescriptors() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** A builder starting from the given descriptors' values (none when null). */
    public static Builder newBuilder(TPDHostDescriptors from) {
        Builder builder = new Builder();
        if (from != null) {
            builder.setLocation(from.location).setIpAddress(from.ipAddress).setOs(from.os).setModel(from.model)
                    .setContact(from.contact).setComment(from.comment);
        }
        return builder;
    }

    public String getLocation() {
        return location;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getOS() {
        return os;
    }

    public String getModel() {
        return model;
    }

    public String getContact() {
        return contact;
    }

    public String getComment() {
        return comment;
    }

    public static final class Builder {

        private final TPDHostDescriptors built = new TPDHostDescriptors();

        public Builder setLocation(String location) {
            built.location = location;
            return this;
        }

        public Builder setIpAddress(String ipAddress) {
            built.ipAddress = ipAddress;
            return this;
        }

        public Builder setOs(String os) {
            built.os = os;
            return this;
        }

        public Builder setModel(String model) {
            built.model = model;
            return this;
        }

        public Builder setContact(String contact) {
            built.contact = contact;
            return this;
        }

        public Builder setComment(String comment) {
            built.comment = comment;
            return this;
        }

        public TPDHostDescriptors build() {
            return copy();
        }

        private TPDHostDescriptors copy() {
            TPDHostDescriptors copy = new TPDHostDescriptors();
            copy.location = built.location;
            copy.ipAddress = built.ipAddress;
            copy.os = built.os;
            copy.model = built.model;
            copy.contact = built.contact;
            copy.comment = built.comment;
            return copy;
        }
    }
}
