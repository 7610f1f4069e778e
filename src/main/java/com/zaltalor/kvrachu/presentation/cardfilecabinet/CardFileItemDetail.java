package com.zaltalor.kvrachu.presentation.cardfilecabinet;

/**
 * A card file row with a title, a description and a status badge. Fields are final, like
 * CardFileItemSimple's.
 */
public class CardFileItemDetail implements CardFileItem {
    public final String title;
    public final String description;
    public final Status status;

    public CardFileItemDetail(String title, String description, Status status) {
        this.title = title;
        this.description = description;
        this.status = status;
    }
}
