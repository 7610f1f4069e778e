package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.LpuRegion;

/**
 * Envelope whose data is the hospital and district serving an address.
 */
public class LPURegionResponse extends ResponseBase<LpuRegion> {

}
