/*
 * Keeps a single check document in memory between a setter and a getter; it reads as null until
 * set.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.CheckDocument;

public class CheckDocumentStorage {

    private CheckDocument checkDocument;

    public CheckDocument getCheckDocument() {
        return checkDocument;
    }

    public void setCheckDocument(CheckDocument checkDocument) {
        this.checkDocument = checkDocument;
    }
}
