// Stand-in for MaterialSearchView: a search field over a suggestion list, built in code, hidden until opened.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {
    private final EditText field;
    private final ListView suggestions;
    private OnQueryTextListener listener;
    private boolean open;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        field = new EditText(context);
        field.setSingleLine(true);
        field.setHint("Search");
        field.setTextColor(Color.BLACK);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        suggestions = new ListView(context);
        suggestions.setVisibility(GONE);
        column.addView(field, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(suggestions, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String query = field.getText().toString();
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                // The listener's return value is ignored and the search stays open. The library
                // closes the search and clears the text when the listener returns false or is
                // absent.
                if (listener != null && query.trim().length() > 0) listener.onQueryTextSubmit(query);
                return true;
            }
        });
    }

    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showSearch(true);
                return true;
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    /**
     * The animate flag is ignored here, while the library animates the reveal when asked.
     */
    public void showSearch(boolean animate) {
        open = true;
        setVisibility(VISIBLE);
        field.requestFocus();
    }

    public void closeSearch() {
        open = false;
        suggestions.setVisibility(GONE);
        setVisibility(GONE);
        field.clearFocus();
    }

    public boolean isSearchOpen() {
        return open;
    }

    public void showSuggestions() {
        // This shows the list even when the adapter is empty. The library shows it only when the
        // adapter has items.
        suggestions.setVisibility(VISIBLE);
    }

    public void setAdapter(ListAdapter adapter) {
        suggestions.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestions.setOnItemClickListener(listener);
    }

    // This stand-in has no voice button, so there is nothing to show or hide.
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setCursorDrawable(int drawable) {
        field.setTextCursorDrawable(drawable);
    }

    public void setEllipsize(boolean ellipsize) {
        field.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }
}
