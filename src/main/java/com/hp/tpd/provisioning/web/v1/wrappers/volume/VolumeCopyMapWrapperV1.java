/*
 * Holds a volume's copy map: a list of parent entries, the target entry, and a list of copy
 * entries, each set once by the constructor and returned as given. Equality and hashing use all
 * three parts. Ordering compares the parts' hash codes, in the order parents, target, copies.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCopyMapEntryV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCopyMapV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * v1.0 implementation
 *
 */
public class VolumeCopyMapWrapperV1 extends BaseGetWrapper implements VolumeCopyMapV1  {

    /**
     * Passed in by the caller and returned by reference; no copy is made.
     */
    private List<VolumeCopyMapEntryV1> parentVolumes;
    private VolumeCopyMapEntryV1 targetVolume;
    private List<VolumeCopyMapEntryV1> copyVolumes;

    public VolumeCopyMapWrapperV1(List<VolumeCopyMapEntryV1> parentVolumes, VolumeCopyMapEntryV1 targetVolume,
            List<VolumeCopyMapEntryV1> copyVolumes) {
        this.parentVolumes = parentVolumes;
        this.targetVolume = targetVolume;
        this.copyVolumes = copyVolumes;
    }

    @Override
    public List<VolumeCopyMapEntryV1> getParentVolumes() {
        return parentVolumes;
    }

    @Override
    public VolumeCopyMapEntryV1 getTargetVolume() {
        return this.targetVolume;
    }

    @Override
    public List<VolumeCopyMapEntryV1> getCopyVolumes() {
        return this.copyVolumes;
    }

    @Override public int hashCode() {
        // Combines the same three fields that equals compares, so equal maps hash alike, provided
        // the entries' own equals and hashCode agree.
        return Objects.hash( parentVolumes, targetVolume, copyVolumes );
    }

    @Override public boolean equals( Object obj ) {
        if ( obj == null ) {
            return false;
        }
        if ( this == obj ) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a plain one.
        if ( getClass() != obj.getClass() ) {
            return false;
        }
        VolumeCopyMapWrapperV1 other = VolumeCopyMapWrapperV1.class.cast( obj );
        return new EqualsBuilder().append( parentVolumes, other.parentVolumes ).append( targetVolume, other.targetVolume )
                .append( copyVolumes, other.copyVolumes ).isEquals();
    }

    /**
     * Any object that is not of this type, null included, sorts as -1. Otherwise the first
     * differing hash code decides, so two maps with distinct contents but matching hash codes
     * compare as 0.
     */
    public int compareTo( Object obj ) {
        if ( this == obj ) {
            return 0;
        }
        if ( !(obj instanceof VolumeCopyMapWrapperV1) ) {
            return -1;
        }
        VolumeCopyMapWrapperV1 other = VolumeCopyMapWrapperV1.class.cast( obj );
        return new CompareToBuilder().append( Objects.hashCode( parentVolumes ), Objects.hashCode( other.parentVolumes ) )
                .append( Objects.hashCode( targetVolume ), Objects.hashCode( other.targetVolume ) )
                .append( Objects.hashCode( copyVolumes ), Objects.hashCode( other.copyVolumes ) ).toComparison();
    }

}
