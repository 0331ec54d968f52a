// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.aggregate;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSet;
import java.util.List;

public class TPDExported {
    private List<TPDBaseObject> objects;
    private List<TPDObjectSet> sets;

    public List<TPDBaseObject> getObjects() {
        return objects;
    }

    public void setObjects(List<TPDBaseObject> objects) {
        this.objects = objects;
    }

    public List<TPDObjectSet> getSets() {
        return sets;
    }

    public void setSets(List<TPDObjectSet> sets) {
        this.sets = sets;
    }
}
