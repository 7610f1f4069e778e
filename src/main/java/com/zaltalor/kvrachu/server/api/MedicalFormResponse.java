/*
 * Binds the generic response wrapper to a list of MedicalForm models from the model package.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.model.MedicalForm;
import com.zaltalor.kvrachu.server.model.ResponseBase;

import java.util.List;

@SuppressWarnings("unused")
public class MedicalFormResponse extends ResponseBase<List<MedicalForm>>
{
}
