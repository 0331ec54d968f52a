// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.base;

import java.util.List;

/**
 * An array object that can be a member of object sets.
 */
public interface TPDBaseSetObject {
    List<String> getSetNames();
}
