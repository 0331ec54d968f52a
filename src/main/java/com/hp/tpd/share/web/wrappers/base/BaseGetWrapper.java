package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.BaseGet;

/**
 * Base of the wrappers that a GET returns; they are ordered among their own kind.
 *
 * @param <T> the kind of wrapper it is ordered with
 */
public abstract class BaseGetWrapper<T> extends BaseHypermediaWrapper implements BaseGet,
        Comparable<T> {
}
