package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.Service;
import com.zaltalor.kvrachu.server.model.ServiceData;

import java.util.List;

/**
 * Holds the services of the services screen. The plain service list is never filled here.
 */
public class ServicesStorage {

    private List<Service> services;
    private ServiceData servicesV2;

    public List<Service> getServices() {
        return services;
    }

    public ServiceData getServicesV2() {
        return servicesV2;
    }

    public void setServicesV2(ServiceData servicesV2) {
        this.servicesV2 = servicesV2;
    }
}
