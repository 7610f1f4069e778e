/*
 * Checks an enabled text field against Profile.INN_PATTERN, in one of two modes chosen by whether
 * a minimum length was given. With a length, the text must be non-empty, at least that long and
 * match the pattern, and every failure shows the length message. Without a length, empty text
 * shows the required message and non-matching text shows a second message. Equality and hashing
 * use only the context and view.
 */
package com.zaltalor.kvrachu.ui.validate;

import android.content.Context;
import android.text.TextUtils;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.ui.widget.TextViewError;
import com.zaltalor.kvrachu.util.Strings;

public class IinValidator implements Validator
{
    private Context context;
    private TextViewError view;
    /**
     * Stays null when the two-argument constructor is used, which selects the mode without a
     * length check.
     */
    private Integer length;


    public IinValidator (Context context, TextViewError view)
    {
        this.context = context;
        this.view = view;
    }

    public IinValidator (Context context, TextViewError view, Integer length)
    {
        this.context = context;
        this.view = view;
        this.length = length;
    }

    public final boolean isValid(CharSequence value)
    {
        // The whole value must match, because matches() is used rather than find().
        return !TextUtils.isEmpty(value) && Profile.INN_PATTERN.matcher(value).matches();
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
            // With length 12, text of 11 characters fails before the pattern is tried, because &&
            // stops at the first false operand.
            if (!Strings.isEmpty(value) && value.length() >= length && isValid(value))
            {
                view.setError(null);
                return true;
            }
            else
            {
                view.setError(context.getString(R.string.validator_msg_length));
                return false;
            }
        }
        else
        {
            // Empty input is an error in both modes, unlike the optional e-mail and password
            // checks.
            if (!Strings.isEmpty(value))
            {
                if (isValid(value))
                {
                    view.setError(null);
                    return true;
                }
                else
                {
                    view.setError(context.getString(R.string.validator_msg_phone));
                    return false;
                }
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

        IinValidator that = (IinValidator) o;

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
