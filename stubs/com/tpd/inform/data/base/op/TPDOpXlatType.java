// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.base.op;

/**
 * One value an operation parameter may take: its ID, description, short description and the
 * option that selects it on the array's command line.
 */
public class TPDOpXlatType {

    private int id;
    private String description;
    private String shortDescription;
    private String cmdOption;

    public TPDOpXlatType() {
    }

    public TPDOpXlatType(int id, String description, String shortDescription, String cmdOption) {
        this.id = id;
        this.description = description;
        this.shortDescription = shortDescription;
        this.cmdOption = cmdOption;
    }

    public int getID() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getCmdOption() {
        return cmdOption;
    }

    @Override
    public String toString() {
        return description;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final TPDOpXlatType value = new TPDOpXlatType();

        public Builder setId(int id) {
            value.id = id;
            return this;
        }

        public Builder setDescription(String description) {
            value.description = description;
            return this;
        }

        public Builder setShortDescription(String shortDescription) {
            value.shortDescription = shortDescription;
            return this;
        }

        public TPDOpXlatType build() {
            return new TPDOpXlatType(value.id, value.description, value.shortDescription, value.cmdOption);
        }
    }
}
