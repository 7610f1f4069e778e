/*
 * Carries one document and its holder's personal details as plain strings. Gson fills them from
 * keys such as "Person_SurName", or the all-argument constructor sets them. They are then read
 * through getters only, since there are no setters.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

public class CheckDocument {

    /**
     * Dates such as begDate, endDate and personBirthDay stay as the raw strings received; nothing
     * here parses or checks their format.
     */
    @SerializedName(value = "EvnClass_SysNick") private String evnClassSysNick;
    @SerializedName(value = "EvnClass_Name") private String evnClassName;
    @SerializedName(value = "doc_ser") private String docSer;
    @SerializedName(value = "doc_num") private String docNum;
    @SerializedName(value = "begDate") private String begDate;
    @SerializedName(value = "endDate") private String endDate;
    @SerializedName(value = "Person_SurName") private String personSurName;
    @SerializedName(value = "Person_FirName") private String personFirName;
    @SerializedName(value = "Person_SecName") private String personSecName;
    @SerializedName(value = "Person_BirthDay") private String personBirthDay;
    @SerializedName(value = "Person_Inn") private String personInn;


    /**
     * Gson can create the object through this empty constructor and then set the fields by
     * reflection, which leaves any key absent from the JSON as null.
     */
    public CheckDocument() {}

    /**
     * All eleven parameters are Strings taken by position in field order, so swapping two
     * arguments still compiles and quietly stores values in the wrong fields.
     */
    public CheckDocument(String evnClassSysNick, String evnClassName, String docSer, String docNum, String begDate, String endDate, String personSurName, String personFirName, String personSecName, String personBirthDay, String personInn) {
        this.evnClassSysNick = evnClassSysNick;
        this.evnClassName = evnClassName;
        this.docSer = docSer;
        this.docNum = docNum;
        this.begDate = begDate;
        this.endDate = endDate;
        this.personSurName = personSurName;
        this.personFirName = personFirName;
        this.personSecName = personSecName;
        this.personBirthDay = personBirthDay;
        this.personInn = personInn;
    }

    public String getBegDate() {return begDate;}

    public String getDocNum() {return docNum;}

    public String getDocSer() {return docSer;}

    public String getEndDate() {return endDate;}

    public String getEvnClassName() {return evnClassName;}

    public String getEvnClassSysNick() {return evnClassSysNick;}

    public String getPersonBirthDay() {return personBirthDay;}

    public String getPersonFirName() {return personFirName;}

    public String getPersonInn() {return personInn;}

    public String getPersonSecName() {return personSecName;}

    public String getPersonSurName() {return personSurName;}


}
