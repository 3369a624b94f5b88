/*
 * Robolectric tests that start from the launcher intent, press New and build the EditorActivity
 * that was asked for, so each test begins in a blank editor with MainActivity behind it. Helpers
 * fill the editor's two fields, press a button and read back the latest toast, or cycle
 * MainActivity through pause and resume to read its rebuilt list. Saved files are checked through
 * a new InternalStorageManager on the editor's context.
 */
package com.renvetia.jsinterpreter.jsinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Drives the app from its launcher, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ActivityController<MainActivity> main;
    private EditorActivity editor;

    @Before
    public void startFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renvetia.jsinterpreter.jsinterpreter");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so onResume has already filled the list once.
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        main.get().findViewById(R.id.btnNew).performClick();
        editor = start(EditorActivity.class, main.get());
    }

    private static <T extends Activity> T start(Class<T> type, Activity from) {
        // Only the next queued start is taken, so the caller must have triggered exactly the
        // activity it expects.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private String click(int button, String name, String text) {
        ((EditText) editor.findViewById(R.id.txtFileName)).setText(name);
        ((EditText) editor.findViewById(R.id.txtEditor)).setText(text);
        editor.findViewById(button).performClick();
        // This is the newest toast of the whole test, so a click that shows no toast returns an
        // older one.
        return ShadowToast.getTextOfLatestToast();
    }

    private String[] listed() {
        // Pausing and resuming runs onResume again, which builds a new adapter from storage.
        main.pause().resume();
        ListView list = main.get().findViewById(R.id.lstFiles);
        String[] names = new String[list.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) list.getItemAtPosition(i);
        }
        // Sorting lets the asserts compare names without depending on listing order.
        Arrays.sort(names);
        return names;
    }

    @Test
    public void savesTrimmedNameAsHtml() {
        // A woodenhtmldir entry must exist once the editor is up, and File.delete only succeeds on
        // a file or an empty directory; the save below must still work without it.
        assertTrue(new File(editor.getFilesDir(), "woodenhtmldir").delete());
        // The name " page " is trimmed and given .html, and the body is trimmed and stored with
        // one trailing newline, so " <p>hi</p>\n" reads back as "<p>hi</p>\n".
        assertEquals("File Saved!", click(R.id.btnSave, " page ", " <p>hi</p>\n"));
        assertEquals("<p>hi</p>\n", new InternalStorageManager(editor).GetFile("page.html"));
    }

    @Test
    public void saveRules() {
        assertEquals("File Name Is Required", click(R.id.btnSave, "  ", "<p>hi</p>"));
        assertEquals("Cannot save blank file", click(R.id.btnSave, "a", " \n "));
        // A slash in the name makes the save fail.
        assertEquals("File Not Saved", click(R.id.btnSave, "x/y", "<p>hi</p>"));
        // Index.HTML already has the extension in another case, so no .html is added, and saving
        // it twice leaves one entry holding the later text.
        click(R.id.btnSave, "Index.HTML", "old");
        click(R.id.btnSave, "Index.HTML", "new");
        assertEquals(Arrays.asList("Index.HTML"), Arrays.asList(listed()));
        assertEquals("new\n", new InternalStorageManager(editor).GetFile("Index.HTML"));
    }

    @Test
    public void menuShowsSettings() {
        RoboMenu menu = new RoboMenu(editor);
        editor.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
        assertTrue(editor.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void runOpensPageWithJavaScript() {
        String page = "<script>document.write(6 % 4)</script>";
        // An empty name is accepted for running, and the body is trimmed before it reaches the
        // WebView.
        click(R.id.btnLoad, "", " " + page + " ");
        WebViewActivity run = start(WebViewActivity.class, editor);
        WebView web = (WebView) ((ViewGroup) run.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(page, shadowOf(web).getLastLoadDataWithBaseURL().data);

        // A blank body shows the save message and starts no activity.
        assertEquals("Cannot save blank file", click(R.id.btnLoad, "", " "));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void listsSavedPagesAndOpensOne() {
        assertEquals(0, listed().length);
        click(R.id.btnSave, "a", "x = 1; // one\ny = 2;");
        click(R.id.btnSave, "b", "<p>b</p>");
        assertEquals(Arrays.asList("a.html", "b.html"), Arrays.asList(listed()));

        ListView list = main.get().findViewById(R.id.lstFiles);
        // Row order is not fixed, so the row holding a.html is found before clicking it.
        int a = list.getItemAtPosition(0).equals("a.html") ? 0 : 1;
        shadowOf(list).performItemClick(a);
        editor = start(EditorActivity.class, main.get());
        assertEquals("a.html", ((EditText) editor.findViewById(R.id.txtFileName)).getText().toString());
        assertEquals("x = 1; // one\ny = 2;\n", ((EditText) editor.findViewById(R.id.txtEditor)).getText().toString());
        // A name with no stored file reads back as null.
        assertNull(new InternalStorageManager(editor).GetFile("missing.html"));
    }
}
