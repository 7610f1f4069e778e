/*
 * Binds the generic response wrapper to a LpuRegionDoctors payload.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.server.model.ResponseBase;

@SuppressWarnings("unused")
public class LpuRegionDoctorsResponse extends ResponseBase<LpuRegionDoctors>
{
}
