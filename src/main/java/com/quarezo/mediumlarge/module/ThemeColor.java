/*
 * Bundles four colour strings (default, primary, secondary, light) with an integer id and a
 * kpostId key, read and written only through getters and setters that do no checks.
 */
package com.quarezo.mediumlarge.module;

public class ThemeColor {
    /**
     * These fields have no initialisers, so the strings are null and id is 0 until their setters
     * run.
     */
    private String defaultColor, primaryColor, secondaryColor, lightColor;
    private int id;
    private String kpostId;

    public String getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String getLightColor() {
        return lightColor;
    }

    public void setLightColor(String lightColor) {
        this.lightColor = lightColor;
    }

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
}
