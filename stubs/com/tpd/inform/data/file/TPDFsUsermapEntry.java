// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import java.util.Objects;

/**
 * One line of the user mapping: a source user, the mapping operator (== or =>) and the target
 * user. Two entries are equal when these three are; they sort by them in that order.
 */
public class TPDFsUsermapEntry extends TPDBaseObject implements Comparable<TPDFsUsermapEntry> {
    private String sourceUser;
    private String mappingOperator;
    private String targetUser;

    public String getSourceUser() {
        return sourceUser;
    }

    public void setSourceUser(String sourceUser) {
        this.sourceUser = sourceUser;
    }

    public String getMappingOperator() {
        return mappingOperator;
    }

    public void setMappingOperator(String mappingOperator) {
        this.mappingOperator = mappingOperator;
    }

    public String getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }

    private String key() {
        return sourceUser + "\u0000" + mappingOperator + "\u0000" + targetUser;
    }

    @Override
    public int compareTo(TPDFsUsermapEntry other) {
        return key().compareTo(other.key());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TPDFsUsermapEntry && key().equals(((TPDFsUsermapEntry) other).key());
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceUser, mappingOperator, targetUser);
    }
}
