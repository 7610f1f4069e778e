/*
 * Binds the generic response wrapper to a Region payload.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.server.model.ResponseBase;

@SuppressWarnings("unused")
public class RegionDataResponse extends ResponseBase<Region>
{
}
