/*
 * Extends MedicalFormItem with an insertion time string, a period and an optional poll. getImage
 * returns the fixed poll drawable whenever poll is set, and otherwise defers to the parent's
 * image.
 */
package com.zaltalor.kvrachu.model;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.server.api.MedicalFormItem;

import java.io.Serializable;

/**
 * Опрос или анкета
 */
public class MedicalForm extends MedicalFormItem implements Serializable {

    String MedicalFormPerson_insDT;
    Long MedicalForm_Period;

    PollTypeItem poll;

    String type;

    @Override
    public int getImage() {
        if (poll != null) {
            return R.drawable.poll_list_item_3;
        }

        return super.getImage();
    }

    public String getMedicalFormPerson_insDT() {
        return MedicalFormPerson_insDT;
    }

    public Long getMedicalForm_Period() {
        return MedicalForm_Period;
    }

    public PollTypeItem getPoll() {
        return poll;
    }
}
