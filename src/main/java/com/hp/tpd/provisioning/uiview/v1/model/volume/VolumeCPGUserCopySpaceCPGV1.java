/*
 * An immutable value holder. All four fields are final and set once in the constructor, and the
 * getters just return them.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

/**
 * The part of a volume's user or copy space in one CPG. The tier (0, 1 or 2) is set when the CPG
 * is a tier of the space's adaptive optimization configuration, otherwise null.
 */
public class VolumeCPGUserCopySpaceCPGV1 {

    private final String uid;
    private final String name;
    /**
     * Size and tier are boxed and may be null, so readers must check them before unboxing.
     */
    private final Double size;
    private final Integer tier;

    public VolumeCPGUserCopySpaceCPGV1(String uid, String name, Double size, Integer tier) {
        this.uid = uid;
        this.name = name;
        this.size = size;
        this.tier = tier;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public Double getSize() {
        return size;
    }

    public Integer getTier() {
        return tier;
    }
}
