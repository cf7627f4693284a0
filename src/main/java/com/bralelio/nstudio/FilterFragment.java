/*
 * Shows four image buttons whose backgrounds depend on an integer style type, and reports which
 * button was tapped to the hosting activity as a number from 1 to 4. The type goes into the
 * fragment's arguments under "SType" at construction, and onCreateView reads it back from there
 * before picking the drawables. Each click runs through onClick, which casts the host activity to
 * OnFilterSelectListener, so the host must implement that interface.
 */
package com.bralelio.nstudio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bravilor.sketch.cartoon.R;

public class FilterFragment extends Fragment implements View.OnClickListener{
    /**
     * Set by the one-argument constructor, then overwritten in onCreateView from the arguments,
     * which hold the same value.
     */
    int sType;
    Bitmap bitmap1,bitmap2,bitmap3,bitmap4;
    ImageButton filterButton1,filterButton2,filterButton3,filterButton4;
    /**
     * The type is kept in the arguments too, for a fragment that the system rebuilds.
     */
    public FilterFragment(){
    }
    public FilterFragment(int type){
        sType = type;
        Bundle args = new Bundle();
        args.putInt("SType", type);
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.filter_fragmnet,null);
        // Reading from the arguments covers a fragment rebuilt through the no-argument
        // constructor, where the field would still be 0; if no arguments were ever set,
        // getArguments() returns null and this call throws.
        sType = getArguments().getInt("SType");
        filterButton1 = rootView.findViewById(R.id.filter1);
        filterButton2 = rootView.findViewById(R.id.filter2);
        filterButton3 = rootView.findViewById(R.id.filter3);
        filterButton4 = rootView.findViewById(R.id.filter4);
        // Types 2 and 3 set the same drawables; any other value leaves whatever backgrounds the
        // layout gives the buttons.
        switch (sType){
            case 1:
                filterButton1.setBackgroundResource(R.drawable.pencil_1);
                filterButton2.setBackgroundResource(R.drawable.pencil_2);
                filterButton3.setBackgroundResource(R.drawable.pencil_3);
                filterButton4.setBackgroundResource(R.drawable.pencil_4);
                break;
            case 2:
                filterButton1.setBackgroundResource(R.drawable.fast_1);
                filterButton2.setBackgroundResource(R.drawable.fast_2);
                filterButton3.setBackgroundResource(R.drawable.fast_3);
                filterButton4.setBackgroundResource(R.drawable.fast_4);
                break;
            case 3:
                filterButton1.setBackgroundResource(R.drawable.fast_1);
                filterButton2.setBackgroundResource(R.drawable.fast_2);
                filterButton3.setBackgroundResource(R.drawable.fast_3);
                filterButton4.setBackgroundResource(R.drawable.fast_4);
                break;
            case 4:
                filterButton1.setBackgroundResource(R.drawable.cartoon_1);
                filterButton2.setBackgroundResource(R.drawable.cartoon_2);
                filterButton3.setBackgroundResource(R.drawable.cartoon_3);
                filterButton4.setBackgroundResource(R.drawable.cartoon_4);
                break;
        }

        // One listener serves all four buttons, and onClick tells them apart by view id.
        filterButton1.setOnClickListener(this);
        filterButton2.setOnClickListener(this);
        filterButton3.setOnClickListener(this);
        filterButton4.setOnClickListener(this);
        return rootView;
    }
    /**
     * The host activity implements this; filter is the 1-based position of the tapped button.
     */
    public interface OnFilterSelectListener{
        void onFilterSelect(int filter);
    }

    @Override
    public void onClick(View view) {
        // For example, tapping filter3 calls onFilterSelect(3); views with other ids are ignored,
        // and a host without the interface fails the cast with ClassCastException.
        switch (view.getId()){
            case R.id.filter1:
                ((OnFilterSelectListener)getActivity()).onFilterSelect(1);
                break;
            case R.id.filter2:
                ((OnFilterSelectListener)getActivity()).onFilterSelect(2);
                break;
            case R.id.filter3:
                ((OnFilterSelectListener)getActivity()).onFilterSelect(3);
                break;
            case R.id.filter4:
                ((OnFilterSelectListener)getActivity()).onFilterSelect(4);
                break;
        }
    }
}
