/*
 * Checks an enabled PhoneTextError as an optional phone number, reading its text from two sources.
 * The inner edit text must match Profile.PHONE_PATTERN, and the text from view.getText() must be
 * exactly 10 characters long. Empty edit text passes, and any other failure sets the phone error
 * on the view. Equality and hashing use the context and view.
 */
package com.zaltalor.kvrachu.ui.validate;

import android.content.Context;
import android.text.TextUtils;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.ui.widget.PhoneTextError;
import com.zaltalor.kvrachu.util.Strings;

public class PhoneValidator implements Validator
{
    private Context context;
    private PhoneTextError view;


    public PhoneValidator (Context context, PhoneTextError view)
    {
        this.context = context;
        this.view = view;
    }

    public final boolean isValid(CharSequence value)
    {
        return !TextUtils.isEmpty(value) && Profile.PHONE_PATTERN.matcher(value).matches();
    }

    /**
     * This is an exact length check only, so any 10-character string passes while 9 or 11
     * characters fail.
     */
    public final boolean isValidEx(String value)
    {
        return !TextUtils.isEmpty(value) && value.length() == 10;
    }

    @Override
    public boolean validate ()
    {
        String value = view.getEditText().getText().toString();

        // если элемент не активный, пропускаем его от проверки
        if (!view.isEnabled())
            return true;

        // Emptiness is judged on the edit text alone, and an error already set on the view is left
        // in place.
        if (Strings.isEmpty(value))
        {
            return true;
        }
        else if (isValid(value) && isValidEx(view.getText().toString()))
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

    @Override
    public boolean equals (Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneValidator that = (PhoneValidator) o;

        if (context != null ? !context.equals(that.context) : that.context != null) return false;
        if (view != null ? !view.equals(that.view) : that.view != null) return false;

        return true;
    }

    @Override
    public int hashCode ()
    {
        // Uses the same 31 * contextHash + viewHash scheme, with 0 for a null member.
        int result = context != null ? context.hashCode() : 0;
        result = 31 * result + (view != null ? view.hashCode() : 0);
        return result;
    }
}
