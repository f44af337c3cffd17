package com.quarezo.mediumlarge.agora.model;

/**
 * Settings of the shared RTC engine (Application.config()). The call screens configure their
 * engine directly, so nothing is kept here yet.
 */
public class EngineConfig {
}
