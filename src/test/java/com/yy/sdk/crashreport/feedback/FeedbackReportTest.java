/*
 * Robolectric tests of FeedbackReport's three submit methods. Each test reads the newest
 * FeedbackInfo that ReportUploader keeps and checks its nyyData JSON and its fileList.
 */
package com.yy.sdk.crashreport.feedback;

import android.app.Activity;

import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUploader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FeedbackReportTest {

    private static FeedbackInfo lastSubmitted() {
        List<ReportInfo> kept = ReportUploader.getKept(ReportUploader.KIND_FEEDBACK);
        return (FeedbackInfo) kept.get(kept.size() - 1);
    }

    @Test
    public void feedbackIsSubmittedWithItsTitleAndType() throws Exception {
        // Type 2 must reach the JSON unchanged, along with the crashId of the report it belongs
        // to.
        FeedbackReport.submitFeedback(2, "the wallpaper stutters");

        FeedbackInfo info = lastSubmitted();
        assertNotNull(info.crashId);
        JSONObject data = new JSONObject(info.nyyData);
        assertEquals(info.crashId, data.getString("crashId"));
        assertEquals("FEEDBACK", data.getString("category"));
        assertEquals("the wallpaper stutters", data.getString("message"));
        assertEquals(2, data.getInt("type"));
    }

    @Test
    public void imagesThatDoNotExistAreLeftOut() throws Exception {
        File image = File.createTempFile("feedback", ".jpg");
        // A path beside the temp file that the test never creates, so only the first image should
        // be kept and the null one dropped.
        String missing = new File(image.getParentFile(), "missing-" + image.getName()).getPath();

        FeedbackReport.submitFeedbackWithImages("with images", image.getPath(), missing, null);

        assertEquals(Collections.singletonList(image.getPath()), lastSubmitted().fileList);
        // No type is given here, and the JSON carries 0.
        assertEquals(0, new JSONObject(lastSubmitted().nyyData).getInt("type"));
    }

    @Test
    public void aViewWithNoDrawingCacheIsSubmittedWithoutAScreenshot() throws Exception {
        // The activity is created but never laid out, so its decor view has nothing to draw into a
        // cache.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        FeedbackReport.submitFeedbackWithScreenshot("not laid out yet", activity);

        assertEquals("not laid out yet", new JSONObject(lastSubmitted().nyyData).getString("message"));
        assertEquals(Collections.emptyList(), lastSubmitted().fileList);
        // The screenshot attempt must not leave the drawing cache turned on for the decor view.
        assertFalse(activity.getWindow().getDecorView().isDrawingCacheEnabled());
    }
}
