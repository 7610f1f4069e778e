/*
 * Lab adds no state or behaviour: its constructor passes all ten prescription arguments, in the
 * same order, to EMKDestination, giving lab destinations a distinct type.
 */
package com.zaltalor.kvrachu.model;

import java.io.Serializable;

/**
 * Лаборатория
 */
public class Lab extends EMKDestination implements Serializable {

    public Lab(String evnPrescrId, String prescriptionTypeId, String evnPrescrSetDate, Object evnPrescrSetTime, String evnPrescrIsExec, String prescriptionStatusTypeId, String uslugaComplexCode, String uslugaComplexName, String Lpu_Nick, String Address_Nick) {
        super(evnPrescrId, prescriptionTypeId, evnPrescrSetDate, evnPrescrSetTime, evnPrescrIsExec, prescriptionStatusTypeId, uslugaComplexCode, uslugaComplexName, Lpu_Nick, Address_Nick);
    }
}
