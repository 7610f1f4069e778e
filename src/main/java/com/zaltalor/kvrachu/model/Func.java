/*
 * Func is an EMKDestination subtype that adds no state or behaviour of its own. Its constructor
 * forwards all ten arguments, unchanged and in the same order, to the EMKDestination constructor.
 */
package com.zaltalor.kvrachu.model;

import java.io.Serializable;

public class Func extends EMKDestination implements Serializable {


    public Func(String evnPrescrId, String prescriptionTypeId, String evnPrescrSetDate, Object evnPrescrSetTime, String evnPrescrIsExec, String prescriptionStatusTypeId, String uslugaComplexCode, String uslugaComplexName, String Lpu_Nick, String Address_Nick) {
        super(evnPrescrId, prescriptionTypeId, evnPrescrSetDate, evnPrescrSetTime, evnPrescrIsExec, prescriptionStatusTypeId, uslugaComplexCode,uslugaComplexName,Lpu_Nick,Address_Nick);
    }
}
