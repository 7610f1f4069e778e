/*
 * Holds the list of poll questions in memory; getData returns null until setData stores a list.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.PollQuestion;

import java.util.List;

public class PollQuestionsStorage {

    private List<PollQuestion> data;

    public List<PollQuestion> getData() {
        return data;
    }

    public void setData(List<PollQuestion> data) {
        this.data = data;
    }
}
