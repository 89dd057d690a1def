/*
 * Base for adapters that supply tag views: subclasses create each view from an item. The adapter
 * holds the data list, a set of selected positions, and one listener, which is notified whenever
 * the selection is replaced or notifyDataChanged is called.
 */
package huya.com.screenmaster.search.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagAdapter
 */
public abstract class TagAdapter<T> {
    private List<T> dataList;
    private HashSet<Integer> selectedPositions = new HashSet<>();
    private TagAdapter$OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list is kept by reference, so later changes by the caller show here; the array
        // constructor copies the array into a new ArrayList instead.
        dataList = datas;
    }

    public TagAdapter(T[] mData) {
        dataList = new ArrayList<>(Arrays.asList(mData));
    }


    public abstract View getView(TagFlowLayout parent, int position, T t);

    public T getItem(int position) {
        return dataList.get(position);
    }

    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    void setOnDataChangedListener(TagAdapter$OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public void setSelectedList(Set<Integer> set) {
        // Replaces rather than merges the selection: a null set clears every selected position,
        // and the listener is notified either way.
        selectedPositions.clear();
        if (set != null) {
            selectedPositions.addAll(set);
        }
        notifyDataChanged();
    }

    public void setSelectedArray(int... poses) {
        Set<Integer> set = new HashSet<>();
        // Duplicates collapse in the set, so setSelectedArray(1, 1, 3) selects positions 1 and 3.
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public boolean isSelected(int position, T t) {
        // By default no item reports itself as selected; subclasses may override this.
        return false;
    }

    public int getCount() {
        // A null list, possible through the list constructor, counts as 0 items.
        return dataList == null ? 0 : dataList.size();
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null)
            onDataChangedListener.onDataChanged();
    }
}
