package com.zaltalor.kvrachu.server.model;

/**
 * Envelope whose data is the services of the attached and of the other hospitals.
 */
public class GetServicesV2Response extends ResponseBase<ServiceData> {

}
