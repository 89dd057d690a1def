/*
 * Base activity that wires together an MVP presenter, an Rx activity lifecycle manager, a toolbar
 * and a tag-keyed set of fragments. onCreate creates the presenter and attaches this activity to
 * it. Only when a presenter exists does it make the lifecycle manager, which the later callbacks
 * feed with matching events. Fragments go into the container given by getFragmentContainerId and
 * are added or switched by tag, with older ones trimmed. stateSaved and useBackStack decide
 * whether a back press pops, defers to the current fragment or finishes. The current tag and two
 * flags survive recreation through the saved bundle.
 */
package huya.com.libcommon.view.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import huya.com.libcommon.R;
import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.ScreenMasterUtil;
import huya.com.libcommon.view.base.IBaseActivityView;
import huya.com.libcommon.view.base.IFragmentCallBack;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base screen with a presenter, an optional toolbar custom view and tag-keyed fragments placed in
 * the container given by getFragmentContainerId.
 */
public abstract class BaseActivity<T,
        M extends AbsBasePresenter<T>>
        extends RxBaseActivity
        implements IBaseActivityView, IFragmentCallBack {

    /**
     * Read from the bundle on recreation; on first launch it is still false, so only a null
     * default fragment stops the add.
     */
    private volatile boolean savedStatus = false;

    /**
     * Set when a default fragment is added on first launch, carried through saved state, and
     * handed to the page tracker on resume and pause.
     */
    private volatile boolean savedHasFragment = false;

    /**
     * Insertion-ordered (LinkedHashMap, created in onCreate), so removeOldFragments drops the
     * oldest tags first.
     */
    private Map<String, Fragment> fragmentMap;

    /**
     * Restored from saved state, unlike currentFragment, so switchFragment can still find and hide
     * the shown fragment after recreation.
     */
    private String currentTag;

    protected Toolbar toolbar;

    protected M presenter;

    protected RxActivityLifeManager lifeManager;

    /**
     * Set in onSaveInstanceState and cleared in onRestoreInstanceState and onResume; back handling
     * finishes instead of popping while it is set.
     */
    protected volatile boolean stateSaved;

    private Fragment currentFragment;

    /**
     * Does nothing unless there are more than 4 entries, then removes the oldest entries except
     * newTag until 4 remain. For example, tags A to F with newTag B remove A, skip B, remove C and
     * stop. The removals join the caller's transaction and take effect when it commits.
     */
    private void removeOldFragments(FragmentTransaction transaction, Map<String, Fragment> fragmentMap, String newTag){
        if (fragmentMap.size() > 4){
            Iterator<String> iterator = fragmentMap.keySet().iterator();
            while (iterator.hasNext()){
                if (fragmentMap.size() == 4){
                    return;
                }
                String tag = iterator.next();
                if (!tag.equals(newTag)){
                    transaction.remove(fragmentMap.get(tag));
                    iterator.remove();
                }
            }
        }
    }

    /**
     * -1 means no container; addFragment and switchFragment throw unless a subclass overrides
     * this.
     */
    @Override
    protected int getFragmentContainerId() {
        return -1;
    }

    public String getDefaultTag() {
        return null;
    }

    /**
     * True makes each add or new switch a back stack entry, and back presses pop entries; false
     * leaves back handling to the current fragment and the default.
     */
    protected abstract boolean useBackStack();

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return false;
    }

    @Override
    protected int getTransitionMode() {
        return defaultMode;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Null by default. It supplies the first-launch fragment, the fragment built when
     * switchFragment finds no fragment with the tag, and getFragment's result.
     */
    public BaseFragment createDefaultFragment() {
        return null;
    }

    @Override
    public void addFragment(Fragment fragment, String tag) {
        if (ScreenMasterUtil.isActivityDestroyed(this)) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Checked before the map changes, so a missing container leaves fragmentMap untouched.
        if (getFragmentContainerId() == -1) {
            throw new RuntimeException("The container id Which add Fragment is Invalidate");
        }
        fragmentMap.put(tag, fragment);
        transaction.add(getFragmentContainerId(), fragment, tag);
        if (useBackStack()) {
            transaction.addToBackStack(tag);
        }
        currentFragment = fragment;
        // Allows state loss, so a call after onSaveInstanceState commits instead of throwing
        // IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Fragment getFragment() {
        return createDefaultFragment();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            // 音频服务从 Application Context 获取
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (ScreenMasterUtil.isActivityDestroyed(this)) {
            return;
        }
        if (useBackStack()) {
            // After onSaveInstanceState the back stack is left alone, because popping then throws
            // IllegalStateException; the activity finishes instead.
            if (stateSaved) {
                finish();
            } else {
                // Keeps the last entry: with two entries one is popped, and with one the activity
                // finishes, so the root fragment is never popped.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStackImmediate();
                } else {
                    finish();
                }
            }
        } else {
            boolean handled = false;
            // The current fragment gets the first chance; a current fragment that is not a
            // BaseFragment counts as unhandled.
            if (currentFragment instanceof BaseFragment) {
                handled = ((BaseFragment) currentFragment).handleBackPress();
            }
            if (stateSaved) {
                if (!handled) {
                    finish();
                }
            } else {
                if (!handled) {
                    super.onBackPressed();
                }
            }
        }
    }

    protected abstract void onPresenterCreated();

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because addFragment below writes into it; it starts empty even on
        // recreation.
        fragmentMap = new LinkedHashMap<>();
        if (savedInstanceState != null) {
            // On recreation the fragment manager restores the fragments itself, so only the flags
            // and tag are read back and no default fragment is added.
            savedStatus = savedInstanceState.getBoolean("saveStatus");
            currentTag = savedInstanceState.getString("saveTag");
            savedHasFragment = savedInstanceState.getBoolean("saveHasFragment");
        } else {
            BaseFragment fragment = createDefaultFragment();
            if (!savedStatus && fragment != null) {
                String tag = currentTag = fragment.getFragmentTag();
                savedHasFragment = true;
                addFragment(fragment, tag);
            }
        }
        presenter = createPresenter();
        if (null != presenter) {
            // Unchecked cast: the subclass must itself be a T for the presenter to use it.
            presenter.attachView((T) this);
            // Made only alongside a presenter; the other hooks check presenter before touching
            // lifeManager, and getLifeManager returns null without one.
            lifeManager = RxActivityLifeManager.getInstance();
            lifeManager.onCreate(savedInstanceState);
        }
        if (presenter != null) {
            onPresenterCreated();
        }
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Emits DESTROY after super.onDestroy, ending streams bound via bindToLifecycle after
            // CREATE or STOP.
            presenter.detachView();
            lifeManager.onDestroy();
        }
        if (fragmentMap != null){
            fragmentMap.clear();
        }
    }

    @Override
    @CallSuper
    protected void onPause() {
        super.onPause();
        if (null != presenter) {
            lifeManager.onPause();
        }
        DataTrackerManager.getInstance().onPagePause(this, null, savedHasFragment);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        stateSaved = false;
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        // Resumed without a restore, the fragments may change again.
        stateSaved = false;
        if (null != presenter) {
            lifeManager.onResume();
        }
        DataTrackerManager.getInstance().onPageResume(this, null, savedHasFragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stays true until onRestoreInstanceState or onResume, and onBackPressed then finishes
        // instead of touching the back stack.
        stateSaved = true;
        // Always true, which onCreate reads as a sign of recreation; these three keys must match
        // the ones onCreate reads.
        outState.putBoolean("saveStatus", true);
        outState.putString("saveTag", currentTag);
        outState.putBoolean("saveHasFragment", savedHasFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        if (null != presenter) {
            lifeManager.onStart();
        }
    }

    @Override
    @CallSuper
    protected void onStop() {
        super.onStop();
        if (null != presenter) {
            lifeManager.onStop();
        }
    }

    public abstract M createPresenter();

    protected abstract View getContentView();

    @Override
    public void popToRoot() {
        // The immediate pop updates the count that the loop rechecks, so two entries above the
        // root take two passes and the root entry stays.
        while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only a layout containing R.id.common_toolbar gets an action bar; otherwise nothing more
        // happens.
        toolbar = ButterKnife.findById(this, R.id.common_toolbar);
        if (toolbar != null) {
            View contentView = getContentView();
            if (contentView != null) {
                contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Removing it first lets a repeat call re-add a view that is already in this
                // toolbar without addView failing because the view has a parent.
                toolbar.removeView(contentView);
                toolbar.addView(contentView);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
            } else {
                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public void switchFragment(String tag) {
        if (ScreenMasterUtil.isActivityDestroyed(this)) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looked up in the fragment manager rather than fragmentMap, so fragments restored after
        // recreation are found by tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

        // 删除多余的fragment
        removeOldFragments(transaction, fragmentMap, tag);

        // currentFragment is null after recreation, so the fragment shown under currentTag is
        // hidden instead.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            Fragment f = getSupportFragmentManager().findFragmentByTag(currentTag);
            if (null != f) {
                transaction.hide(f);
            }
        }
        // A tag the manager lacks gets whatever createDefaultFragment returns, filed under this
        // tag. Trimming ran before this put, so 4 entries plus a new tag leave 5 in the map until
        // the next switch trims.
        if (fragment == null) {
            fragment = createDefaultFragment();
            if (getFragmentContainerId() == -1) {
                throw new RuntimeException("The container id Which add Fragment is Invalidate");
            }
            fragmentMap.put(tag, fragment);
            transaction.add(getFragmentContainerId(), fragment, tag);
            if (useBackStack()) {
                transaction.addToBackStack(tag);
            }
        } else {
            transaction.show(fragment);
        }
        currentFragment = fragment;
        currentTag = tag;
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showLoading(String message) {
        toggleShowLoading(true, null);
    }

    @Override
    public void dismissLoading() {
        toggleShowLoading(false, null);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmptyView() {
        toggleShowEmpty(true, null);
    }

    @Override
    public void showErrorView(String string) {
        toggleShowErrorWithAction(true, string, null);
    }

    @Override
    public void showFailure(String string) {
        toggleShowEmptyWithAction(false, string, null);
    }

    @Override
    public RxActivityLifeManager getLifeManager() {
        return lifeManager;
    }
}
