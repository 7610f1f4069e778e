/*
 * Binds the generic response wrapper to a MedicalFormQuestions payload.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.server.model.ResponseBase;

@SuppressWarnings("unused")
public class MedicalFormQuestionsResponse extends ResponseBase<MedicalFormQuestions>
{
}
