/*
 * Requires an enabled text field to be non-empty and, when a minimum length is given, to have at
 * least that many characters. A failure shows either the plain required message or a length
 * message formatted with the minimum, and success clears the error. Equality and hashing use only
 * the context and view.
 */
package com.zaltalor.kvrachu.ui.validate;

import android.content.Context;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.widget.TextViewError;
import com.zaltalor.kvrachu.util.Strings;

public class RequiredStringValidator implements Validator
{
    private Context context;
    private TextViewError view;
    /**
     * Null means no minimum, and it is set only through the three-argument constructor.
     */
    private Integer length;


    public RequiredStringValidator (Context context, TextViewError view)
    {
        this.context = context;
        this.view = view;
    }

    public RequiredStringValidator (Context context, TextViewError view, Integer length)
    {
        this.context = context;
        this.view = view;
        this.length = length;
    }

    @Override
    public boolean validate ()
    {
        String value = view.getText().toString();

        // если элемент не активный, пропускаем его от проверки
        if (!view.isEnabled())
            return true;

        if (length != null)
        {
            // With length 3, "ab" fails and "abc" passes, and a length of 0 or less lets any
            // non-empty text pass.
            if (!Strings.isEmpty(value) && value.length() >= length)
            {
                view.setError(null);
                return true;
            }
            else
            {
                // The minimum length is passed to String.format, so the message can show the
                // number the user must reach.
                view.setError(String.format(context.getString(R.string.validator_msg_required_length), length));
                return false;
            }
        }
        else
        {
            if (!Strings.isEmpty(value))
            {
                view.setError(null);
                return true;
            }
            else
            {
                view.setError(context.getString(R.string.validator_msg_required));
                return false;
            }
        }
    }

    @Override
    public boolean equals (Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RequiredStringValidator that = (RequiredStringValidator) o;

        if (context != null ? !context.equals(that.context) : that.context != null) return false;
        if (view != null ? !view.equals(that.view) : that.view != null) return false;

        return true;
    }

    @Override
    public int hashCode ()
    {
        int result = context != null ? context.hashCode() : 0;
        result = 31 * result + (view != null ? view.hashCode() : 0);
        return result;
    }
}
