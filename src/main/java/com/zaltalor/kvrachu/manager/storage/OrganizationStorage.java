/*
 * Mutable holder that keeps organization-screen data between calls: each getter returns exactly
 * the reference last passed to its setter, with no copying, validation or defaults. Lists are
 * stored by reference, so a caller that changes a list it got here changes the stored state too.
 * The three filter fields (search text, category id, profile id) are independent, and setting one
 * never clears the others.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.SimpleItem;
import com.zaltalor.kvrachu.model.Unit;

import java.util.List;

/**
 * State of the organization screens: loaded areas, units, categories and profiles, the search text and the chosen filter ids. Everything starts null.
 */
public class OrganizationStorage {

    private List<Area> areas;
    private List<Unit> units;
    private List<SimpleItem> categories;
    private List<Profile> profiles;
    /**
     * A null query and an empty string are different values here; nothing turns one into the
     * other.
     */
    private String searchQuery;
    /**
     * Boxed Long, so null is a possible value and is the starting one; unboxing it while null
     * throws NullPointerException, so callers must check it first.
     */
    private Long selectedCategoryId;
    private Long selectedProfileId;

    public List<Area> getAreas() {
        return areas;
    }

    public List<SimpleItem> getCategories() {
        return categories;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public Long getSelectedCategoryId() {
        return selectedCategoryId;
    }

    public Long getSelectedProfileId() {
        return selectedProfileId;
    }

    public List<Unit> getUnits() {
        return units;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    public void setCategories(List<SimpleItem> categories) {
        this.categories = categories;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setSelectedCategoryId(Long selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    public void setSelectedProfileId(Long selectedProfileId) {
        this.selectedProfileId = selectedProfileId;
    }

    public void setUnits(List<Unit> units) {
        this.units = units;
    }
}
