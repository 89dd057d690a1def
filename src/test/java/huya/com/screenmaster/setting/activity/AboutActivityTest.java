/*
 * Checks with Robolectric that the about screen shows the version name and that tapping the
 * privacy row starts QualityActivity carrying AboutActivity.PRIVACY_URL as EXTRA_URL. It then
 * builds that activity from the recorded intent and checks that its web view loads the same URL.
 */
package huya.com.screenmaster.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import huya.com.screenmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndOpensThePrivacyPolicy() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before they are looked up.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // the manifest's versionName
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        activity.findViewById(R.id.ll_private).performClick();
        // The shadow records the intent instead of launching anything; if no activity was started
        // it returns null and the next line throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QualityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AboutActivity.PRIVACY_URL, started.getStringExtra(QualityActivity.EXTRA_URL));

        // Building from the recorded intent gives the page exactly the extras that the click
        // produced.
        QualityActivity page = Robolectric.buildActivity(QualityActivity.class, started).setup().get();
        assertEquals(AboutActivity.PRIVACY_URL, shadowOf(page.mWebView).getLastLoadedUrl());
    }
}
