package com.zaltalor.kvrachu.bus;

/**
 * Sticky: the address of the user's profile photo.
 */
public class ProfilePhotoEvent {

    private final String profilePhoto;

    public ProfilePhotoEvent(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }
}
