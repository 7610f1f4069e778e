/*
 * Requires a Spinner's selected item to be a Dictionary whose id is greater than a threshold, 0 by
 * default, and sets the required message on the label otherwise.
 */
package com.zaltalor.kvrachu.ui.validate;

import android.content.Context;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Dictionary;

public class DictionaryFieldValidator implements Validator
{
    private Context context;
    private Spinner view;
    private TextView label;
    private int defaultValue;


    public DictionaryFieldValidator (Context context, Spinner view, TextView label)
    {
        this(context, view, label, 0);
    }

    public DictionaryFieldValidator (Context context, Spinner view, TextView label, int defaultValue)
    {
        this.context = context;
        this.view = view;
        this.label = label;
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean validate ()
    {
        Object object = view.getSelectedItem();
        if (object instanceof Dictionary)
        {
            Dictionary dictionary = (Dictionary) object;
            // A null id fails, and the comparison is strict, so with defaultValue 0 an id of 0
            // fails and an id of 1 passes.
            if (dictionary.getId() != null && dictionary.getId() > defaultValue)
            {
                label.setError(null);
                return true;
            }
        }

        // Reached for any non-Dictionary selection, including no selection at all, and for a low
        // or missing id.
        label.setError(context.getString(R.string.validator_msg_required));
        return false;
    }
}
