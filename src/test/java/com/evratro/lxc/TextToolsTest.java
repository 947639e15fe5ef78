/*
 * Runs each text tool end to end through Screens: fields are filled, start is pressed, the test
 * waits for the worker and compares the output panel. It also checks error statuses, the toast for
 * a press while busy, the output panel's save, copy and clear buttons, and
 * CoreLibrary.getDistanceTimes called directly. Tile numbers follow the main grid's order.
 */
package com.evratro.lxc;

import static com.evratro.lxc.Screens.check;
import static com.evratro.lxc.Screens.open;
import static com.evratro.lxc.Screens.run;
import static com.evratro.lxc.Screens.text;
import static com.evratro.lxc.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {

    @Test
    public void generateRepeatsTheTemplateOverTheRange() {
        Activity screen = open(0);
        type(screen, R.id.mText, "第#项");
        type(screen, R.id.key, "#");
        type(screen, R.id.Range1, "1");
        type(screen, R.id.Range2, "3");
        type(screen, R.id.step, "1");
        // By default the range 1 to 3 with step 1 runs from the end back to the start, with a
        // newline after every item; reversed, it counts up and has no trailing newline.
        assertEquals("第3项\n第2项\n第1项\n", run(screen));
        // The status ends in a whole number of seconds.
        assertTrue(text(screen, R.id.ogenerateTextView1).matches("处理完成 耗时\\d+秒"));
        check(screen, R.id.ReverseOrder, true);
        assertEquals("第1项\n第2项\n第3项", run(screen));
        // An empty step and a zero step both give empty output and the error status.
        type(screen, R.id.step, "");
        assertEquals("", run(screen));
        assertEquals("处理错误!", text(screen, R.id.ogenerateTextView1));
        type(screen, R.id.step, "0");
        assertEquals("", run(screen));
        assertEquals("处理错误!", text(screen, R.id.ogenerateTextView1));
    }

    @Test
    public void elapsedTimeCountsWholeDays() throws Exception {
        // The later time comes first. The times are one day, hour, minute and second apart, so
        // 86400 + 3600 + 60 + 1 = 90061 seconds, returned as a string.
        assertEquals("90061", CoreLibrary.getDistanceTimes("2026-01-02 01:01:01", "2026-01-01 00:00:00"));
    }

    @Test
    public void divisionSplitsAtEachDelimiter() {
        Activity screen = open(1);
        type(screen, R.id.mText, "a,b;;c");
        // Each character of the field is a delimiter on its own, and the empty piece between ";;"
        // is dropped, giving a, b, c.
        type(screen, R.id.DText, ",;");
        assertEquals("c\nb\na\n", run(screen));
        check(screen, R.id.ReverseOrder, true);
        assertEquals("a\nb\nc", run(screen));
    }

    @Test
    public void replaceLiterallyOrByRegex() {
        Activity screen = open(2);
        type(screen, R.id.mText, "a-b-c");
        type(screen, R.id.RText1, "-");
        // $Line in the replacement becomes a newline even in literal mode.
        type(screen, R.id.RText2, "$Line");
        assertEquals("a\nb\nc", run(screen));
        // The checkbox switches to regex mode, where $1 in the replacement is the first group.
        check(screen, R.id.CheckBox1, true);
        type(screen, R.id.mText, "a12b3");
        type(screen, R.id.RText1, "(\\d+)");
        type(screen, R.id.RText2, "<$1>");
        assertEquals("a<12>b<3>", run(screen));
        // "(" is not a valid pattern, so the output is empty and the status shows an error.
        type(screen, R.id.RText1, "(");
        assertEquals("", run(screen));
        assertEquals("处理错误!", text(screen, R.id.ogenerateTextView1));
    }

    @Test
    public void reversalTurnsEachLineOrTheLineOrder() {
        Activity screen = open(3);
        type(screen, R.id.mText, "ab\ncd");
        // The first mode reverses the characters of each line; RadioButton2 reverses the order of
        // the lines instead.
        assertEquals("ba\ndc", run(screen));
        check(screen, R.id.RadioButton2, true);
        assertEquals("cd\nab", run(screen));
    }

    @Test
    public void suffixNumbersEachLineBeforeOrAfter() {
        Activity screen = open(4);
        type(screen, R.id.mText, "a\nb");
        // $N is the line number counted from 1; the first mode adds the text before each line and
        // RadioButton2 adds it after.
        type(screen, R.id.SuffixText, "$N. ");
        assertEquals("1. a\n2. b", run(screen));
        check(screen, R.id.RadioButton2, true);
        type(screen, R.id.SuffixText, "-$N");
        assertEquals("a-1\nb-2", run(screen));
    }

    @Test
    public void emojiTurnsMappedCharactersAndBack() {
        Activity screen = open(8);
        type(screen, R.id.mText, "牛马a");
        String emoji = run(screen);
        // Each mapped character becomes one surrogate-pair character; the unmapped "a" passes
        // through unchanged.
        assertEquals("\uD83D\uDC2E\uD83D\uDC34a", emoji);
        check(screen, R.id.RadioButton2, true);
        // RadioButton2 runs the mapping backwards on the previous output.
        type(screen, R.id.mText, emoji);
        assertEquals("牛马a", run(screen));
    }

    @Test
    public void binaryConvertsBetweenRadixes() {
        Activity screen = open(9);
        type(screen, R.id.mText, "ff");
        type(screen, R.id.RText1, "16");
        type(screen, R.id.RText2, "2");
        // ff in base 16 is 255, which is 11111111 in base 2.
        assertEquals("11111111", run(screen));
    }

    @Test
    public void binaryRejectsBadDigitsAndRadixes() {
        Activity screen = open(9);
        type(screen, R.id.mText, "fg");
        type(screen, R.id.RText1, "16");
        type(screen, R.id.RText2, "2");
        // On a bad digit or radix the message appears in the output panel itself, not in the
        // status line.
        assertEquals("转换错误！", run(screen));
        type(screen, R.id.mText, "ff");
        type(screen, R.id.RText1, "x");
        assertEquals("转换错误！", run(screen));
    }

    @Test
    public void stringBinaryWritesBytesInARadixAndBack() {
        Activity screen = open(10);
        type(screen, R.id.mText, "A");
        type(screen, R.id.RText1, "2");
        // "A" is byte 65, which is 1000001 in base 2, with no leading zeros.
        assertEquals("1000001", run(screen));
        type(screen, R.id.mText, "文本A");
        String number = run(screen);
        check(screen, R.id.ReverseOrder, true);
        // With ReverseOrder checked, the number is turned back into the same text, including
        // multi-byte characters.
        type(screen, R.id.mText, number);
        assertEquals("文本A", run(screen));
        type(screen, R.id.mText, "12");
        // "12" does not decode back to text, and an empty radix fails as well.
        assertEquals("转换错误！", run(screen));
        type(screen, R.id.RText1, "");
        assertEquals("转换错误！", run(screen));
    }

    @Test
    public void md5OfText() {
        Activity screen = open(11);
        type(screen, R.id.mText, "abc");
        // The standard MD5 digest of "abc" in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", run(screen));
    }

    @Test
    public void secondPressWhileBusyOnlyToasts() {
        Activity screen = open(11);
        type(screen, R.id.mText, "abc");
        Screens.press(screen);
        // The second press comes while the first worker is still running, so it only shows the
        // processing toast.
        Screens.press(screen);
        assertEquals(screen.getString(R.string.processing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outputPanelSavesCopiesAndClears() throws Exception {
        Activity screen = open(11);
        type(screen, R.id.mText, "abc");
        String output = run(screen);

        screen.findViewById(R.id.Save).performClick();
        // Exactly one file is expected because start points SaveFolder at fresh storage for this
        // test.
        File[] saved = new File(CoreLibrary.SaveFolder).listFiles();
        assertEquals(1, saved.length);
        // Named after the tile title, followed by an underscore, 14 digits and .txt.
        assertTrue(saved[0].getName().matches("获取MD5_\\d{14}\\.txt"));
        assertEquals(output, new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
        // The toast shows its message and then the saved path on a second line.
        assertEquals("保存成功\n" + saved[0].getPath(), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(output, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制文本", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.empty).performClick();
        assertEquals("", text(screen, R.id.outputText));
        // Clearing also resets the status to its ready text.
        assertEquals("准备就绪", text(screen, R.id.ogenerateTextView1));
    }
}
