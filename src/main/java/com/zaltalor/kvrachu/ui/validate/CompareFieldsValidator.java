/*
 * Abstract check that two text fields hold the same text, compared exactly or ignoring case, with
 * any mismatch reported on the second field using a message the subclass supplies.
 */
package com.zaltalor.kvrachu.ui.validate;

import android.content.Context;

import com.zaltalor.kvrachu.ui.widget.TextViewError;
import com.zaltalor.kvrachu.util.Strings;

public abstract class CompareFieldsValidator implements Validator
{
    private Context context;
    private TextViewError field1;
    private TextViewError field2;
    private boolean isIgnoreCase;


    public CompareFieldsValidator (Context context, TextViewError field1, TextViewError field2)
    {
        this(context, field1, field2, false);
    }

    public CompareFieldsValidator (Context context, TextViewError field1, TextViewError field2, boolean isIgnoreCase)
    {
        this.context = context;
        this.field1 = field1;
        this.field2 = field2;
        this.isIgnoreCase = isIgnoreCase;
    }

    /**
     * Called only when the check fails, and its result becomes the second field's error.
     */
    public abstract String getErrorString ();

    @Override
    public boolean validate ()
    {
        String first = field1.getText().toString();
        String second = field2.getText().toString();
        boolean isEquals = isIgnoreCase ? first.equalsIgnoreCase(second) : first.equals(second);

        // Equal non-empty text passes, so "abc" against "ABC" passes only when isIgnoreCase is
        // true.
        if (isEquals && !Strings.isEmpty(first) && !Strings.isEmpty(second))
        {
            field2.setError(null);
            return true;
        }
        else if (Strings.isEmpty(first) && Strings.isEmpty(second))
        {
            field2.setError(null);
            return true;
        }
        else
        {
            field2.setError(getErrorString());
            return false;
        }
    }
}
