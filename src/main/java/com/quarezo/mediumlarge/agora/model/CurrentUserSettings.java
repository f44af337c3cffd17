package com.quarezo.mediumlarge.agora.model;

/**
 * The local user's call settings (Application.userSettings()). Nothing reads or writes a setting
 * yet, so it holds none.
 */
public class CurrentUserSettings {
}
