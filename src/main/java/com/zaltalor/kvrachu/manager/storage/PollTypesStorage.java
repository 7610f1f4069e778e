/*
 * Holds the poll type list and one chosen poll type; they are set separately, and nothing ties the
 * item to the list.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.PollTypeItem;

import java.util.List;

public class PollTypesStorage {

    private List<PollTypeItem> data;
    private PollTypeItem item;

    public List<PollTypeItem> getData() {
        return data;
    }

    public PollTypeItem getItem() {
        return item;
    }

    public void setData(List<PollTypeItem> data) {
        this.data = data;
    }

    public void setItem(PollTypeItem item) {
        this.item = item;
    }
}
