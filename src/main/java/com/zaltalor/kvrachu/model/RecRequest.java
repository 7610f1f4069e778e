/*
 * Extends Record with request status fields. Gson fills these package-private fields by name, and
 * no setters exist. EvnStatus_id is a primitive int, so a response without that key leaves it at 0
 * and never null.
 */
package com.zaltalor.kvrachu.model;

public class RecRequest extends Record {

    String EvnDirection_Descr;
    int EvnStatus_id;
    String MedStaffFactCache_CostRec;
    String RequestStatus_Name;
    String Request_Comment;
    String source_system;

    public String getEvnDirection_Descr() {
        return EvnDirection_Descr;
    }

    public int getEvnStatus_id() {
        return EvnStatus_id;
    }

    public String getMedStaffFactCache_CostRec() {
        return MedStaffFactCache_CostRec;
    }

    public String getRequestStatus_Name() {
        return RequestStatus_Name;
    }

    public String getRequest_Comment() {
        return Request_Comment;
    }

    public String getSource_system() {
        return source_system;
    }
}
