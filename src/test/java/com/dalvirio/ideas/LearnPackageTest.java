/*
 * Checks that the learn English build speaks its texts aloud. The rate is saved in the "learn"
 * preferences before launch and read into MainApp. One text row and one image row are put in part
 * 1, and the first part row opens the Paragraph screen. The test then drives the text-to-speech
 * shadow: it calls the engine's init callback by hand, then checks the language and the last
 * spoken text after the play button and the row speaker are clicked.
 */
package com.dalvirio.ideas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/**
 * The learn English package (pom: its own manifest package): texts are spoken.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnPackageTest {
    @Test
    public void paragraphScreenSpeaksInEnglishAtTheSavedRate() {
        StartApp.offline();
        // The rate must be committed before launch because the test expects MainApp to have read
        // 12 from these preferences by the time it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("learn", Context.MODE_PRIVATE).edit().putInt("rate", 12).commit();
        MainApp app = StartApp.launch();
        assertEquals(12, app.rateSpeak);
        // Row 1 is a text row whose description is the phrase that the row's speaker button later
        // speaks.
        LocalJobsTest.insert(1, "2021-01-01", 1, "Hello", "Good morning", "");
        // Row 2 sets IsImage = 1, so play speaks its title and not its empty description.
        Global.con.execute("insert into data (ID, Number, Date, Title, Description, PartID, IsImage) values (2, 2, '2020-01-01', 'Apple', '', 1, 1)");
        ((ListView) app.findViewById(R.id.listParts)).performItemClick(null, 0, 0);
        Paragraph paragraph = Robolectric.buildActivity(Paragraph.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, paragraph.findViewById(R.id.linearPlay).getVisibility());
        // Runs the tasks queued on the main looper, such as the engine setup, so the last
        // TextToSpeech instance exists when it is read next.
        shadowOf(Looper.getMainLooper()).idle();

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not report readiness by itself, so the test calls the init listener with
        // SUCCESS; the language check below only holds after this.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        assertEquals(Locale.ENGLISH, shadowOf(tts).getCurrentLanguage());
        paragraph.findViewById(R.id.imagePlay).performClick();
        assertEquals("Apple", shadowOf(tts).getLastSpokenText()); // an image row speaks its title
        ListView list = paragraph.findViewById(R.id.listParagraph);
        // Position 1 is the text row, so its speaker is shown and speaks that row's description.
        View textRow = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, textRow.findViewById(R.id.imageSpeaker).getVisibility());
        textRow.findViewById(R.id.imageSpeaker).performClick();
        assertEquals("Good morning", shadowOf(tts).getLastSpokenText());
        // A second play click leaves the screen after playing has started, so the run ends with
        // the player toggled off.
        paragraph.findViewById(R.id.imagePlay).performClick();
    }
}
