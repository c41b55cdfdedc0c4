/*
 * Pairs the fields inherited from Common with a single Destination held in data.
 */
package com.ralrovo.data;

public class DestinationSingleWrapper extends Common {
    Destination data;

    public Destination getData() {
        return data;
    }

    public void setData(Destination data) {
        this.data = data;
    }
}
