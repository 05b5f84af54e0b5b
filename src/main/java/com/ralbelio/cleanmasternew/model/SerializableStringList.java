/*
 * Wraps a string list in a Serializable holder; serialization succeeds only if the list passed in
 * is itself serializable, such as an ArrayList.
 */
package com.ralbelio.cleanmasternew.model;

import java.io.Serializable;
import java.util.List;

public class SerializableStringList implements Serializable {

    private List<String> values;

    public SerializableStringList(List<String> values) {
        this.values = values;
    }

    public List<String> getValues() {
        return values;
    }
}
