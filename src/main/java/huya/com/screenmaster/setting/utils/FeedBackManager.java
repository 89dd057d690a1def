package huya.com.screenmaster.setting.utils;

import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

/**
 * 用户反馈初始化
 */
public class FeedBackManager {

    private static final String APP_KEY = "YOUR_FEEDBACK_APP_KEY";

    /**
     * Runs once in the application's onCreate, before any screen opens the feedback page.
     */
    public static void initFeedback(Context context) {
        FeedbackAPI.init(context, APP_KEY);
    }
}
