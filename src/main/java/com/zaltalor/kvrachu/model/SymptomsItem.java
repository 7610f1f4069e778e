package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A symptom of the home-visit symptom tree. type "radio" means one child is chosen; otherwise the
 * children are check boxes.
 */
public class SymptomsItem implements Serializable {

    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("childrens")
    private List<SymptomsItem> childrens;

    public List<SymptomsItem> getChildrens() {
        return childrens;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
