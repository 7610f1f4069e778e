/*
 * Pairs an Lpu_Nick name with a boxed Lpu_id, which stays null when absent.
 */
package com.zaltalor.kvrachu.model;

import java.io.Serializable;

public class LpuListItem implements Serializable {
    String Lpu_Nick;
    Long Lpu_id;

    public String getLpu_Nick() {
        return Lpu_Nick;
    }

    public Long getLpu_id() {
        return Lpu_id;
    }
}
