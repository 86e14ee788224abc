/*
 * Lays out a row of mMenuCount equal-width titles above one shared ListView that shows at most one
 * column's entries at a time. buildTitles makes the titles. open fills the list from that column's
 * Filter array and marks its title pressed, and close hides the list and unmarks the title.
 * openColumn holds the open column and mChecked each column's last pick. Most setters only store a
 * value read later, so the count and title styling must be set before setmMenuItems or
 * setDefaultMenuTitle builds the titles.
 */
package ir.allanex.shop.utility;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfang.dropdownmenu.OnMenuSelectedListener;

import ir.allanex.shop.rest.model.Filter;

import java.util.List;

/**
 * A row of column titles over a list. A tap on a title opens that column's entries below it; a
 * pick closes the list, shows the pick as the column's title and tells the listener its row and
 * column.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout titlesRow;
    private final ListView list;

    private int mMenuCount;
    /**
     * Row count beyond which the open list stops growing; 0 means no limit.
     */
    private int mShowCount;
    /**
     * When true, the row last picked in the open column shows mCheckIcon.
     */
    private boolean mShowCheck;
    private boolean mShowDivider = true;
    private boolean isDebug;
    private int mMenuTitleTextSize = 14;
    private int mMenuTitleTextColor = Color.DKGRAY;
    private int mMenuListTextSize = 14;
    private int mMenuListTextColor = Color.BLACK;
    private int mMenuBackColor = Color.WHITE;
    private int mMenuPressedBackColor = Color.LTGRAY;
    private int mMenuPressedTitleTextColor = Color.BLACK;
    private int mMenuListBackColor = Color.WHITE;
    private int mCheckIcon;
    private int mUpArrow;
    private int mDownArrow;
    private int mArrowMarginTitle;
    /**
     * Titles shown before any pick; columns beyond its length start with an empty title.
     */
    private String[] mDefaultMenuTitle = new String[0];
    private List<Filter[]> mMenuItems;
    /**
     * Last picked row per column, 0 for every column at first and again after setmMenuItems.
     */
    private int[] mChecked = new int[0];
    /**
     * Column whose list is showing, or -1 while the list is hidden.
     */
    private int openColumn = -1;
    private OnMenuSelectedListener mMenuSelectedListener;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titlesRow = new LinearLayout(context);
        addView(titlesRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list = new ListView(context);
        list.setVisibility(GONE);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The column is read before close sets openColumn to -1; the list is visible only
                // while a column is open, so it is 0 or more here.
                int column = openColumn;
                mChecked[column] = position;
                // Closing first restores the title's unpressed style, then the title text changes
                // to the picked entry.
                close();
                getTitle(column).setText(mMenuItems.get(column)[position].getTitle());
                if (isDebug) {
                    Log.d("DropDownMenu", "picked row " + position + " of column " + column);
                }
                if (mMenuSelectedListener != null) {
                    mMenuSelectedListener.onSelected(view, position, column);
                }
            }
        });
    }

    /**
     * New items reset every column's pick to row 0 and rebuild the titles, which drops any picked
     * text and shows the default titles again.
     */
    public void setmMenuItems(List<Filter[]> menuItems) {
        mMenuItems = menuItems;
        mChecked = new int[menuItems.size()];
        buildTitles();
    }

    public void setDefaultMenuTitle(String[] titles) {
        mDefaultMenuTitle = titles;
        buildTitles();
    }

    private TextView getTitle(int column) {
        return (TextView) titlesRow.getChildAt(column);
    }

    /**
     * Recreates every title, so the count, default titles, title text size and arrow margin are
     * read only here.
     */
    private void buildTitles() {
        titlesRow.removeAllViews();
        for (int i = 0; i < mMenuCount; i++) {
            final int column = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, dp(10), 0, dp(10));
            title.setText(i < mDefaultMenuTitle.length ? mDefaultMenuTitle[i] : "");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuTitleTextSize);
            title.setCompoundDrawablePadding(mArrowMarginTitle);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the open column's title closes it, and a tap on another title
                    // switches the list to that column. A column past the end of mMenuItems, or
                    // any column before items are set, does nothing.
                    if (openColumn == column) {
                        close();
                    } else if (mMenuItems != null && column < mMenuItems.size()) {
                        open(column);
                    }
                }
            });
            titlesRow.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            styleTitle(column, false);
        }
    }

    /**
     * A pressed title gets the pressed colours and the up arrow, others the normal colours and the
     * down arrow; a resource id of 0 shows no arrow.
     */
    private void styleTitle(int column, boolean pressed) {
        TextView title = getTitle(column);
        title.setBackgroundColor(pressed ? mMenuPressedBackColor : mMenuBackColor);
        title.setTextColor(pressed ? mMenuPressedTitleTextColor : mMenuTitleTextColor);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, pressed ? mUpArrow : mDownArrow, 0);
    }

    private void open(final int column) {
        // Switching straight to another column restyles the previously open title here, since
        // close is not called.
        if (openColumn >= 0) {
            styleTitle(openColumn, false);
        }
        openColumn = column;
        styleTitle(column, true);
        final Filter[] entries = mMenuItems.get(column);
        // A fresh adapter per open binds this column's entries. Each row shows the Filter's title,
        // and the list text size and colour are read whenever a row is drawn.
        list.setAdapter(new ArrayAdapter<Filter>(getContext(), android.R.layout.simple_list_item_1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(entries[position].getTitle());
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuListTextSize);
                row.setTextColor(mMenuListTextColor);
                boolean checked = mShowCheck && mChecked[column] == position;
                row.setCompoundDrawablesWithIntrinsicBounds(checked ? mCheckIcon : 0, 0, 0, 0);
                return row;
            }
        });
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // With more entries than mShowCount, the list is capped at mShowCount rows of 48dp, so 5
        // rows at density 2 give 480 px; otherwise it wraps its content.
        params.height = mShowCount > 0 && entries.length > mShowCount ? mShowCount * dp(48) : LayoutParams.WRAP_CONTENT;
        list.setLayoutParams(params);
        list.setVisibility(VISIBLE);
    }

    private void close() {
        if (openColumn >= 0) {
            styleTitle(openColumn, false);
        }
        openColumn = -1;
        list.setVisibility(GONE);
    }

    /**
     * Converts dp to pixels, truncating: 10 dp at density 1.5 gives 15, and 7 dp gives 10.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setmMenuCount(int menuCount) {
        mMenuCount = menuCount;
    }

    public void setmShowCount(int showCount) {
        mShowCount = showCount;
    }

    public void setShowCheck(boolean showCheck) {
        mShowCheck = showCheck;
    }

    public void setmMenuTitleTextSize(int size) {
        mMenuTitleTextSize = size;
    }

    public void setmMenuTitleTextColor(int color) {
        mMenuTitleTextColor = color;
    }

    public void setmMenuListTextSize(int size) {
        mMenuListTextSize = size;
    }

    public void setmMenuListTextColor(int color) {
        mMenuListTextColor = color;
    }

    public void setmMenuBackColor(int color) {
        mMenuBackColor = color;
    }

    public void setmMenuPressedBackColor(int color) {
        mMenuPressedBackColor = color;
    }

    public void setmMenuPressedTitleTextColor(int color) {
        mMenuPressedTitleTextColor = color;
    }

    public void setmCheckIcon(int resId) {
        mCheckIcon = resId;
    }

    public void setmUpArrow(int resId) {
        mUpArrow = resId;
    }

    public void setmDownArrow(int resId) {
        mDownArrow = resId;
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        if (!mShowDivider) {
            list.setDivider(null);
        }
    }

    /**
     * Unlike most setters here, this and the selector setter apply to the list at once.
     */
    public void setmMenuListBackColor(int color) {
        mMenuListBackColor = color;
        list.setBackgroundColor(mMenuListBackColor);
    }

    public void setmMenuListSelectorRes(int resId) {
        list.setSelector(resId);
    }

    public void setmArrowMarginTitle(int margin) {
        mArrowMarginTitle = margin;
    }

    public void setMenuSelectedListener(OnMenuSelectedListener listener) {
        mMenuSelectedListener = listener;
    }

    public void setIsDebug(boolean debug) {
        isDebug = debug;
    }
}
