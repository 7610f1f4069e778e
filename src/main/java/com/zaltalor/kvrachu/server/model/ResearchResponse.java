/*
 * Response envelope whose data field holds a list of Research entries.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Research;

import java.util.List;

public class ResearchResponse extends ResponseBase<List<Research>>{
}
