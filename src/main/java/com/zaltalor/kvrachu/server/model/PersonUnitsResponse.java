/*
 * Response envelope whose data field carries one Units object.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Units;

public class PersonUnitsResponse extends ResponseBase<Units> {
}
