/*
 * Single mutable field: setProfiles replaces the list reference and getProfiles returns it as
 * given, null until first set.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.Profile;

import java.util.List;

/**
 * Holds the profiles of the specialties screen.
 */
public class SpecialtiesStorage {

    private List<Profile> profiles;

    public List<Profile> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }
}
