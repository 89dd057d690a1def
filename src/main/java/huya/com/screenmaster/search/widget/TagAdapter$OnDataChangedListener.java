/*
 * Callback that TagAdapter fires from notifyDataChanged to tell its single registered listener
 * that data or selection changed.
 */
package huya.com.screenmaster.search.widget;

interface TagAdapter$OnDataChangedListener {
    void onDataChanged();
}
