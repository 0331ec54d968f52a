/*
 * Holds a private copy of the members. Each filter call swaps that copy for the filter's result,
 * and the getters serialize what remains. The total is always the size of the current list, so it
 * counts the members left after every filter so far.
 */
package com.hp.tpd.share.collections;

import com.hp.tpd.share.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A collection of resources that filters can narrow down; it is serialized as its members and
 * their number.
 *
 * @param <T> the type of the members
 */
public class FilterableCollection<T> {

    private final Class<T> memberType;

    private List<T> members;

    public FilterableCollection(List<T> members, Class<T> memberType) throws BaseException {
        // Copies the caller's list, so filtering never changes it. A null list gives an empty
        // collection with total 0.
        this.members = members == null ? new ArrayList<T>() : new ArrayList<T>(members);
        this.memberType = memberType;
    }

    /**
     * Keeps the members that pass the filter, in the filter's order.
     */
    @JsonIgnore
    public FilterableCollection<T> filter(CollectionFilter<T> filter) throws BaseException {
        // Filters see the members left by earlier calls. The result is copied, so later changes to
        // the filter's own list do not reach this collection.
        members = new ArrayList<T>(filter.filter(members, memberType));
        // Returning this lets calls chain, as in filter(a).filter(b).
        return this;
    }

    @JsonProperty("members")
    public List<T> getMembers() {
        return members;
    }

    @JsonProperty("total")
    public int getTotal() {
        return members.size();
    }
}
