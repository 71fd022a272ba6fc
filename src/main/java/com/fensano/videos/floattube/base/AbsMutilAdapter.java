/*
 * Splits one flat range of adapter positions into three sections whose sizes the subclasses
 * report, and routes view creation and binding to hooks for each section. getItemViewType picks
 * the section from running totals of the counts, onCreateViewHolder dispatches on that type, and
 * onBindViewHolder rebases the position so each hook sees its own index. The counts are read again
 * on every call, so subclasses must keep them in step with their data and notify the adapter when
 * they change.
 */
package com.fensano.videos.floattube.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter of header rows, then content rows, then footer rows. Content and footer positions are
 * passed to subclasses counted from 0 within their own section.
 */
public abstract class AbsMutilAdapter extends AbsRecyclerViewAdapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_FOOTER = 2;

    public AbsMutilAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getHeaderItemCount() + getContentItemCount() + getFooterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 content rows and 1 footer: positions 0-1 are headers, 2-6 are
        // content and 7 is the footer, for an item count of 8.
        int header = getHeaderItemCount();
        if (position < header)
            return TYPE_HEADER;
        if (position < header + getContentItemCount())
            return TYPE_CONTENT;
        return TYPE_FOOTER;
    }

    /**
     * Any view type other than header and footer falls through to the content hook, and the type
     * is passed on to the hook unchanged.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER)
            return onCreateHeaderItemViewHolder(parent, viewType);
        if (viewType == TYPE_FOOTER)
            return onCreateFooterItemViewHolder(parent, viewType);
        return onCreateContentItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The base adapter's own binding runs before the section hook on every row.
        super.onBindViewHolder(holder, position);
        int header = getHeaderItemCount();
        int content = getContentItemCount();
        // In the same example, position 6 binds content index 4 (6 - 2) and position 7 binds
        // footer index 0 (7 - 2 - 5). Header positions pass through unchanged.
        if (position < header)
            onBindViewHeaderItemViewHolder(holder, position);
        else if (position < header + content)
            onBindViewContentItemViewHolder(holder, position - header);
        else
            onBindViewFooterItemViewHolder(holder, position - header - content);
    }

    protected abstract int getHeaderItemCount();

    protected abstract int getContentItemCount();

    protected abstract int getFooterItemCount();

    protected abstract RecyclerViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void onBindViewContentItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void onBindViewFooterItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
