/*
 * Reacts to the search guide appearing and going away. When the guide is shown, the fragment is
 * marked and both guide flags are stored. When it is dismissed, the search page opens unless the
 * user dismissed it.
 */
package huya.com.screenmaster.home.activity;

import android.content.Intent;
import android.os.Bundle;

import huya.com.libcommon.file.SharedPreferenceManager;
import huya.com.screenmaster.home.guide.GuideBuilder.OnVisibilityChangedListener;
import huya.com.screenmaster.search.activity.SearchActivity;
import huya.com.screenmaster.search.util.SearchConstant;

class HomeFragment$2 implements OnVisibilityChangedListener {
    final HomeFragment fragment;

    HomeFragment$2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShown() {
        // With guideShown true, onLoadMore no longer shows the guide. FIRST_GUIDE_KEY is what
        // HomeFragment.initView reads back, so the guide also stays off on later launches.
        this.fragment.guideShown = true;
        SharedPreferenceManager.putBoolean(SearchConstant.SEARCH_CONFIG_PREF, SearchConstant.DID_SHOW_GUIDE_KEY, true);
        SharedPreferenceManager.putBoolean(SearchConstant.SEARCH_CONFIG_PREF, SearchConstant.FIRST_GUIDE_KEY, true);
    }

    @Override
    public void onDismiss(int reason) {
        // 2: dismissed by the user, otherwise open the search page
        if (reason != 2) {
            Intent intent = new Intent(this.fragment.getContext(), SearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fromPath", "home");
            intent.putExtras(bundle);
            this.fragment.getActivity().startActivity(intent);
        }
        // DID_SHOW_GUIDE_KEY is set true on show and false on every dismiss, so from this listener
        // it is true only while the guide is up.
        SharedPreferenceManager.putBoolean(SearchConstant.SEARCH_CONFIG_PREF, SearchConstant.DID_SHOW_GUIDE_KEY, false);
    }
}
