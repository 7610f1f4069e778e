/*
 * Id-value pair that HealthRateGroupItem.getDicValue matches by id, reading the fields directly
 * within the package.
 */
package com.zaltalor.kvrachu.model;

import java.io.Serializable;

public class HealthRateRefereceItem implements Serializable {
    String id;
    String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
