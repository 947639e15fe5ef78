/*
 * Drives the JSON screen (tile 7): input is parsed into tree rows, an object row is opened and
 * closed, a new input replaces the tree, and unparsable or empty input shows a message and empties
 * the list. A second test builds a Tree directly through JsonAdapter to check row order, toggling,
 * deletion and indentation without the screen.
 */
package com.evratro.lxc;

import static com.evratro.lxc.Screens.open;
import static com.evratro.lxc.Screens.text;
import static com.evratro.lxc.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evratro.lxc.Tree.Tree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextJsonTest {

    @Test
    public void jsonShowsATreeThatOpensAndCloses() {
        Activity screen = open(7);
        ListView list = screen.findViewById(R.id.JsonList);
        type(screen, R.id.mText, "{\"a\":1,\"b\":{\"c\":2}}");
        Screens.press(screen);
        // After parsing, the root row is open, while the nested object b is closed. Object rows
        // show their child count in braces and values show as "key : value".
        assertEquals("object  {2} | a : 1 | b  {1}", shown(list));
        // Row 2 is b; opening it inserts c right after it.
        tap(list, 2);
        assertEquals("object  {2} | a : 1 | b  {1} | c : 2", shown(list));
        tap(list, 2);
        assertEquals("object  {2} | a : 1 | b  {1}", shown(list));
        type(screen, R.id.mText, "{\"a\":null,\"b\":1}");
        Screens.press(screen);
        // Only the tail is pinned; a JSON null shows as the text null, and the message line is
        // cleared by a good parse.
        assertTrue(shown(list).endsWith(" | a : null | b : 1"));
        assertEquals("", text(screen, R.id.jsonTextView1));

        type(screen, R.id.mText, "{\"a\":");
        Screens.press(screen);
        assertEquals("Json解析失败！", text(screen, R.id.jsonTextView1));
        // A failed parse leaves no rows from the earlier input.
        assertEquals("", shown(list));
        type(screen, R.id.mText, "");
        Screens.press(screen);
        assertEquals("请输入Json！", text(screen, R.id.jsonTextView1));
    }

    @Test
    public void treeShowsOpenChildrenUnderTheirParent() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        Tree<String> tree = new Tree<String>();
        JsonAdapter adapter = new JsonAdapter(list, RuntimeEnvironment.getApplication(), tree);
        list.setAdapter(adapter);
        // Deleting an unknown id on an empty tree must neither throw nor notify.
        tree.deleteNode(1);
        tree.addRoot(1, "root");
        tree.addLeaf(2, 1, "x");
        tree.addLeaf(3, 2, "y");
        tree.addLeaf(4, 1, "z");
        // New nodes start closed, so only the root shows although it has three descendants.
        assertEquals("root", shown(list));
        tree.expandOrCollapse(0);
        // With the root open the rows are root, x, z, so position 1 is x, and opening it puts y
        // between x and z.
        tree.expandOrCollapse(1);
        assertEquals("root | x | y | z", shown(list));
        // Position 2 is the leaf y, so nothing changes.
        tree.expandOrCollapse(2);
        assertEquals("root | x | y | z", shown(list));
        tree.expandOrCollapse(0);
        assertEquals("root", shown(list));
        // Reopening the root shows y again, because x kept its own open flag while hidden.
        tree.expandOrCollapse(0);
        assertEquals("root | x | y | z", shown(list));
        // Removing x removes its child y with it.
        tree.deleteNode(2);
        assertEquals("root | z", shown(list));
        // y's id was forgotten along with x, so this call is a no-op.
        tree.deleteNode(3);
        assertEquals("root | z", shown(list));
        // The root at depth 0 has no indent, while z at depth 1 does.
        assertEquals(0, list.getChildAt(0).getPaddingLeft());
        assertTrue(list.getChildAt(1).getPaddingLeft() > 0);
    }

    private static void tap(ListView list, int position) {
        // Goes through the click handler that the TreeListViewAdapter constructor put on the list.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Lays the list out and reads its rows as they show. */
    private static String shown(ListView list) {
        // Runs pending main-thread work first. The 480 by 2000 px layout is tall enough for every
        // row to become a child view, so the child views are the rows shown.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(i == 0 ? "" : " | ")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.textViewObj)).getText());
        }
        return rows.toString();
    }
}
