package com.zaltalor.kvrachu.model;

import java.io.Serializable;

/**
 * Passes all ten arguments to EMKDestination unchanged and in the same order, so a reordering
 * there must be mirrored here.
 */
public class Func extends EMKDestination implements Serializable {


    public Func(String title, String shortName, String code, Object data, String group, String Sign, String unit, String result, String ref, String signType) {
        super(title, shortName, code, data, group, Sign, unit,result,ref,signType);
    }
}
