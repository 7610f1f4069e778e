package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON of a document's QR code, sent back as the body of document/getDoc: the issuing system,
 * the document class and the document id.
 */
public class CheckDocumentRequest extends RequestBase {

    @SerializedName("system")
    private String system;
    @SerializedName("EvnClass_SysNick")
    private String evnClassSysNick;
    @SerializedName("Evn_id")
    private String evnId;

    public String getSystem() {
        return system;
    }

    /**
     * True when the QR code carried every field.
     */
    public boolean validateNullFields() {
        return system != null && evnClassSysNick != null && evnId != null;
    }
}
