/*
 * Speaks the text from a started intent's "msgData" extra aloud in US English through the platform
 * text-to-speech engine. onCreate builds the engine with this service as its init listener.
 * onStartCommand stores the text and then calls onInit itself, and the engine also calls onInit
 * when its own startup finishes, so speech can start from either path.
 */
package com.quarezo.mediumlarge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class KatchUpService extends Service implements TextToSpeech.OnInitListener {

    private TextToSpeech mTts;
    private String spokenText;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mTts = new TextToSpeech(this, this);
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown speaker
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }

        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // Speech goes ahead only when US English is usable; a missing-data or not-supported
            // result skips it without any message.
            int result = mTts.setLanguage(Locale.US);

            if (result != TextToSpeech.LANG_MISSING_DATA
                    && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                speakOut(spokenText);
            }
        }
    }

    private void speakOut(String tts_) {
        // From Lollipop the four-argument speak overload, which takes a Bundle and an utterance
        // id, is used; older releases have only the three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTts.speak(tts_,
                    TextToSpeech.QUEUE_FLUSH,
                    null,
                    null);
        } else {
          mTts.speak(tts_,
                    TextToSpeech.QUEUE_FLUSH,
                    null);
        }
    }

    @Override
    // The system calls this method when another component, such as an activity,
    // requests that the service be started, by calling startService().
    public int onStartCommand(Intent intent, int flags, int startId) {

        spokenText = intent.getStringExtra("msgData");

        onInit(TextToSpeech.SUCCESS);
        // Don't recreate the service if it gets killed
        return START_NOT_STICKY;
    }

}
