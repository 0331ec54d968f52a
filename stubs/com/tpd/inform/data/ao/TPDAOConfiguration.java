// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.ao;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.base.op.TPDOpXlatType;

/**
 * An adaptive optimization configuration: up to three tiers, each a CPG with optional space bounds in
 * MiB.
 */
public class TPDAOConfiguration extends TPDBaseObject {
    private TPDXlatType mode;
    private Long tier0cpgID = -1L;
    private String tier0cpgName;
    private Long tier0maxSpaceMiB = 0L;
    private Long tier0minSpaceMiB = 0L;
    private Long tier1cpgID = -1L;
    private String tier1cpgName;
    private Long tier1maxSpaceMiB = 0L;
    private Long tier1minSpaceMiB = 0L;
    private Long tier2cpgID = -1L;
    private String tier2cpgName;
    private Long tier2maxSpaceMiB = 0L;
    private Long tier2minSpaceMiB = 0L;

    /** Whether the CPG with the given ID is one of this configuration's tiers. */
    public boolean containsCpg(long cpgID) {
        return Long.valueOf(cpgID).equals(tier0cpgID) || Long.valueOf(cpgID).equals(tier1cpgID)
                || Long.valueOf(cpgID).equals(tier2cpgID);
    }

    public TPDXlatType getMode() {
        return mode;
    }

    /** Keeps the mode that the operation chose as the array reports it: ID and descriptions. */
    public void setMode(TPDOpXlatType mode) {
        this.mode = mode == null ? null
                : new TPDXlatType(mode.getID(), mode.getShortDescription(), mode.getDescription());
    }

    public Long getTier0cpgID() {
        return tier0cpgID;
    }

    public void setTier0cpgID(Long tier0cpgID) {
        this.tier0cpgID = tier0cpgID;
    }

    public String getTier0cpgName() {
        return tier0cpgName;
    }

    public void setTier0cpgName(String tier0cpgName) {
        this.tier0cpgName = tier0cpgName;
    }

    public Long getTier0maxSpaceMiB() {
        return tier0maxSpaceMiB;
    }

    public void setTier0maxSpaceMiB(Long tier0maxSpaceMiB) {
        this.tier0maxSpaceMiB = tier0maxSpaceMiB;
    }

    public Long getTier0minSpaceMiB() {
        return tier0minSpaceMiB;
    }

    public void setTier0minSpaceMiB(Long tier0minSpaceMiB) {
        this.tier0minSpaceMiB = tier0minSpaceMiB;
    }

    public Long getTier1cpgID() {
        return tier1cpgID;
    }

    public void setTier1cpgID(Long tier1cpgID) {
        this.tier1cpgID = tier1cpgID;
    }

    public String getTier1cpgName() {
        return tier1cpgName;
    }

    public void setTier1cpgName(String tier1cpgName) {
        this.tier1cpgName = tier1cpgName;
    }

    public Long getTier1maxSpaceMiB() {
        return tier1maxSpaceMiB;
    }

    public void setTier1maxSpaceMiB(Long tier1maxSpaceMiB) {
        this.tier1maxSpaceMiB = tier1maxSpaceMiB;
    }

    public Long getTier1minSpaceMiB() {
        return tier1minSpaceMiB;
    }

    public void setTier1minSpaceMiB(Long tier1minSpaceMiB) {
        this.tier1minSpaceMiB = tier1minSpaceMiB;
    }

    public Long getTier2cpgID() {
        return tier2cpgID;
    }

    public void setTier2cpgID(Long tier2cpgID) {
        this.tier2cpgID = tier2cpgID;
    }

    public String getTier2cpgName() {
        return tier2cpgName;
    }

    public void setTier2cpgName(String tier2cpgName) {
        this.tier2cpgName = tier2cpgName;
    }

    public Long getTier2maxSpaceMiB() {
        return tier2maxSpaceMiB;
    }

    public void setTier2maxSpaceMiB(Long tier2maxSpaceMiB) {
        this.tier2maxSpaceMiB = tier2maxSpaceMiB;
    }

    public Long getTier2minSpaceMiB() {
        return tier2minSpaceMiB;
    }

    public void setTier2minSpaceMiB(Long tier2minSpaceMiB) {
        this.tier2minSpaceMiB = tier2minSpaceMiB;
    }
}
