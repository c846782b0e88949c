// Stand-in for the flow-layout library's TagFlowLayout (com.zhy.view.flowlayout): that library is
// not available to this build, and the app's own copy in app.tagflow has FlowLayout, TagAdapter
// and TagView but no TagFlowLayout. This one lays tags out with app.tagflow.FlowLayout: each tag
// from the adapter sits in a TagView, and a click toggles its selection within maxSelectCount
// (-1: any number, 0: none, 1: single choice, the previous one is replaced). The adapter's
// isEnabled is not consulted (app.tagflow.TagAdapter answers false by default).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import app.tagflow.FlowLayout;
import app.tagflow.FlowStyleable;
import app.tagflow.TagAdapter;
import app.tagflow.TagView;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, FlowStyleable.TagFlowLayout);
        maxSelectCount = attributes.getInt(FlowStyleable.TagFlowLayout_max_select, -1);
        attributes.recycle();
    }

    /** Shows the adapter's tags, none selected. */
    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        selected.clear();
        rebuild();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    /** -1: any number; 0: tags cannot be selected. A selection larger than the new limit is cleared. */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && selected.size() > count) {
            for (Integer p : new HashSet<>(selected)) setChecked(p, false);
        }
        maxSelectCount = count;
    }

    /** Positions of the selected tags (a copy). */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = viewFor(adapter, i);
            TagView holder = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            holder.setLayoutParams(lp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : lp != null ? new MarginLayoutParams(lp) : generateDefaultLayoutParams());
            tag.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tag.setDuplicateParentStateEnabled(true);
            holder.addView(tag);
            addView(holder);
            final int position = i;
            holder.setOnClickListener(v -> onTagClick(position));
        }
    }

    private <T> View viewFor(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void onTagClick(int position) {
        if (selected.contains(position)) {
            setChecked(position, false);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            setChecked(selected.iterator().next(), false);
            setChecked(position, true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            setChecked(position, true);
        }
    }

    private void setChecked(int position, boolean checked) {
        TagView holder = (TagView) getChildAt(position);
        if (checked) selected.add(position);
        else selected.remove(position);
        if (holder == null) return;
        holder.setChecked(checked);
        if (checked) adapter.onSelected(position, holder.getTagView());
        else adapter.onUnselected(position, holder.getTagView());
    }
}
