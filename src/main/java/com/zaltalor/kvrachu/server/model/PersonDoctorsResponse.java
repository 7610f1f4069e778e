/*
 * Response envelope whose data field holds a list of Doctor entries.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Doctor;

import java.util.List;

public class PersonDoctorsResponse extends ResponseBase<List<Doctor>> {
}
