package com.evratro.lxc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does and drives its screens the way a user does.
 */
class Screens {

    /** Starts the launcher activity that the manifest names. */
    static MainActivity start() {
        // A new process computes the save folder under this test's storage; the sandbox keeps
        // statics from the tests before.
        CoreLibrary.SaveFolder = Environment.getExternalStorageDirectory().getPath() + "/文本编辑器";
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evratro.lxc");
        return (MainActivity) Robolectric.buildActivity(activityClass(launch), launch).setup().get();
    }

    /** Taps tile {@code position} of the main grid and starts the screen it asks for. */
    static Activity open(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    static Activity open(int position) {
        return open(start(), position);
    }

    static void type(Activity screen, int id, String text) {
        ((AEditText) screen.findViewById(id)).setText(text);
    }

    static void check(Activity screen, int id, boolean checked) {
        ((CompoundButton) screen.findViewById(id)).setChecked(checked);
    }

    static void press(Activity screen) {
        screen.findViewById(R.id.start).findViewById(R.id.Button1).performClick();
    }

    /** Presses start, waits for the worker to finish and returns the output panel's text. */
    static String run(Activity screen) {
        press(screen);
        View busy = screen.findViewById(R.id.ogenerateProgressBar1);
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        } while (busy.getVisibility() != View.GONE && System.currentTimeMillis() < end);
        return text(screen, R.id.outputText);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
