/*
 * Untyped response envelope for registration, adding nothing to ResponseBase.
 */
package com.zaltalor.kvrachu.server.model;

public class RegistrationResponse extends ResponseBase {
}
