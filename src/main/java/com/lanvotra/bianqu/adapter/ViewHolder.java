/*
 * Holds one SchoolFilterAdapter row's name and value TextViews, plus the owning adapter.
 */
package com.lanvotra.bianqu.adapter;

import android.widget.TextView;

class ViewHolder {
    final SchoolFilterAdapter owner;
    TextView dataView;
    TextView nameView;

    ViewHolder(SchoolFilterAdapter schoolFilterAdapter) {
        owner = schoolFilterAdapter;
    }
}
