/*
 * Checks an enabled text field as an optional e-mail address: empty text passes, non-empty text
 * must contain an at sign, and otherwise an e-mail error is set on the field. Equality and hashing
 * use the context and view, so two validators bound to the same field compare equal.
 */
package com.zaltalor.kvrachu.ui.validate;

import android.content.Context;
import android.text.TextUtils;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.widget.TextViewError;
import com.zaltalor.kvrachu.util.Strings;

public class EmailValidator implements Validator
{
    private Context context;
    private TextViewError view;


    public EmailValidator (Context context, TextViewError view)
    {
        this.context = context;
        this.view = view;
    }

    /**
     * Only requires a non-empty value containing '@', so "a@" passes and "ab" fails.
     */
    public final boolean isValid(String value)
    {
        return !TextUtils.isEmpty(value) && value.contains("@");
    }

    @Override
    public boolean validate ()
    {
        String value = view.getText().toString();

        // если элемент не активный, пропускаем его от проверки
        if (!view.isEnabled())
            return true;

        // Empty text passes but leaves any error already shown on the field in place.
        if (Strings.isEmpty(value))
        {
            return true;
        }
        else if (isValid(value))
        {
            view.setError(null);
            return true;
        }
        else
        {
            view.setError(context.getString(R.string.validator_msg_email));
            return false;
        }
    }

    @Override
    public boolean equals (Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EmailValidator validator = (EmailValidator) o;

        if (context != null ? !context.equals(validator.context) : validator.context != null) return false;
        if (view != null ? !view.equals(validator.view) : validator.view != null) return false;

        return true;
    }

    @Override
    public int hashCode ()
    {
        // Combines the hashes as 31 * contextHash + viewHash, using 0 for a null member, over the
        // same fields that equals compares.
        int result = context != null ? context.hashCode() : 0;
        result = 31 * result + (view != null ? view.hashCode() : 0);
        return result;
    }
}
