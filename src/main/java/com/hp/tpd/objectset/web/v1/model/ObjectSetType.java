/*
 * Lists the set kinds; toString lower-cases the constant name, so HOST prints as "host".
 */
package com.hp.tpd.objectset.web.v1.model;

/**
 * The kinds of object set. A kind is written in lower case, as requests and the set look-ups take
 * it.
 */
public enum ObjectSetType {
    VOLUME,
    HOST,
    DOMAIN;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
