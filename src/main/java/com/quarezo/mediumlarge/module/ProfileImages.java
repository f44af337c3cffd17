/*
 * Pairs a numeric id with a kpostId and a profile image string. All three are plain private fields
 * with getters and setters, and a new instance holds 0 and null.
 */
package com.quarezo.mediumlarge.module;

public class ProfileImages {

    private int id;
    private String kpostId;
    private String profileImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKpostId() {
        return kpostId;
    }

    public void setKpostId(String kpostId) {
        this.kpostId = kpostId;
    }

    public String getProfileImage () {

        return  profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
