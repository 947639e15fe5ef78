/*
 * Stand-in for an outside library that MainActivity.onCreate starts with init(Context). No
 * registry serves it and its one caller does not show what it does, so init only returns.
 */
package u6e6u6d6u6eb.u6e6u6d6u6eb.u6e6u6d6u6e8;

import android.content.Context;

public class u6e6u6d6u6e6 {
    public static void init(Context context) {
    }
}
