/*
 * Tests the merge screen (tile 5), which joins a folder's .txt files, each preceded by a template,
 * forward or in reverse, and reports when there is nothing to join. Tests also cover the folder
 * chooser in the menu: folders come before files, each row has a type icon, it climbs no higher
 * than the storage root, and its positive button fills the path field. Fixture files are written
 * under Robolectric's external storage by folder().
 */
package com.evratro.lxc;

import static com.evratro.lxc.Screens.check;
import static com.evratro.lxc.Screens.open;
import static com.evratro.lxc.Screens.run;
import static com.evratro.lxc.Screens.text;
import static com.evratro.lxc.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TextMergeTest {
    /**
     * Root of the test's external storage; every fixture and chooser path sits under it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void mergeJoinsTheTextFilesForwardAndReverse() throws Exception {
        Activity screen = open(5);
        // c.png is there to show that non-.txt files are skipped.
        File folder = folder("texts", "a.txt", "A1\nA2", "b.txt", "B", "c.png", "C");
        type(screen, R.id.mText, folder.getPath());
        // As the expected strings show, $Line becomes a newline and $FileName becomes the file's
        // name, and the expanded template goes before each file's text.
        type(screen, R.id.SText, "$Line$FileName$Line");
        String a = "\na.txt\nA1\nA2";
        String b = "\nb.txt\nB";
        String forward = run(screen);
        // The order in which the folder lists its files is not fixed, so either join order passes.
        assertTrue(forward, forward.equals(a + b) || forward.equals(b + a));
        check(screen, R.id.ReverseOrder, true);
        String reverse = forward.equals(a + b) ? b + a : a + b;
        // Reverse gives the other order with its first character dropped. For example, if forward
        // is a + b, reverse is "b.txt\nB\na.txt\nA1\nA2".
        assertEquals(reverse.substring(1), run(screen));
    }

    @Test
    public void reverseMergeWithoutTemplateKeepsEveryCharacter() throws Exception {
        Activity screen = open(5);
        type(screen, R.id.mText, folder("plain", "a.txt", "").getPath());
        check(screen, R.id.ReverseOrder, true);
        // One empty .txt file gives empty output but still a finished status, unlike the no-file
        // case.
        assertEquals("", run(screen));
        assertTrue(text(screen, R.id.ogenerateTextView1).startsWith("处理完成"));
        // Adds b.txt to the same folder, so the next run joins an empty a.txt and "B" without
        // adding any characters.
        folder("plain", "b.txt", "B");
        assertEquals("B", run(screen));
    }

    @Test
    public void mergeWithoutTextFilesOrFolderGivesNothing() throws Exception {
        Activity screen = open(5);
        type(screen, R.id.mText, folder("pictures", "c.png", "C").getPath());
        assertEquals("", run(screen));
        assertEquals("找不到文本文件(.txt)", text(screen, R.id.ogenerateTextView1));
        // A path that names a file rather than a folder gives the same message.
        type(screen, R.id.mText, root.getPath() + "/pictures/c.png");
        assertEquals("", run(screen));
        assertEquals("找不到文本文件(.txt)", text(screen, R.id.ogenerateTextView1));
        // With the field holding a file path, the chooser lists only the up row.
        assertEquals("../ re", rows(chooser(screen)));
        type(screen, R.id.mText, "");
        Screens.press(screen);
        // With an empty field no worker starts: the progress bar stays hidden and the message is
        // set at once.
        assertEquals(View.GONE, screen.findViewById(R.id.ogenerateProgressBar1).getVisibility());
        assertEquals("找不到文本文件(.txt)", text(screen, R.id.ogenerateTextView1));
    }

    @Test
    public void chooserListsFoldersThenFilesAndFillsTheField() throws Exception {
        Activity screen = open(5);
        // Extensions choose the icon; notes has none and gets the generic file icon.
        folder("docs", "a.txt", "A", "song.mp3", "", "pic.png", "", "app.apk", "", "x.pdf", "", "notes", "");
        AlertDialog dialog = chooser(screen);
        assertEquals("选择文件夹", shadowOf(dialog).getTitle());
        // Row 0 is always "../", so row 1 is the first entry; at the root that is docs.
        tap(dialog, 1);
        assertEquals(root.getPath() + "/docs/", path(dialog));
        // Entries are in name order after the up row.
        assertEquals("../ re, a.txt zfile, app.apk android, notes file, pic.png image, song.mp3 music, x.pdf pdf",
                rows(dialog));
        // Going up from docs returns to the root; shown paths always end in a slash.
        tap(dialog, 0);
        assertEquals(root.getPath() + "/", path(dialog));
        // The save folder, created when the app starts, has its own icon.
        assertEquals("../ re, docs folder, 文本编辑器 box", rows(dialog));
        tap(dialog, 1);
        // Puts the path shown in the dialog, with its trailing slash, into the field.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(root.getPath() + "/docs/", ((AEditText) screen.findViewById(R.id.mText)).getText());
        type(screen, R.id.mText, root.getPath());
        // The chooser opens at the folder currently typed in the field.
        assertEquals("../ re, docs folder, 文本编辑器 box", rows(chooser(screen)));
    }

    @Test
    public void chooserGoesNoHigherThanTheStorageRoot() {
        Activity screen = open(5);
        AlertDialog dialog = chooser(screen);
        assertEquals(root.getPath() + "/", path(dialog));
        tap(dialog, 0);
        // Going up at the storage root leaves the path unchanged.
        assertEquals(root.getPath() + "/", path(dialog));
        assertEquals("../ re, 文本编辑器 box", rows(dialog));
    }

    /**
     * Arguments alternate file name and text; existing files are overwritten, and an odd count
     * runs past the array.
     */
    private File folder(String name, String... namesAndTexts) throws Exception {
        File folder = new File(root, name);
        folder.mkdirs();
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            Files.write(new File(folder, namesAndTexts[i]).toPath(), namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return folder;
    }

    private static AlertDialog chooser(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.SelectFolder);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String path(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.FilePath)).getText().toString();
    }

    private static void tap(AlertDialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.FileListView);
        // Builds a fresh row, since the dialog's list has not been laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Each row's name and the name of its icon. */
    private static String rows(AlertDialog dialog) {
        // Icon names are the resource entry names of the drawables the rows were built from.
        ListView list = dialog.findViewById(R.id.FileListView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            int icon = shadowOf(((ImageView) row.findViewById(R.id.FileItemImage)).getDrawable())
                    .getCreatedFromResId();
            rows.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.FileItemText)).getText())
                    .append(' ').append(list.getResources().getResourceEntryName(icon));
        }
        return rows.toString();
    }
}
