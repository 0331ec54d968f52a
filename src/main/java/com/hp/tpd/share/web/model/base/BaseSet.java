package com.hp.tpd.share.web.model.base;

/**
 * Base of the models that a request sends to create or change something.
 */
public interface BaseSet extends BaseHypermedia {
}
