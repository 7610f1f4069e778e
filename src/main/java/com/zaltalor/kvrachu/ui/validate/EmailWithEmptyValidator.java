/*
 * Validates an enabled text field as an optional e-mail address, accepting empty text or text
 * containing an at sign and otherwise setting the e-mail error. Unlike EmailValidator, the empty
 * case also clears the field's error. Equality and hashing use the context and view.
 */
package com.zaltalor.kvrachu.ui.validate;

import android.content.Context;
import android.text.TextUtils;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.widget.TextViewError;
import com.zaltalor.kvrachu.util.Strings;

public class EmailWithEmptyValidator implements Validator
{
    private Context context;
    private TextViewError view;


    public EmailWithEmptyValidator (Context context, TextViewError view)
    {
        this.context = context;
        this.view = view;
    }

    public final boolean isValid(String value)
    {
        // An '@' anywhere in the value is enough, so "@" alone passes.
        return !TextUtils.isEmpty(value) && value.contains("@");
    }

    @Override
    public boolean validate ()
    {
        String value = view.getText().toString();

        // если элемент не активный, пропускаем его от проверки
        if (!view.isEnabled())
            return true;

        // Clearing the error here means that erasing an invalid address removes the message on the
        // next validate call.
        if (Strings.isEmpty(value))
        {
            view.setError(null);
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

        EmailWithEmptyValidator that = (EmailWithEmptyValidator) o;

        // Two validators are equal when their contexts and their views are each equal or both
        // null.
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
