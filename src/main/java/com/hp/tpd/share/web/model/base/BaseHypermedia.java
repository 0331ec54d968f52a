package com.hp.tpd.share.web.model.base;

/**
 * Base of every resource model that the REST layer serializes.
 */
public interface BaseHypermedia {
}
