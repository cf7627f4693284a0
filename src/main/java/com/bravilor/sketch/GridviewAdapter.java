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
    private ArrayList<String> listCountry;
    private ArrayList<Integer> listFlag;

    public GridviewAdapter(Context context, ArrayList<String> listCountry, ArrayList<Integer> listFlag) {
        this.context = context;
        this.listCountry = listCountry;
        this.listFlag = listFlag;
    }

    @Override
    public int getCount() {
        return listCountry.size();
    }

    @Override
    public Object getItem(int position) {
        return listCountry.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
        }
        cell.setText(listCountry.get(position));
        cell.setCompoundDrawablesWithIntrinsicBounds(0, listFlag.get(position), 0, 0);
        return cell;
    }
}
