// Stand-in for MaterialSearchView's SearchAdapter: one text row per suggestion string.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Unlike the library's adapter, this one is not filterable: every suggestion shows, whatever has
 * been typed.
 */
public class SearchAdapter extends BaseAdapter {
    private final Context context;
    private final String[] suggestions;

    public SearchAdapter(Context context, String[] suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        return suggestions.length;
    }

    @Override
    public Object getItem(int position) {
        return suggestions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(suggestions[position]);
        return row;
    }
}
