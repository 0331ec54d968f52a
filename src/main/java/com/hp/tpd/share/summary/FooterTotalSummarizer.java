/*
 * Totals a column whose values are numbers or maps of counts. Maps are merged key by key through
 * recursive calls. Whole-number inputs come back as a Long and any other number makes the result a
 * BigDecimal.
 */
package com.hp.tpd.share.summary;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Summarizes a column by its total: numbers are added up, maps of counts are added up key by key.
 * Null values are skipped.
 */
public class FooterTotalSummarizer {

    public Object summarize(Collection<?> values) {
        BigDecimal total = null;
        Map<Object, Object> totals = null;
        boolean whole = true;
        for (Object value : values) {
            if (value instanceof Map) {
                totals = totals == null ? new LinkedHashMap<Object, Object>() : totals;
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Reuses summarize on the running total and the new value. A missing total is
                    // null and skipped, so {"a":1} then {"a":2,"b":3} gives {"a":3,"b":3}.
                    Object sum = summarize(java.util.Arrays.asList(totals.get(entry.getKey()),
                            entry.getValue()));
                    totals.put(entry.getKey(), sum);
                }
            } else if (value instanceof Number) {
                // Any Number other than Integer or Long, such as a Double, makes the result a
                // BigDecimal.
                whole &= value instanceof Integer || value instanceof Long;
                // Goes through toString, so a Double 0.1 adds as exactly 0.1.
                BigDecimal number = new BigDecimal(value.toString());
                total = total == null ? number : total.add(number);
            }
        }
        // Once any map is seen, the map of totals is returned and plain numbers are dropped.
        if (totals != null) {
            return totals;
        }
        if (total == null) {
            // An empty column, or one with no numbers or maps, gives null.
            return null;
        }
        // 2 plus 3L gives the Long 5.
        return whole ? (Object) Long.valueOf(total.longValue()) : total;
    }
}
