/*
 * Holds the list of server notifications in memory; it is null until setServiceNotifies runs, and
 * the getter returns the stored list itself.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.ServerNotify;

import java.util.List;

public class NotifyStorage {

    private List<ServerNotify> serviceNotifies;

    public List<ServerNotify> getServiceNotifies() {
        return serviceNotifies;
    }

    public void setServiceNotifies(List<ServerNotify> serviceNotifies) {
        this.serviceNotifies = serviceNotifies;
    }
}
