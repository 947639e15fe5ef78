/*
 * Robolectric checks of the main screen. Starting the app creates the save folder, asks for the
 * storage write permission and shows twelve tiles. Each tile's title, icon and card colors must
 * match the activity's arrays. Each tile opens its screen, which has a subtitle and an up button
 * that finishes it. A second test opens the about dialog from the menu and compares its message
 * with the about asset.
 */
package com.evratro.lxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Index i of TITLES and SCREENS describes tile i, so both arrays must follow the grid's order.
     */
    private static final String[] TITLES = {"批量生成", "文本分割", "文本替换", "文本反转", "增加序号", "文本合并",
            "抓取网页", "JSON视图", "抽象话转换", "多进制转换", "字符串与进制转换", "获取MD5"};
    private static final Class<?>[] SCREENS = {TextGenerate.class, TextDivision.class, TextReplace.class,
            TextReversal.class, TextSuffix.class, TextMerge.class, TextWeb.class, TextJson.class, TextEmoji.class,
            TextBinary.class, TextStringBinary.class, TextMD5.class};

    @Test
    public void startShowsTwelveTilesThatOpenTheirScreens() {
        MainActivity main = Screens.start();
        // Only holds because Screens.start points SaveFolder at this test's own storage.
        assertTrue(new File(CoreLibrary.SaveFolder).isDirectory());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        GridView grid = main.findViewById(R.id.gridView);
        assertEquals(12, grid.getAdapter().getCount());
        for (int i = 0; i < 12; i++) {
            // Rows are built with a null convertView, so each tile is fresh rather than reused.
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(TITLES[i], ((TextView) tile.findViewById(R.id.title)).getText().toString());
            // Compares the resource id the drawable was created from, not its pixels.
            assertEquals(main.listSrc[i], shadowOf(((ImageView) tile.findViewById(R.id.Image)).getDrawable()).getCreatedFromResId());
            Paint card = drawnCard(tile);
            // Both the card's fill and its shadow are expected to take the tile's color from
            // listColor.
            assertEquals(main.listColor[i], card.getColor());
            assertEquals(main.listColor[i], shadowOf(card).getShadowColor());

            // Clicks the tile and starts the activity named by the intent it fired.
            Activity screen = Screens.open(main, i);
            assertEquals(SCREENS[i], screen.getClass());
            assertEquals(TITLES[i], screen.getActionBar().getSubtitle());
            assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // android.R.id.home is the item the action bar's up button sends.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aboutShowsTheAboutAsset() throws Exception {
        MainActivity main = Screens.start();
        shadowOf(main).clickMenuItem(R.id.menu_about);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("关于", dialog.getTitle());
        // The asset is read from the source tree by a relative path, so the test must run with the
        // module directory as its working directory.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/about")), StandardCharsets.UTF_8),
                dialog.getMessage().toString());
    }

    /**
     * Measures and lays the tile out at exactly 300 by 300 px, so that onDraw gets a rectangle
     * larger than zero. The paint of the last round rect recorded by the legacy shadow canvas is
     * returned.
     */
    private static Paint drawnCard(View tile) {
        tile.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        tile.layout(0, 0, 300, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        tile.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        return drawn.getLastDrawnRoundRect().paint;
    }
}
