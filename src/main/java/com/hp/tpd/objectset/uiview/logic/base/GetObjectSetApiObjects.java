/*
 * Supplies GetApiObjects with the object sets of one kind on each array and wraps each as an
 * ObjectSetWrapperV1. For the array it is given, getApiObjects keeps the store sets that belong to
 * that array and are of that kind, and newWrapper then builds a view from each stored set.
 */
package com.hp.tpd.objectset.uiview.logic.base;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the object sets of one type (as WrapperUtil.getObjectSetType names it) from the arrays.
 */
public class GetObjectSetApiObjects extends GetApiObjects<ObjectSetV1, TPDObjectSet> {

    private final String objectSetType;

    public GetObjectSetApiObjects(String objectSetType, CapacityUnit capacityUnit) {
        super("objectset", capacityUnit);
        this.objectSetType = objectSetType;
    }

    @Override
    protected IList<TPDObjectSet> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException {
        List<TPDObjectSet> sets = new ArrayList<TPDObjectSet>();
        for (TPDObjectSet set : TPDDataStore.getInstance().get(TPDObjectSet.class, array.getUID())) {
            // Unlike ObjectSetCommunicator, this kind comparison is exact and case-sensitive, so
            // the kind must be given exactly as getObjectSetType writes it.
            if (array.getUID().equals(set.getArrayUID()) && objectSetType.equals(WrapperUtil.getObjectSetType(set.getType()))) {
                sets.add(set);
            }
        }
        // The collected list is adapted into the IList type the base class expects.
        return IList.adapt(sets);
    }

    @Override
    protected ObjectSetV1 newWrapper(TPDObjectSet apiObject, TPDStorageArray array, URI baseUri) throws BaseException {
        // The wrapper is built from the stored set alone.
        return new ObjectSetWrapperV1(apiObject);
    }
}
