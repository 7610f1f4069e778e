package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Measure;

/**
 * Envelope of a person's measures and rates. A person without a monitoring card gets
 * HTTP_ERROR_CARD_NOT_FOUND.
 */
public class EMKMeasureResponse extends ResponseBase<Measure> {
    public static int HTTP_ERROR_CARD_NOT_FOUND = 115;
}
