/*
 * Splits forms into actual and filled lists. Nothing in the class assigns them, so they stay null
 * unless a deserializer fills them.
 */
package com.zaltalor.kvrachu.model;

import java.io.Serializable;
import java.util.List;

/**
 * Актуальные и заполненные анкеты
 */
public class MedicalForms implements Serializable {
    private List<MedicalForm> actual;
    private List<MedicalForm> filled;

    public List<MedicalForm> getActual() {
        return actual;
    }

    public List<MedicalForm> getFilled() {
        return filled;
    }
}
