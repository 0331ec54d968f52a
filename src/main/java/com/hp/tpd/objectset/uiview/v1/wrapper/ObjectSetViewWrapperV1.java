/*
 * Builds a set view either from an ObjectSetV1 and its resolved members, or by copying another
 * view. Both constructors take the API object and capacity unit from the source and keep the
 * member list by reference.
 */
package com.hp.tpd.objectset.uiview.v1.wrapper;

import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * The view of an object set: the set, with its members resolved into views of type T.
 */
public class ObjectSetViewWrapperV1<T> extends DeviceGetWrapper implements ObjectSetViewV1<T> {

    /**
     * Both constructors replace this empty list, so a null member list passed in stays null.
     */
    private List<T> members = new ArrayList<T>();

    public ObjectSetViewWrapperV1(ObjectSetV1 objectSet, List<T> members) {
        super(objectSet.getApiObject());
        setCapacityUnit(objectSet.getCapacityUnit());
        this.members = members;
    }

    /** A view over the same set and members as the given view. */
    public ObjectSetViewWrapperV1(ObjectSetViewV1<T> view) {
        super(view.getApiObject());
        setCapacityUnit(view.getCapacityUnit());
        this.members = view.getMembers();
    }

    @Override
    public List<T> getMembers() {
        return members;
    }

    @Override
    public int hashCode() {
        // The hash combines the base hash with the member list, so the members' own hashCodes
        // count.
        return Objects.hash(super.hashCode(), members);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or any other class, subclasses included, is never equal.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        ObjectSetViewWrapperV1<?> rhs = (ObjectSetViewWrapperV1<?>) obj;
        // Members are compared with the list's equals, so their order matters.
        return new EqualsBuilder().appendSuper(super.equals(obj)).append(members, rhs.members).isEquals();
    }
}
