/*
 * Immutable card-file entry holding a name, an attachment text and a profile URL, which
 * CardFileItemSimpleAdapterDelegate matches by instanceof.
 */
package com.zaltalor.kvrachu.presentation.cardfilecabinet;

public class CardFileItemSimple implements CardFileItem {
    public final String name;
    public final String attachment;
    public final String profileUrl;

    public CardFileItemSimple(String name, String attachment, String profileUrl) {
        this.name = name;
        this.attachment = attachment;
        this.profileUrl = profileUrl;
    }
}
