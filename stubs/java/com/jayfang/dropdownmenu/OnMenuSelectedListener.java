package com.jayfang.dropdownmenu;

import android.view.View;

/**
 * Stand-in for the listener of a drop-down menu library that no registry serves: the one method
 * that ItemsActivity implements and ir.allanex.shop.utility.DropDownMenu calls.
 */
public interface OnMenuSelectedListener {
    void onSelected(View listview, int RowIndex, int ColumnIndex);
}
