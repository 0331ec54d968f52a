package com.hp.tpd.share.collections;

import com.hp.tpd.share.BaseException;

import java.util.List;

/**
 * Picks and orders the members of a collection.
 *
 * @param <T> the type of the members
 */
public interface CollectionFilter<T> {

    /**
     * @return the members that pass, in the order they are to be shown
     */
    List<T> filter(List<T> members, Class<T> memberType) throws BaseException;
}
