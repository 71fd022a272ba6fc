/*
 * Feeds a RecyclerView with one header row and a queue of video rows, with no footer. The header
 * shows the current video's title, detail line, collapsible description and share button. The
 * header text is kept in adapter fields filled by the setters. The setters also push the text
 * straight into the header views that the VideoInfo constructor hands back to the adapter, so
 * updates show without a rebind. The highlighted queue row is tracked through selectedPosition and
 * selectedView. setSelectedPosition changes it with a full rebind, and a tap moves it directly and
 * reports the list and position to OnClickItemListener.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsMutilAdapter;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.ui.adapter.holder.VideoHolder;
import com.fensano.videos.floattube.util.Developer;

import java.util.ArrayList;

public class PlayQueueAdapter extends AbsMutilAdapter{
    /**
     * Queue entries are held as Object and cast to VideoBean when bound, so any other element type
     * fails at bind time.
     */
    private ArrayList<Object> list;
    private OnClickItemListener listener;
    /**
     * Starts at 0, so the row bound with position 0 is highlighted until setSelectedPosition or a
     * tap changes it.
     */
    private int selectedPosition;
    /**
     * The last highlighted item view, kept so a tap can restore its normal background without
     * rebinding every row.
     */
    private View selectedView;
    /**
     * True while the description is hidden; it lives in the adapter, so every VideoInfo holder
     * toggles the same flag.
     */
    private boolean isCollapse=true;
    private String video_title;
    private String video_descript;
    private String video_detail;
    /**
     * The header views below are copied in by the most recent VideoInfo constructor, letting the
     * setters update the visible header immediately.
     */
    private TextView playVideoDescript;
    private TextView playVideoTitle;
    private TextView playVideoDetail;
    private ImageView playVideoShare;
    private ImageView playVideoCollapse;
    private View.OnClickListener shareListener;
    public PlayQueueAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemCount() {
        // Reads list without a null check, so setList must be called before the RecyclerView asks
        // for item counts.
        return list.size();
    }

    @Override
    protected RecyclerViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.view_video_detail,parent,false);
        return new VideoInfo(view);
    }

    @Override
    protected RecyclerViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_video,parent,false);
        return new VideoHolder(view);
    }

    @Override
    protected void onBindViewHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Applies the cached header text on every bind; a field never set by its setter stays null
        // and leaves that text empty.
        VideoInfo info= (VideoInfo) holder;
        info.getVideoTitle().setText(video_title);
        info.getVideoDetail().setText(video_detail);
        info.getVideoDescript().setText(video_descript);
        // The share listener is attached only once one has been set; setShareListener ignores
        // null, so an attached listener is never removed here.
        if(shareListener!=null)
            info.getShare().setOnClickListener(shareListener);
    }

    @Override
    protected void onBindViewFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected int getHeaderItemCount() {
        // Exactly one header row, the video detail block; getFooterItemCount returns 0, so no
        // footer is declared.
        return 1;
    }

    @Override
    protected void onBindViewContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoHolder mHolder= (VideoHolder) holder;
        // The bound position is used directly as the index into the queue list.
        VideoBean bean= (VideoBean) list.get(position);

        // Null fields are skipped rather than cleared, so a reused holder keeps whatever text it
        // last showed for that field.
        if(bean.getVideoTitle()!=null)
            mHolder.getTitle().setText(bean.getVideoTitle());
        if(bean.getChannelTitle()!=null)
            mHolder.getDescript().setText(bean.getChannelTitle());
        if(bean.getPublishedAt()!=null)
            mHolder.getCount().setText(Developer.convertDate(bean.getPublishedAt(),getContext().getResources()));
        // fit() scales the thumbnail to the ImageView's measured size; the placeholder shows while
        // loading.
        Picasso.with(getContext())
                .load(bean.getVideoThumb())
                .placeholder(R.drawable.placeholder)
                .fit()
                .into(mHolder.getThumb());
        // Queue rows reuse the general video row layout but hide its more-option and favourite
        // controls.
        mHolder.getMoreOption().setVisibility(View.GONE);
        mHolder.getFavorite().setVisibility(View.GONE);

        // Besides painting the highlight, this records the view so the tap handler can
        // un-highlight it later.
        if(selectedPosition==position)
        {
            selectedView=mHolder.itemView;
            mHolder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.item_ripple));
        }
        else {
            mHolder.itemView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ripple_cell_background));
        }
        // Context.getColor exists from API 23 on; older devices read the same colours through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mHolder.getTitle().setTextColor(getContext().getColor(R.color.colorControlHighlight));
            mHolder.getDescript().setTextColor(getContext().getColor(R.color.colorControlGrey));
            mHolder.getCount().setTextColor(getContext().getColor(R.color.colorControlGrey));
        }
        else{
            mHolder.getTitle().setTextColor(getContext().getResources().getColor(R.color.colorControlHighlight));
            mHolder.getDescript().setTextColor(getContext().getResources().getColor(R.color.colorControlGrey));
            mHolder.getCount().setTextColor(getContext().getResources().getColor(R.color.colorControlGrey));
        }
        // A tap first reports the whole list and this row's bind-time position, then moves the
        // highlight from the previous view to this one. It updates selectedPosition so the
        // highlight is kept on later binds.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)
                    listener.onClick(list,position);
                if(selectedView!=null)
                {
                    selectedView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ripple_cell_background));
                }
                selectedView=mHolder.itemView;
                selectedView.setBackgroundColor(getContext().getResources().getColor(R.color.item_ripple));
                selectedPosition=position;
            }
        });
    }

    /**
     * Null is ignored, so the previous title stays; otherwise the live header view, if created, is
     * updated now and the value is kept for later binds.
     */
    public void setVideoTitle(String video_title) {
        if(video_title==null)
            return;
        if(playVideoTitle!=null)
            playVideoTitle.setText(video_title);
        this.video_title = video_title;
    }

    public void setShareListener(View.OnClickListener shareListener) {
        if(shareListener==null)
            return;
        if(playVideoShare!=null)
            playVideoShare.setOnClickListener(shareListener);
        this.shareListener = shareListener;
    }

    /**
     * Same pattern as setVideoTitle: null keeps the old description, otherwise it updates the live
     * view and the cache.
     */
    public void setVideoDescript(String video_descript) {
        if(video_descript==null)
            return;
        if(playVideoDescript!=null)
            playVideoDescript.setText(video_descript);
        this.video_descript = video_descript;
    }

    /**
     * Same pattern as setVideoTitle for the detail line.
     */
    public void setVideoDetail(String video_detail) {
        if(video_detail==null)
            return;
        if(playVideoDetail!=null)
            playVideoDetail.setText(video_detail);
        this.video_detail = video_detail;
    }

    /**
     * Rebinds every row so the highlight and selectedView follow the new position.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener listener)
    {
        this.listener=listener;
    }

    public void setList(ArrayList<Object> list) {
        this.list = list;
    }

    /**
     * Receives the full queue list and the position of the tapped row.
     */
    public interface OnClickItemListener{
        void onClick(ArrayList<Object> list,int position);
    }


    /**
     * Header holder. Its constructor binds the views with ButterKnife and exposes them to the
     * adapter fields used by the setters.
     */
    public class VideoInfo extends RecyclerViewHolder{

        @BindView(R.id.view_video_details_title)
        protected TextView videoTitle;
        @BindView(R.id.view_video_details_views)
        protected TextView videoDetail;
        @BindView(R.id.view_video_details_description)
        protected TextView videoDescript;
        @BindView(R.id.view_video_details_share)
        protected ImageView share;
        @BindView(R.id.view_video_details_collapse_expand_icon)
        protected ImageView collapse;
        public VideoInfo(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            playVideoTitle=videoTitle;
            playVideoDetail=videoDetail;
            playVideoDescript=videoDescript;
            playVideoShare=share;
            playVideoCollapse=collapse;
            // Each tap flips the shared isCollapse flag, shows or hides the description, and swaps
            // the icon between expand-less and expand-more. Example: starting collapsed, the first
            // tap shows the description and sets isCollapse to false.
            collapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isCollapse)
                    {
                        videoDescript.setVisibility(View.VISIBLE);
                        collapse.setImageDrawable(PlayQueueAdapter.this.getContext().getResources().getDrawable(R.drawable.ic_expand_less_white_24dp));
                        isCollapse=false;
                    }
                    else {
                        videoDescript.setVisibility(View.GONE);
                        collapse.setImageDrawable(PlayQueueAdapter.this.getContext().getResources().getDrawable(R.drawable.ic_expand_more_white_24dp));
                        isCollapse=true;
                    }
                    // Triggers a full rebind after the toggle, which reapplies the header text
                    // from the cached fields.
                    notifyDataSetChanged();
                }
            });
        }

        public TextView getVideoTitle() {
            return videoTitle;
        }

        public TextView getVideoDetail() {
            return videoDetail;
        }

        public TextView getVideoDescript() {
            return videoDescript;
        }

        public ImageView getShare() {
            return share;
        }
    }
}
