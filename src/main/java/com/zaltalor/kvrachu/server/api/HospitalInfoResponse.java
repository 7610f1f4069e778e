/*
 * Binds the generic response wrapper to a HospitalInfo payload.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.server.model.ResponseBase;

@SuppressWarnings("unused")
public class HospitalInfoResponse extends ResponseBase<HospitalInfo>
{
}
