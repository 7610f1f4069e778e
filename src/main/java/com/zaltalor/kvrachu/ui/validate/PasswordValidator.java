/*
 * Checks an enabled text field as an optional password: empty text passes, and otherwise the
 * length must lie between 6 and 30 characters or a password error is set. Equality and hashing use
 * the context and view.
 */
package com.zaltalor.kvrachu.ui.validate;

import android.content.Context;
import android.text.TextUtils;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.widget.TextViewError;
import com.zaltalor.kvrachu.util.Strings;

public class PasswordValidator implements Validator
{
    private Context context;
    private TextViewError view;


    public PasswordValidator (Context context, TextViewError view)
    {
        this.context = context;
        this.view = view;
    }

    public final boolean isValid(CharSequence value)
    {
        // Both bounds are inclusive: 5 characters fail, 6 and 30 pass, and 31 fail.
        return !TextUtils.isEmpty(value) && value.toString().length() >= 6 && value.toString().length() <= 30;
    }

    @Override
    public boolean validate ()
    {
        String value = view.getText().toString();

        // если элемент не активный, пропускаем его от проверки
        if (!view.isEnabled())
            return true;

        // Empty text is accepted without clearing an error already on the field.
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
            view.setError(context.getString(R.string.validator_msg_password));
            return false;
        }
    }

    @Override
    public boolean equals (Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PasswordValidator that = (PasswordValidator) o;

        // Compares the same two members that hashCode combines, which keeps the equals and
        // hashCode contract.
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
