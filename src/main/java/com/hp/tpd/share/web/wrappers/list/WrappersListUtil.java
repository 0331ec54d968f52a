/*
 * Static helpers that flatten array coded values into view lists. Coded values become XlatGet
 * objects through WrapperUtil, and failed, degraded and additional states become description
 * strings, with the overall state's text as a fallback.
 */
package com.hp.tpd.share.web.wrappers.list;

import com.hp.tpd.share.web.model.base.XlatGet;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.base.TPDXlatType;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the lists that wrappers show.
 */
public final class WrappersListUtil {

    private WrappersListUtil() {
    }

    /**
     * One XlatGet per coded value, in order; an empty list for none.
     */
    public static List<XlatGet> makeXlatList(List<TPDXlatType> values) {
        List<XlatGet> result = new ArrayList<XlatGet>();
        if (values != null) {
            for (TPDXlatType value : values) {
                // A null element is kept as a null entry, since makeXlat returns null for it.
                result.add(WrapperUtil.makeXlat(value));
            }
        }
        return result;
    }

    /**
     * The descriptions of the failed, degraded and additional states, in that order; when there
     * is none, the text of the overall state.
     */
    public static List<String> makeDescriptorsList(List<TPDXlatType> failedStates,
            List<TPDXlatType> degradedStates, List<TPDXlatType> additionalStates,
            OverallState state) {
        List<String> result = new ArrayList<String>();
        // Arrays.asList fixes the order as failed, degraded, additional, and a null list is
        // skipped. Each value uses its long description when present, else its short one.
        for (List<TPDXlatType> states : java.util.Arrays.asList(failedStates, degradedStates,
                additionalStates)) {
            if (states != null) {
                for (TPDXlatType value : states) {
                    result.add(value.getDescription() != null ? value.getDescription()
                            : value.getShortDescription());
                }
            }
        }
        // The state text is added only when no list gave any entry. For example, all three lists
        // null with DEGRADED gives the single localized text of DEGRADED, while a null state then
        // gives an empty list.
        if (result.isEmpty() && state != null) {
            result.add(state.getLocalizedString());
        }
        return result;
    }
}
