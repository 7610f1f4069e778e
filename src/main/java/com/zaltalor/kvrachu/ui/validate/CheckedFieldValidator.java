/*
 * Requires an enabled CheckBox to be ticked, setting a required-tick message on a separate
 * TextViewError label when it is not and clearing that label when it is.
 */
package com.zaltalor.kvrachu.ui.validate;

import android.content.Context;
import android.widget.CheckBox;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.widget.TextViewError;

public class CheckedFieldValidator implements Validator
{
    private Context context;
    private CheckBox checkBox;
    private TextViewError label;


    public CheckedFieldValidator (Context context, CheckBox checkBox, TextViewError label)
    {
        this.context = context;
        this.checkBox = checkBox;
        this.label = label;
    }

    @Override
    public boolean validate ()
    {
        // если элемент не активный, пропускаем его от проверки
        if (!checkBox.isEnabled())
            return true;

        if (checkBox.isChecked()) {
            label.setError(null);
            return true;
        } else {
            label.setError(context.getString(R.string.validator_msg_checked));
            return false;
        }
    }
}
