/*
 * Builds link URIs by joining path pieces into a relative path and resolving it against the
 * request's base URI. It then attaches the result to a resource under the relation's name.
 */
package com.hp.tpd.foundation.web;

import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;

import java.net.URI;

import javax.ws.rs.core.UriInfo;

/**
 * Builds the links of the REST resources: base URI, plugin, "REST", service, relation, then the
 * path parameters, and a query when one is given.
 */
public final class HypermediaUtil {

    private HypermediaUtil() {
    }

    /** The absolute URI of the relation of a plugin's service. */
    public static String getLinkRelation(String pluginName, String serviceName, String relation, String query,
            URI baseUri, String[] pathParams) {
        // The path has no leading slash, so resolve keeps the base's path only up to its last
        // slash. A base ending in "/api/" keeps "api", while one ending in "/api" drops it.
        StringBuilder path = new StringBuilder(pluginName).append("/REST/").append(serviceName).append('/')
                .append(relation);
        if (pathParams != null) {
            for (String pathParam : pathParams) {
                // Path parameters are appended as given, with no escaping.
                path.append('/').append(pathParam);
            }
        }
        if (query != null && !query.isEmpty()) {
            path.append('?').append(query);
        }
        // The query goes into the string before resolving, so it becomes the resolved URI's query
        // part.
        return baseUri.resolve(path.toString()).toString();
    }

    /** Adds the relation's link, under the relation's name, to the resource. */
    public static void addLinkRelation(String pluginName, String serviceName, String relation, UriInfo uriInfo,
            BaseHypermedia resource, String... pathParams) {
        ((BaseHypermediaWrapper) resource).addLink(relation,
                getLinkRelation(pluginName, serviceName, relation, null, uriInfo.getBaseUri(), pathParams));
    }
}
