/*
 * Butter Knife binding for SearchActivity. The constructor finds the results grid, the hot-word
 * list and the root container by id and assigns them to the activity's fields; unbind nulls them.
 * The one-argument constructor searches the window's decor view. Only one unbind call is allowed.
 */
package huya.com.screenmaster.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huya.com.libcommon.widget.ScreenMasterRecyclerView;
import huya.com.screenmaster.R;

public class SearchActivity_ViewBinding implements Unbinder
{
    private SearchActivity target;
    
    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity searchActivity) {
        this(searchActivity, searchActivity.getWindow().getDecorView());
    }
    
    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, final View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mScreenMasterView = Utils.findRequiredViewAsType(view, R.id.screen_master_view, "field 'mScreenMasterView'", ScreenMasterRecyclerView.class);
        target.mLvSearchTag = Utils.findRequiredViewAsType(view, R.id.lv_search_tag, "field 'mLvSearchTag'", ListView.class);
        target.mSearchRootContainer = Utils.findRequiredViewAsType(view, R.id.search_root_container, "field 'mSearchRootContainer'", RelativeLayout.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        final SearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind throws the exception above.
        this.target = null;
        target.mScreenMasterView = null;
        target.mLvSearchTag = null;
        target.mSearchRootContainer = null;
    }
}
