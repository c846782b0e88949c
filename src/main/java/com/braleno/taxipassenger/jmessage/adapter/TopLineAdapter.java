/*
 * Banner adapter that shows each home notice's title as one line of text in a scrolling banner.
 * The library base class takes the notice list and calls onCreateHolder and onBindView for each
 * page.
 */
package com.braleno.taxipassenger.jmessage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadedex.respository.model.HomeNoticeBean;
import com.braleno.taxipassenger.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class TopLineAdapter extends BannerAdapter<HomeNoticeBean, TopLineAdapter.NoticeViewHolder> {

    public TopLineAdapter(List<HomeNoticeBean> noticeList) {
        super(noticeList);
    }

    @Override
    public NoticeViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(BannerUtils.getView(parent,R.layout.item_notice_banner));
    }

    @Override
    public void onBindView(NoticeViewHolder holder, HomeNoticeBean data, int position, int size) {
        // Two leading spaces inset the title in the row; a null title shows as the text null after
        // them.
        holder.noticeText.setText("  "+data.getTitle());
    }

    /**
     * Inner and non-static, so each holder keeps a reference to its adapter.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView noticeText;
        public NoticeViewHolder(@NonNull View view) {
            super(view);
            noticeText = view.findViewById(R.id.noticeText);
        }
    }

}
