/*
 * Serializable class with no fields; the fixed serialVersionUID keeps earlier serialized forms
 * readable.
 */
package com.calldorado.search;

import java.io.Serializable;

/**
 * A caller-ID search result, as the scraping side sends it back.
 */
public class Search implements Serializable {
    private static final long serialVersionUID = 1L;
}
