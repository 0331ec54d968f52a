package com.hp.tpd.share.web.model.base;

/**
 * Base of the models that a GET returns.
 */
public interface BaseGet extends BaseHypermedia {
}
