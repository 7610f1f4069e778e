/*
 * Holds one poll question as Gson reads it: an id, display name and number, a component type, the
 * component's data list, the current answer and two flags kept as strings. Every field carries
 * @Expose, so the question still round-trips when Gson is built to skip fields without that
 * annotation. With no no-argument constructor, code that builds a question directly must use the
 * nine-argument one. The answer value has a setter, so an answer is written into the same object
 * that was loaded.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollQuestion {
    @Expose
    @SerializedName("Question_id")
    private Long id;
    @Expose
    @SerializedName("Question_Name")
    private String name;
    @Expose
    @SerializedName("Question_Num")
    private String num;
    @Expose
    @SerializedName("FreeForm")
    private String freeForm;
    @Expose
    @SerializedName("Component_Type")
    private String componentType;
    /**
     * The JSON key is matched exactly as spelled here, "Compoment_Data", so a payload using any
     * other spelling leaves this list null.
     */
    @Expose
    @SerializedName("Compoment_Data")
    private List<PollQuestionComponentData> componentData;
    /**
     * Kept as a single string whatever the component type, so any conversion to numbers or choices
     * is left to the caller.
     */
    @Expose
    @SerializedName("Answer_Value")
    private String answerValue;
    /**
     * A string rather than a boolean, so callers must compare its text to decide whether an answer
     * is needed.
     */
    @Expose
    @SerializedName("Required")
    private String required;
    @Expose
    @SerializedName("ctid")
    private Long ctid;

    /**
     * Assigns all nine fields in order; several neighbouring parameters are Strings, so swapped
     * arguments still compile.
     */
    public PollQuestion(Long id, String name, String num, String freeForm, String componentType, List<PollQuestionComponentData> componentData,
                        String answerValue, String required, Long ctid) {
        this.id = id;
        this.name = name;
        this.num = num;
        this.freeForm = freeForm;
        this.componentType = componentType;
        this.componentData = componentData;
        this.answerValue = answerValue;
        this.required = required;
        this.ctid = ctid;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public List<PollQuestionComponentData> getComponentData() {
        return componentData;
    }

    public String getComponentType() {
        return componentType;
    }

    public Long getCtid() {
        return ctid;
    }

    public String getFreeForm() {
        return freeForm;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getRequired() {
        return required;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public void setComponentData(List<PollQuestionComponentData> componentData) {
        this.componentData = componentData;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public void setCtid(Long ctid) {
        this.ctid = ctid;
    }

    public void setFreeForm(String freeForm) {
        this.freeForm = freeForm;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRequired(String required) {
        this.required = required;
    }
}
