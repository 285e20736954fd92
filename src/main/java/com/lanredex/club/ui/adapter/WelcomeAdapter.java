/*
 * Lays out onboarding tips as alternating left and right bubbles, choosing the side from the
 * adapter position.
 */
package com.lanredex.club.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.room.model.GuideStep;

import java.util.List;

public class WelcomeAdapter extends BaseQuickAdapter<GuideStep, BaseViewHolder> {


    public WelcomeAdapter(List<GuideStep> data) {
        super(R.layout.fd, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, GuideStep item) {
        int position = holder.getPosition();
        // Even positions show the left container with the tip and hide the right text.
        if (position%2==0) {
            holder.setGone(R.id.ll_left_container,true).setGone(R.id.tv_content_right,false)
                  .setText(R.id.tv_content_left,item.welcomeTips+"");
        }else {
            // Odd positions swap sides, and only these right-side bubbles send taps to the child
            // click listener.
            holder.setGone(R.id.ll_left_container,false).setGone(R.id.tv_content_right,true)
                    .setText(R.id.tv_content_right,item.welcomeTips+"")
                    .addOnClickListener(R.id.tv_content_right);
        }
    }
}
