/*
 * Immutable name/value pair for an API call; the name is trimmed and must not be blank, while the
 * value may be null.
 */
package com.belveren.yuedatravelcar.net.network;

public class DFApiParameter {
    public final String name;

    public final Object value;

    DFApiParameter(String name, Object value) {
        super();

        if (name != null) {
            name = name.trim();
        }

        // For example " page " is stored as "page", while null, "" or "   " throw
        // IllegalArgumentException.
        if (name == null || name.length() <= 0) {
            throw new IllegalArgumentException(
                    "The argument 'name' can NOT be NULL or BLANK.");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return "DFApiParameter{" +
                "name='" + name + '\'' +
                ", value=" + value +
                '}';
    }
}
