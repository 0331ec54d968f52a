/*
 * Adds two table properties to a filterable collection: the column header keys and a map of
 * preference names to the current user's values. Both start empty, so they serialize as [] and {}
 * until set. The preference values are read when setNeededPreferences runs, from the session data
 * of the thread that calls it.
 */
package com.hp.tpd.share.collections;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.preferences.UserPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A filterable collection shown as a table: with the keys of its column headers and the user's
 * values of the preferences the table needs.
 *
 * @param <T> the type of the members
 */
public class FilterableViewCollection<T> extends FilterableCollection<T> {

    /**
     * Starts as an empty list rather than null.
     */
    private List<String> columnHeaderKeys = new ArrayList<String>();

    /**
     * A LinkedHashMap keeps the preferences in the order they were named.
     */
    private Map<String, String> neededPreferences = new LinkedHashMap<String, String>();

    public FilterableViewCollection(List<T> members, Class<T> memberType) throws BaseException {
        super(members, memberType);
    }

    @Override
    @JsonIgnore
    public FilterableViewCollection<T> filter(CollectionFilter<T> filter) throws BaseException {
        // Overridden only to narrow the return type, so chained calls keep the view type and its
        // setters.
        super.filter(filter);
        return this;
    }

    @JsonProperty("columnHeaderKeys")
    public List<String> getColumnHeaderKeys() {
        return columnHeaderKeys;
    }

    public void setColumnHeaderKeys(List<String> columnHeaderKeys) {
        // Stores the given list itself, without a copy.
        this.columnHeaderKeys = columnHeaderKeys;
    }

    @JsonProperty("neededPreferences")
    public Map<String, String> getNeededPreferences() {
        return neededPreferences;
    }

    /**
     * Takes the user's values (null when unset) of the named preferences.
     */
    public void setNeededPreferences(String... preferenceNames) {
        // Replaces the whole map, so names from an earlier call are dropped. A name given twice
        // keeps one entry, in its first position.
        neededPreferences = new LinkedHashMap<String, String>();
        for (String name : preferenceNames) {
            // Without session data on this thread, or without a user value, the entry is null.
            neededPreferences.put(name, UserPreferences.getPreferenceValue(name, null));
        }
    }
}
