/*
 * Holds the symptom list in memory; getSymptoms returns null until setSymptoms stores one, and
 * then returns that same list.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.SymptomsItem;

import java.util.List;

public class SymptomsStorage {

    private List<SymptomsItem> symptoms;

    public List<SymptomsItem> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<SymptomsItem> symptoms) {
        this.symptoms = symptoms;
    }

}
