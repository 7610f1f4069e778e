/*
 * Extends the wrapper as a raw type, so no payload type is bound.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.server.model.ResponseBase;

@SuppressWarnings("unused")
public class SaveMedicalFormResponse extends ResponseBase
{

}
