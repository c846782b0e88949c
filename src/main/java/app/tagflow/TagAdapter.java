/*
 * Base adapter over a list of items for a flow layout; subclasses build one view per position
 * through getView.
 */
package app.tagflow;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;

/**
 * FlowLayout Adapter
 *
 */
public abstract class TagAdapter<T> {
	public List<T> items;
	@Deprecated
	public HashSet<Integer> selectedPositions = new HashSet<>();

	public TagAdapter(List<T> items) {
		this.items = items;
	}

	public int getCount() {
		// A null list counts as empty, but getItem still calls get and throws on null or
		// out-of-range positions.
		return items == null ? 0 : items.size();
	}

	@Deprecated
	public HashSet<Integer> getSelectedPositions() {
		return selectedPositions;
	}

	public abstract View getView(FlowLayout parent, int position, T data);

	public T getItem(int position) {
		return items.get(position);
	}

	/**
	 * By default the selection callbacks only log the position; subclasses may override them.
	 */
	public void onSelected(int position, View view) {
		Log.d("", "onSelected " + position);
	}

	public void onUnselected(int position, View view) {
		Log.d("", "unSelected " + position);
	}

	/**
	 * Returns false for every position unless overridden.
	 */
	public boolean isEnabled(int position, T data) {
		return false;
	}

	public void setOnDataChangedListener(DataChangeListener listener) {
	}

	public interface DataChangeListener {
	}
}
