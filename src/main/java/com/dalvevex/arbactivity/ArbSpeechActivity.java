/*
 * Adds text-to-speech to the base screen. Each call to reloadLanguageReg rebuilds the speech
 * engine for typeLang1, and speakOut reads text at a speed taken from rateSpeak. The engine is
 * released in onDestroy.
 */
package com.dalvevex.arbactivity;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks texts in the language of typeLang1 at rateSpeak (10 is normal speed).
 */
public class ArbSpeechActivity extends ArbCompatActivity {
    public enum SpeechLanguage {None, English, Turkish, German}

    public SpeechLanguage typeLang1 = SpeechLanguage.None;
    public int rateSpeak = 10;
    private TextToSpeech tts;

    /**
     * Starts the speech engine for typeLang1, or stops it for None.
     */
    public void reloadSpeechLanguage() {
        // Shutting the old engine down first keeps a reload from leaving two engines alive. With
        // None, tts stays null, so speakOut does nothing.
        if (tts != null) tts.shutdown();
        tts = null;
        if (typeLang1 == SpeechLanguage.None) return;
        final Locale locale = (typeLang1 == SpeechLanguage.English) ? Locale.ENGLISH
                : (typeLang1 == SpeechLanguage.Turkish) ? new Locale("tr") : Locale.GERMAN;
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                // Initialisation is asynchronous, and the locale is applied only when the engine
                // reports SUCCESS.
                if (status == TextToSpeech.SUCCESS) tts.setLanguage(locale);
            }
        });
    }

    @Override
    public void reloadLanguageReg() {
        super.reloadLanguageReg();
        reloadSpeechLanguage();
    }

    public void speakOut(String text) {
        if (tts == null) return;
        // rateSpeak is in tenths: 10 gives 1.0, which is normal speed, 15 gives 1.5 and 5 gives
        // 0.5. QUEUE_FLUSH drops any text still being spoken.
        tts.setSpeechRate(rateSpeak / 10f);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    @Override
    protected void onDestroy() {
        if (tts != null) tts.shutdown();
        super.onDestroy();
    }
}
