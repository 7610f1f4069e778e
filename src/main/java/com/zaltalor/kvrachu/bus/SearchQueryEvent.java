package com.zaltalor.kvrachu.bus;

/**
 * The search text typed in a tabbed screen, with the position of the tab it was typed on.
 */
public class SearchQueryEvent {

    private final String query;
    private final int position;

    public SearchQueryEvent(String query, int position) {
        this.query = query;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getQuery() {
        return query;
    }
}
