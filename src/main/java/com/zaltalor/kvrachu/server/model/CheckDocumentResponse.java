package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.CheckDocument;

/**
 * Envelope whose data is the document found for a QR code.
 */
public class CheckDocumentResponse extends ResponseBase<CheckDocument> {

}
