/*
 * Both values travel in the arguments bundle. A dialog recreated through the empty constructor,
 * for example after rotation, therefore still reads them in onCreateView. The whole content is a
 * single ImageView.
 */
package com.bravilor.sketch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * Promotion dialog: shows the image res; a tap opens the store page of link and closes it.
 */
public class PropDialogFragment extends DialogFragment {
    String link;
    int res;

    /**
     * Needed so the framework can recreate the fragment; the arguments are restored separately.
     */
    public PropDialogFragment() {
    }

    public PropDialogFragment(String link, int res) {
        Bundle args = new Bundle();
        args.putString("link", link);
        args.putInt("res", res);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are filled here from the arguments rather than in the constructor, so they
        // hold after recreation as well.
        link = getArguments().getString("link");
        res = getArguments().getInt("res");
        // Asked for before any content is returned, while the window feature can still be changed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(res);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + link));
                startActivity(intent);
                // Closes the dialog once the store page has been requested.
                dismiss();
            }
        });
        return imageView;
    }
}
