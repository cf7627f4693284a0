/*
 * Backs a grid from two parallel lists. The names give the count, the item and the cell text; the
 * icons give the drawable shown above that text at the same index. Cells are TextViews, reused
 * when the grid passes one back.
 */
package com.bravilor.sketch;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One grid cell per app of the exit dialog: its icon above its label.
 */
public class GridviewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> appNames;
    private ArrayList<Integer> appIcons;

    public GridviewAdapter(Context context, ArrayList<String> appNames, ArrayList<Integer> appIcons) {
        this.context = context;
        this.appNames = appNames;
        this.appIcons = appIcons;
    }

    @Override
    public int getCount() {
        // The count comes from appNames only, so appIcons must be at least as long or getView
        // fails at the missing index.
        return appNames.size();
    }

    @Override
    public Object getItem(int position) {
        return appNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes any recycled view is a TextView made below. Gravity is set only on creation
        // because a reused cell keeps it.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
        }
        cell.setText(appNames.get(position));
        // The resource id goes in the top slot, drawn at its intrinsic size.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, appIcons.get(position), 0, 0);
        return cell;
    }
}
