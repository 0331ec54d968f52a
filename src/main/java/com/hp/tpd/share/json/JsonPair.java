/*
 * An immutable pair of values, either of which may be null. Each is serialized under the fixed
 * names "left" and "right".
 */
package com.hp.tpd.share.json;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Two values serialized together as {"left": ..., "right": ...}.
 *
 * @param <L> the type of the left value
 * @param <R> the type of the right value
 */
public class JsonPair<L, R> {

    private final L left;

    private final R right;

    public JsonPair(L left, R right) {
        this.left = left;
        this.right = right;
    }

    @JsonProperty("left")
    public L getLeft() {
        return left;
    }

    @JsonProperty("right")
    public R getRight() {
        return right;
    }
}
