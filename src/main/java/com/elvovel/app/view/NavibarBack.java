/*
 * Binds the layout's back button and title view for an activity: tapping back finishes the
 * activity with a slide-right animation, and the title can be set from text or a string resource
 * id.
 */
package com.elvovel.app.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovel.R;

public class NavibarBack {
    private Activity mActivity;
    public ImageView btn_back;
    public TextView tvTitle;

    public NavibarBack(Activity context) {
        mActivity = context;
        init();
    }

    /**
     * Must run after the activity's content view is set; otherwise the views are not found and
     * setting the click listener fails.
     */
    private void init() {
        btn_back = (ImageView) mActivity.findViewById(R.id.btn_back);
        tvTitle = (TextView) mActivity.findViewById(R.id.tv_title);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
                // Called after finish so the closing screen plays the right-slide exit animation.
                mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(int stringID) {
        tvTitle.setText(stringID);
    }

}
