/*
 * Keeps a relation-to-URI map that subclasses fill through addLink; it serializes as "links" only
 * when it is not empty.
 */
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Base of every wrapper that the REST layer serializes, with the links (relation to URI) that
 * lead from it to related resources.
 */
public abstract class BaseHypermediaWrapper implements BaseHypermedia {

    /**
     * LinkedHashMap keeps links in the order they were first added; adding a relation again
     * replaces its URI but keeps its position.
     */
    private final Map<String, String> links = new LinkedHashMap<String, String>();

    @JsonProperty("links")
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
    public Map<String, String> getLinks() {
        // Returns the live map, not a copy; NON_EMPTY leaves an empty map out of the JSON.
        return links;
    }

    public void addLink(String relation, String uri) {
        links.put(relation, uri);
    }
}
