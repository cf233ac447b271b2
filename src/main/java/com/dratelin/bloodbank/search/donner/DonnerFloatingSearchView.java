/*
 * Builds a horizontal search bar in code: an EditText that takes all free width, and an
 * ActionMenuView holding one always-shown location item. Three optional listeners, each set by its
 * own setter and checked for null before use, receive the events. Each text change goes to the
 * query listener with the previous and the new text, the keyboard's search key goes to the search
 * listener with the current text, and a tap on the menu item goes to the menu listener. oldQuery
 * is the only state kept between events.
 */
package com.dratelin.bloodbank.search.donner;

import android.content.Context;
import android.support.v7.widget.ActionMenuView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelin.bloodbank.entity.Donner;

/**
 * A search bar: a query field that reports every change of its text and the keyboard's search
 * key, and one menu item (a place icon) that reports its click. It shows no suggestion list, so
 * onSuggestionClicked is never called from here.
 */
public class DonnerFloatingSearchView extends LinearLayout {

    private EditText searchInput;
    private ActionMenuView menuView;
    /**
     * Starts empty, so the first change reports "" as the old query. Typing "A" and then "B"
     * reports ("", "A") and then ("A", "AB").
     */
    private String oldQuery = "";
    private OnQueryChangeListener queryChangeListener;
    private OnSearchListener searchListener;
    private OnMenuItemClickListener menuItemClickListener;

    public DonnerFloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        searchInput = new EditText(context);
        searchInput.setHint("Search");
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the field fill whatever width the menu leaves.
        addView(searchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        menuView = new ActionMenuView(context);
        // SHOW_AS_ACTION_ALWAYS keeps the item as a visible icon instead of moving it into an
        // overflow menu.
        menuView.getMenu().add("Place")
                .setIcon(android.R.drawable.ic_menu_mylocation)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setSearchText.
                String newQuery = s.toString();
                if (queryChangeListener != null) {
                    queryChangeListener.onQueryChanged(oldQuery, newQuery);
                }
                // Updated even when no listener is set, so a listener set later still gets the
                // right previous text.
                oldQuery = newQuery;
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false and is left
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && searchListener != null) {
                    searchListener.onSearchAction(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        menuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(item);
                }
                // Returns true even with no listener, so the click always counts as handled.
                return true;
            }
        });
    }

    /**
     * Replaces the query; like typing, this reports a query change.
     */
    public void setSearchText(CharSequence text) {
        searchInput.setText(text);
    }

    public void clearSearchFocus() {
        searchInput.clearFocus();
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        this.queryChangeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public interface OnQueryChangeListener {
        void onQueryChanged(String oldQuery, String newQuery);
    }

    public interface OnSearchListener {
        void onSuggestionClicked(Donner searchSuggestion);

        void onSearchAction(String currentQuery);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }
}
