/*
 * Inflates every layout file in src/main/res/layout, a path relative to the test's working
 * directory. A set-up AgreementActivity serves as the themed context. Each file name, minus
 * ".xml", is resolved to a layout id and inflated without attaching. Any view class that cannot be
 * found, or any bad attribute, fails the test and reports the layout name.
 */
package com.aldenex.artsignature;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

public class LayoutsTest extends AppTestBase {

    /** Every layout the app ships inflates with the view classes it names. */
    @Test
    public void everyLayoutInflates() {
        Activity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // File.list() returns null when the directory is missing, so the length check on the next
        // line would throw rather than pass.
        String[] files = new File("src/main/res/layout").list();
        assertNotEquals(0, files.length);
        for (String file : files) {
            String name = file.replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            assertNotNull(name, LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false));
        }
    }
}
