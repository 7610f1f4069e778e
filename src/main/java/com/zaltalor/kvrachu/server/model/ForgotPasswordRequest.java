package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.util.Strings;

/**
 * Body of POST user/forgot: the e-mail the reset letter goes to.
 */
public class ForgotPasswordRequest extends RequestBase implements Validator {

    @SerializedName("email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void validate() throws ValidatorException {
        if (Strings.isEmpty(email))
            throw new ValidatorException("Email validations");
    }
}
