/*
 * Immutable JSON value of an error action: four strings fixed at construction and returned
 * unchanged, each serialized under its own name.
 */
package com.hp.tpd.share.web.v1.wrappers;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An action the client can offer with an error: its label, the URI it calls, the view that opens
 * and the application area of that view.
 */
public class ActionWrapperV1 {

    private final String label;

    private final String uri;

    private final String view;

    private final String area;

    /**
     * No argument is checked, so any of them may be null and is then written as null.
     */
    public ActionWrapperV1(String label, String uri, String view, String area) {
        this.label = label;
        this.uri = uri;
        this.view = view;
        this.area = area;
    }

    @JsonProperty("label")
    public String getLabel() {
        return label;
    }

    @JsonProperty("uri")
    public String getUri() {
        return uri;
    }

    @JsonProperty("view")
    public String getView() {
        return view;
    }

    @JsonProperty("area")
    public String getArea() {
        return area;
    }
}
