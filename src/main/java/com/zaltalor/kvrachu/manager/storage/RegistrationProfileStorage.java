/*
 * Plain holder for the home-address screen state: each setter replaces one reference and the
 * matching getter returns it unchanged, so lists are shared, not copied. Every field starts null
 * until set.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.Street;
import com.zaltalor.kvrachu.model.Territory;
import com.zaltalor.kvrachu.model.Town;
import com.zaltalor.kvrachu.model.User;

import java.util.List;

/**
 * State of the home address screen: the user and the loaded territory, town and street lists.
 */
public class RegistrationProfileStorage {

    private User user;
    /**
     * The three lists are independent fields; replacing one, for example the town list, leaves the
     * territory and street lists as they were, so a caller that needs them to match must reset
     * them itself.
     */
    private List<Territory> territoryList;
    private List<Town> townList;
    private List<Street> streetList;

    public List<Street> getStreetList() {
        return streetList;
    }

    public List<Territory> getTerritoryList() {
        return territoryList;
    }

    public List<Town> getTownList() {
        return townList;
    }

    public User getUser() {
        return user;
    }

    public void setStreetList(List<Street> streetList) {
        this.streetList = streetList;
    }

    public void setTerritoryList(List<Territory> territoryList) {
        this.territoryList = territoryList;
    }

    public void setTownList(List<Town> townList) {
        this.townList = townList;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
