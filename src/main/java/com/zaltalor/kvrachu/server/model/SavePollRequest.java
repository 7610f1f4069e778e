/*
 * Request body for submitting a completed poll. The outer object names the person, the poll date
 * and the poll type, and answers holds one AnswerItem per answered question. SerializedName
 * annotations fix the server keys. AnswerItem's val is declared as Object, so one list can mix
 * answer value types.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SavePollRequest extends RequestBase {
    @SerializedName("Person_id")
    private Long personId;
    @SerializedName("PersonPoll_Date")
    private String date;
    @SerializedName("PollType_id")
    private Long pollTypeId;
    /**
     * The list is assigned directly by both the constructor and the setter and is not copied, so
     * later edits by the caller appear in the sent body.
     */
    @SerializedName("answers")
    private List<AnswerItem> answers;

    public SavePollRequest(Long personId, String date, Long pollTypeId, List<AnswerItem> answers) {
        this.personId = personId;
        this.date = date;
        this.pollTypeId = pollTypeId;
        this.answers = answers;
    }

    public List<AnswerItem> getAnswers() {
        return answers;
    }

    public String getDate() {
        return date;
    }

    public Long getPersonId() {
        return personId;
    }

    public Long getPollTypeId() {
        return pollTypeId;
    }

    public void setAnswers(List<AnswerItem> answers) {
        this.answers = answers;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setPollTypeId(Long pollTypeId) {
        this.pollTypeId = pollTypeId;
    }

    /**
     * One answer: the question id under key id, its value, a ctid and an optional comment.
     */
    public static final class AnswerItem implements Serializable {
        @SerializedName("id")
        private Long questionId;
        /**
         * Declared as Object so that Gson serializes the value by its runtime type: an Integer
         * becomes a JSON number, a String becomes a JSON string, and a List becomes a JSON array.
         */
        @SerializedName("val")
        private Object val;
        @SerializedName("ctid")
        private Long ctid;
        @SerializedName("comment")
        private String comment;

        /**
         * This three-argument form leaves comment null; use the four-argument form when the answer
         * carries a comment.
         */
        public AnswerItem(Long questionId, Object val, Long ctid) {
            this.questionId = questionId;
            this.val = val;
            this.ctid = ctid;
        }

        public AnswerItem(Long questionId, Object val, Long ctid, String comment) {
            this.questionId = questionId;
            this.val = val;
            this.ctid = ctid;
            this.comment = comment;
        }

        public String getComment() {
            return comment;
        }

        public Long getCtid() {
            return ctid;
        }

        public Long getQuestionId() {
            return questionId;
        }

        public Object getVal() {
            return val;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCtid(Long ctid) {
            this.ctid = ctid;
        }

        public void setQuestionId(Long questionId) {
            this.questionId = questionId;
        }

        public void setVal(Object val) {
            this.val = val;
        }
    }
}
