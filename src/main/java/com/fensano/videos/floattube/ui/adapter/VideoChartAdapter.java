/*
 * Binds a list of videos to RecyclerView rows and asks a load-more listener for more items
 * whenever a row near the end is bound. The adapter runs in one of four list modes set by setType.
 * Default, suggest-list and favorites modes share typeDefault, which wires a popup menu and a like
 * button to the DataHelper database. Play-queue mode goes through typePlayQueue, which hides those
 * controls and highlights the selected row. A VideoBean whose type is "load" becomes a loading row
 * instead of a video. Callers must call setList before the RecyclerView asks for counts, and call
 * notifyDataChanged after appending items so that another load can start.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsRecyclerViewAdapter;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.ui.adapter.holder.VideoHolder;
import com.fensano.videos.floattube.ui.widget.AddPlaylistDialog;
import com.fensano.videos.floattube.util.Developer;

import java.util.ArrayList;

public class VideoChartAdapter extends AbsRecyclerViewAdapter {
    /**
     * Called from onBindViewHolder when one of the last five rows is bound; isLoading guards it so
     * it fires once per batch.
     */
    OnLoadMoreListener loadMoreListener;
    private ArrayList<Object> list;
    private OnClickItemListener listener;
    /**
     * see {@link TYPE_DEFAULT}, {@link TYPE_PLAY_QUEUE}, {@link TYPE_FAVORITE_VIDEO}, {@link TYPE_SUGGEST_LIST}
     */
    private int type = TYPE_DEFAULT;
    /**
     * List modes for type; they are unrelated to the row view types TYPE_MOVIE and TYPE_LOAD, even
     * where the values coincide.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PLAY_QUEUE = 1;
    public static final int TYPE_FAVORITE_VIDEO = 2;
    public static final int TYPE_SUGGEST_LIST = 3;
    /**
     * Play-queue row drawn highlighted; it starts at 0, so the first row is highlighted until a
     * selection is made.
     */
    private int selectedPosition;
    private OnClickMenuListener onClickMenuListener;
    /**
     * Highlighted play-queue row view, kept so the next click can restore its ripple background.
     */
    private View selectedView;
    /**
     * Created lazily and reused for every ADDQUEUE request; each send overwrites its action and
     * its VIDEO_DATA extra.
     */
    private Intent serviceIntent;
    /**
     * Opened lazily by typeDefault or handleAddToPlayList on the database db.sqlite, and shared by
     * all rows.
     */
    private DataHelper helper;
    /**
     * Text colors for the position labels of the first ten rows.
     */
    private int[] rainbow;
    private boolean isDisplayPos;
    /**
     * Row view types returned by getItemViewType and handled by onCreateViewHolder.
     */
    public final int TYPE_MOVIE = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isLoading is set when load-more fires and cleared only by notifyDataChanged;
     * isMoreDataAvailable lets the caller stop further requests.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;

    public VideoChartAdapter(Context context) {
        super(context);
        rainbow = context.getResources().getIntArray(R.array.rainbow);
    }

    public boolean isDisplayPos() {
        return isDisplayPos;
    }

    public void setDisplayPos(boolean displayPos) {
        isDisplayPos = displayPos;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Example: with 20 items, binding position 15 or later triggers load-more; further binds
        // are ignored until notifyDataChanged clears isLoading.
        if (position >= getItemCount() - 5 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows get no binding beyond what the base class does.
        if (getItemViewType(position) != TYPE_LOAD) {
            if (list.get(position) instanceof VideoBean) {
                if (getItemViewType(position) == TYPE_MOVIE) {
                    final VideoHolder mHolder = (VideoHolder) holder;
                    VideoBean bean = (VideoBean) list.get(position);
                    // A null field leaves whatever text the recycled view last showed.
                    if (bean.getVideoTitle() != null) {
                        mHolder.getTitle().setText(bean.getVideoTitle());
                    }
                    if (bean.getChannelTitle() != null) {
                        mHolder.getDescript().setText(bean.getChannelTitle());
                    }
                    if (bean.getPublishedAt() != null) {
                        mHolder.getCount().setText(Developer.convertDate(bean.getPublishedAt(), this.getContext().getResources()));
                    }
                    Picasso.with(getContext()).load(bean.getVideoThumb()).placeholder(R.drawable.placeholder).fit().into(mHolder.getThumb());
                    // Suggest-list mode recolors the text; SDK 23 and later use Context.getColor,
                    // and earlier versions use the Resources call.
                    if (type == TYPE_SUGGEST_LIST) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mHolder.getTitle().setTextColor(getContext().getColor(R.color.colorControlHighlight));
                            mHolder.getDescript().setTextColor(getContext().getColor(R.color.colorControlGrey));
                            mHolder.getCount().setTextColor(getContext().getColor(R.color.colorControlGrey));
                        } else {
                            mHolder.getTitle().setTextColor(getContext().getResources().getColor(R.color.colorControlHighlight));
                            mHolder.getDescript().setTextColor(getContext().getResources().getColor(R.color.colorControlGrey));
                            mHolder.getCount().setTextColor(getContext().getResources().getColor(R.color.colorControlGrey));
                        }
                    }
                    if (isDisplayPos) {
                        mHolder.getPos().setVisibility(View.VISIBLE);
                        // The label is the one-based position, padded to two digits below ten:
                        // position 3 shows 04 and position 9 shows 10.
                        mHolder.getPos().setText(position < 9 ? "0" + (position + 1) : (position + 1) + "");
                        // Positions 0 through 9 take the rainbow color at the same index; later
                        // rows use the secondary text color.
                        if (position <= 9) {
                            mHolder.getPos().setTextColor(rainbow[position]);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mHolder.getPos().setTextColor(getContext().getColor(R.color.textColorLightSecondary));
                            } else {
                                mHolder.getPos().setTextColor(getContext().getResources().getColor(R.color.textColorLightSecondary));
                            }
                        }
                    }

                    // Three modes share typeDefault, which then picks the menu by type; only
                    // play-queue mode uses typePlayQueue.
                    switch (type) {

                        case TYPE_FAVORITE_VIDEO:
                            typeDefault(mHolder, position);
                            break;
                        case TYPE_PLAY_QUEUE:
                            typePlayQueue(mHolder, position);
                            break;
                        case TYPE_DEFAULT:
                            typeDefault(mHolder, position);
                            break;
                        case TYPE_SUGGEST_LIST:
                            typeDefault(mHolder, position);
                            break;
                    }

                    // The listener captures the position at bind time, so rows must be rebound
                    // after the list shifts.
                    mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onClick(list, position);
                            }
                            // In play-queue mode this moves the highlight: it restores the old
                            // row's ripple, marks this row and records its position so that
                            // typePlayQueue keeps the highlight after recycling.
                            if (type == TYPE_PLAY_QUEUE) {
                                if (selectedView != null) {
                                    selectedView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ripple_cell_background));
                                }
                                selectedView = mHolder.itemView;
                                selectedView.setBackgroundColor(getContext().getResources().getColor(R.color.item_ripple));
                                selectedPosition = position;
                            }
                        }
                    });

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Throws if setList has not been called, since list starts as null.
        return list.size();
    }

    public void setList(ArrayList<Object> list) {
        this.list = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_LOAD) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.video_row_load, parent, false);
            return new LoadHolder(view);
        }
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_chart_video, parent, false);
        return new VideoHolder(view);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Wires the overflow menu and the like button of a video row; the menu is built at click time
     * from the current type.
     */
    private void typeDefault(final VideoHolder mHolder, final int position) {
        mHolder.getMoreOption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(getContext(), mHolder.getMoreOption());
                // Default and suggest modes offer adding to the play queue or to a playlist;
                // favorites mode offers playing the video or removing it from favorites.
                if (type == TYPE_DEFAULT || type == TYPE_SUGGEST_LIST) {
                    menu.getMenuInflater().inflate(R.menu.item_video_menu, menu.getMenu());
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.add_to_play_queue:
                                    // The video is sent to PlayBackService only when
                                    // Developer.isRunningService returns true; otherwise this item
                                    // does nothing here but still reaches onClickMenuListener.
                                    if (Developer.isRunningService(getContext(), PlayBackService.class)) {
                                        if (serviceIntent == null) {
                                            serviceIntent = new Intent(getContext(), PlayBackService.class);
                                        }
                                        serviceIntent.setAction("com.ytfloat.stream.music.service.action.ADDQUEUE");
                                        serviceIntent.putExtra("VIDEO_DATA", (VideoBean) list.get(position));
                                        getContext().startService(serviceIntent);
                                    }
                                    break;
                                case R.id.add_to_playlist:
                                    handleAddToPlayList((VideoBean) list.get(position));
                                    break;
                            }
                            // Called for every menu item after the built-in handling, with the
                            // current mode.
                            if (onClickMenuListener != null) {
                                onClickMenuListener.onItemClickListener(item, type);
                            }
                            return true;
                        }
                    });
                }
                if (type == TYPE_FAVORITE_VIDEO) {
                    menu.getMenuInflater().inflate(R.menu.item_favorite_menu, menu.getMenu());
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.add_to_play:
                                    if (Developer.isRunningService(getContext(), PlayBackService.class)) {
                                        if (serviceIntent == null) {
                                            serviceIntent = new Intent(getContext(), PlayBackService.class);
                                        }
                                        serviceIntent.setAction("com.ytfloat.stream.music.service.action.ADDQUEUE");
                                        serviceIntent.putExtra("VIDEO_DATA", (VideoBean) list.get(position));
                                        getContext().startService(serviceIntent);
                                    }
                                    break;
                                case R.id.delete_from_favorite:
                                    // Uses the shared helper and closes it after the delete; its
                                    // next use opens the database again.
                                    if (helper == null)
                                        helper = new DataHelper(getContext(), "db.sqlite");
                                    helper.deleteVideo((VideoBean) list.get(position));
                                    helper.close();
                                    // Removing the entry and redrawing all rows refreshes the
                                    // positions captured by each row's listeners.
                                    list.remove(position);
                                    notifyDataSetChanged();
                                    break;
                            }
                            if (onClickMenuListener != null) {
                                onClickMenuListener.onItemClickListener(item, type);
                            }
                            return true;
                        }
                    });
                }

                menu.show();
            }
        });
        // Favorite state is read from the database on every bind, so a recycled row shows the
        // current state.
        final VideoBean video = (VideoBean) list.get(position);
        if (helper == null) {
            helper = new DataHelper(getContext(), "db.sqlite");
        }
        boolean isFvrt = isVideoFvrt(video.getVideoId());
        mHolder.getFavorite().setLiked(isFvrt);
        mHolder.getFavorite().setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Adds the entry currently at position in list, but deletes the video captured at
                // bind time.
                helper.addToFavorite((VideoBean) list.get(position));
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                helper.deleteVideo(video);
            }
        });
    }

    /**
     * The dialog reads the playlists and the selected video from static setters, so both are set
     * before the dialog is constructed and shown.
     */
    private void handleAddToPlayList(VideoBean selectedVideo) {
        if (helper == null) {
            helper = new DataHelper(getContext(), "db.sqlite");
        }
        AddPlaylistDialog.setPlaylists(helper.getAllPlayList());
        AddPlaylistDialog.setSelectedVideo(selectedVideo);
        new AddPlaylistDialog(getContext()).show();
    }

    /**
     * Scans every favorite id from the database in order and returns false when there are none; it
     * needs helper already opened, which typeDefault ensures before calling.
     */
    private boolean isVideoFvrt(String videoId) {
        ArrayList<String> mFavorites = helper.getFavoriteVideoId();
        boolean isFvrt = false;
        for (String thisId : mFavorites) {
            if (thisId.equals(videoId)) {
                isFvrt = true;
                break;
            }
        }
        return isFvrt;
    }

    private void typePlayQueue(VideoHolder mHolder, int position) {
        // Play-queue rows hide the menu and like buttons and use dark text colors.
        mHolder.getMoreOption().setVisibility(View.GONE);
        mHolder.getFavorite().setVisibility(View.GONE);
        // Both branches set the background, because a recycled view may carry the highlight from
        // another row.
        if (selectedPosition == position) {
            selectedView = mHolder.itemView;
            mHolder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.item_ripple));
        } else {
            mHolder.itemView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ripple_cell_background));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mHolder.getTitle().setTextColor(getContext().getColor(R.color.textColorDarkPrimary));
            mHolder.getDescript().setTextColor(getContext().getColor(R.color.textColorDarkSecondary));
            mHolder.getCount().setTextColor(getContext().getColor(R.color.textColorDarkSecondary));
        } else {
            mHolder.getTitle().setTextColor(getContext().getResources().getColor(R.color.textColorDarkPrimary));
            mHolder.getDescript().setTextColor(getContext().getResources().getColor(R.color.textColorDarkSecondary));
            mHolder.getCount().setTextColor(getContext().getResources().getColor(R.color.textColorDarkSecondary));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A VideoBean whose type equals "load" is a loading row; every other item, including
        // entries that are not VideoBeans, is a movie row.
        if (list.get(position) instanceof VideoBean && ((VideoBean) list.get(position)).getType().equals("load")) {
            return TYPE_LOAD;
        }
        return TYPE_MOVIE;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Callers use this after appending loaded items; clearing isLoading allows the next load-more.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnClickItemListener {
        void onClick(ArrayList<Object> list, int position);
    }

    public void setOnClickMenuListener(OnClickMenuListener onClickMenuListener) {
        this.onClickMenuListener = onClickMenuListener;
    }

    /**
     * Redraws all rows so the highlight moves; this also clears isLoading.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataChanged();
    }


    public interface OnClickMenuListener {
        void onItemClickListener(MenuItem item, int type);
    }

    /**
     * Holder for loading rows; it holds no views of its own.
     */
    public class LoadHolder extends RecyclerViewHolder {

        public LoadHolder(View view) {
            super(view);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
