/*
 * Holds the EMK history list in memory; getHistory returns null until setHistory stores a list,
 * and then returns that same list.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.EMKHistory;

import java.util.List;

public class EMRHistoryStorage {

    private List<EMKHistory> emkHistory;

    public List<EMKHistory> getHistory() {
        return emkHistory;
    }

    public void setHistory(List<EMKHistory> emkHistory) {
        this.emkHistory = emkHistory;
    }
}
