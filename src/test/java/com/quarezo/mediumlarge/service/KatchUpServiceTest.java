package com.quarezo.mediumlarge.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class KatchUpServiceTest {

    @Test
    public void speaksTheMessageItIsStartedWith() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        Intent intent = new Intent().putExtra("msgData", "Meeting moved to four");
        Robolectric.buildService(KatchUpService.class, intent).create().startCommand(0, 1);

        assertEquals("Meeting moved to four",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
