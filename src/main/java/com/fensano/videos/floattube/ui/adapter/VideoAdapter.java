/*
 * Binds a mixed list of objects into a RecyclerView: VideoBean rows show title, channel, relative
 * publish date and thumbnail, and beans whose type is "load" show a progress row. The mode set
 * through setType decides row behaviour. The default, suggestion and favorite modes wire an
 * overflow popup menu and a like button backed by a DataHelper database, while play-queue mode
 * hides both and highlights one selected row. Binding near the end asks a load-more listener for
 * data, and isLoading blocks repeat requests until notifyDataChanged clears it.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class VideoAdapter extends AbsRecyclerViewAdapter {


    /**
     * Display modes chosen with setType; they change row colours, which popup menu appears and
     * whether tapping highlights a row.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PLAY_QUEUE = 1;
    public static final int TYPE_FAVORITE_VIDEO = 2;
    public static final int TYPE_SUGGEST_LIST = 3;

    private int type = TYPE_DEFAULT;


    /**
     * May hold objects other than VideoBean, which binding skips; it must be set before the first
     * layout because getItemCount reads its size directly.
     */
    private ArrayList<Object> list;
    private OnClickItemListener listener;

    /**
     * One colour per rank, loaded from a resource array and indexed by position for the first ten
     * numbered rows.
     */
    private int[] rainbow;
    private boolean isDisplayPos;

    private OnClickMenuListener onClickMenuListener;

    /**
     * Created on first use and reused for every queue request, with its action and extra set again
     * each time.
     */
    private Intent serviceIntent;
    /**
     * Opened by whichever method first needs the database, then shared by the popup actions,
     * favorite lookup and like button.
     */
    private DataHelper helper;

    /**
     * The play-queue row currently highlighted, kept so that the next click can restore its ripple
     * background.
     */
    private View selectedView;

    /**
     * Starts at 0, so in play-queue mode the first row is highlighted until another is chosen.
     */
    private int selectedPosition;

    public boolean isDisplayPos() {
        return isDisplayPos;
    }

    public void setDisplayPos(boolean displayPos) {
        isDisplayPos = displayPos;
    }

    public VideoAdapter(Context context) {
        super(context);
        // Read once so that binding can index the colours without looking up the resource for
        // every row.
        rainbow = context.getResources().getIntArray(R.array.rainbow);
    }

    /**
     * Passes the playlists and the chosen video to AddPlaylistDialog through static setters, which
     * run before the dialog is constructed and shown.
     */
    private void handleAddToPlayList(VideoBean video) {
        // ask for select a playlist...
        if (helper == null) {
            helper = new DataHelper(getContext(), "db.sqlite");
        }
        AddPlaylistDialog.setPlaylists(helper.getAllPlayList());
        AddPlaylistDialog.setSelectedVideo(video);
        new AddPlaylistDialog(getContext()).show();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Prefetch trigger: with 20 items, binding position 15 or later calls onLoadMore.
        // isLoading then stays true until notifyDataChanged, so further scrolling does not request
        // again, and setMoreDataAvailable(false) stops requests until it is set back to true.
        if (position >= getItemCount() - 5 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Load rows and non-video entries get nothing beyond the prefetch check above.
        if (getItemViewType(position) == TYPE_LOAD) {
            return;
        }
        if (!(list.get(position) instanceof VideoBean)) {
            return;
        }
        if (getItemViewType(position) != TYPE_MOVIE) {
            return;
        }

        final VideoHolder mHolder = (VideoHolder) holder;
        final VideoBean video = ((VideoBean) list.get(position));

        if (video.getVideoTitle() != null) {
            mHolder.getTitle().setText(video.getVideoTitle());
        }

        if (video.getChannelTitle() != null) {
            mHolder.getDescript().setText(video.getChannelTitle());
        }

        if (video.getPublishedAt() != null) {
            mHolder.getCount().setText(Developer.convertDate(video.getPublishedAt(), getContext().getResources()));
        }

        // fit() sizes the image to the thumbnail view's measured bounds.
        Picasso.with(getContext()).load(video.getVideoThumb())
                .placeholder(R.drawable.placeholder).fit().into(mHolder.getThumb());
        // Suggestion rows use highlight and grey text colours. Context.getColor exists from API
        // 23, so older devices use Resources.getColor instead.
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
            // The rank label has two digits up to 10: position 0 shows "01", 8 shows "09" and 9
            // shows "10". From position 10 on it is the plain number, for example "11".
            mHolder.getPos().setText((position < 9 ? "0" + (position + 1) : (position + 1) + ""));
            // Positions 0 to 9 take their colour from the rainbow array; later rows use the
            // secondary text colour.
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
        // Favorite and suggestion modes reuse the default wiring, and typeDefault then picks the
        // menu according to the mode.
        switch (type) {
            case TYPE_DEFAULT:
                typeDefault(mHolder, position);
                break;
            case TYPE_PLAY_QUEUE:
                typePlayQueue(mHolder, position);
                break;
            case TYPE_FAVORITE_VIDEO:
                typeDefault(mHolder, position);
                break;
            case TYPE_SUGGEST_LIST:
                typeDefault(mHolder, position);
                break;
        }

        // The position is captured at bind time, so the listener receives the index this row had
        // when it was last bound.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(list, position);
                }
                // In play-queue mode a click also moves the highlight: the previous row goes back
                // to the ripple drawable and this row gets the solid highlight colour.
                if (type == TYPE_PLAY_QUEUE) {
                    if (selectedView != null) {
                        selectedView.setBackgroundDrawable(getContext()
                                .getResources().getDrawable(R.drawable.ripple_cell_background));
                    }
                    selectedView = mHolder.itemView;
                    selectedView.setBackgroundColor(getContext().getResources().getColor(R.color.item_ripple));
                    selectedPosition = position;
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<Object> list) {
        this.list = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only load rows get the progress layout; every other view type, including non-video
        // entries, inflates the video layout.
        if (viewType == TYPE_LOAD) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.video_row_load, parent, false);
            return new LoadHolder(view);
        }
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_video, parent, false);
        return new VideoHolder(view);
    }


    /**
     * Wires the overflow menu and like button for the default, suggestion and favorite modes. The
     * menu resource and its actions depend on the current mode, which is read when the menu opens.
     */
    private void typeDefault(final VideoHolder mHolder, final int position) {
        mHolder.getMoreOption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu menu = new PopupMenu(getContext(), mHolder.getMoreOption());
                if (type == TYPE_DEFAULT || type == TYPE_SUGGEST_LIST) {
                    menu.getMenuInflater().inflate(R.menu.item_video_menu, menu.getMenu());
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.add_to_playlist:
                                    handleAddToPlayList((VideoBean) list.get(position));
                                    break;
                                case R.id.add_to_play_queue:
                                    // The queue request is sent only when the playback service is
                                    // already running; otherwise the item does nothing here,
                                    // though the menu listener below is still called.
                                    if (Developer.isRunningService(getContext(), PlayBackService.class)) {
                                        if (serviceIntent == null)
                                            serviceIntent = new Intent(getContext(), PlayBackService.class);
                                        serviceIntent.setAction("com.ytfloat.stream.music.service.action.ADDQUEUE");
                                        serviceIntent.putExtra("VIDEO_DATA", (VideoBean) list.get(position));
                                        getContext().startService(serviceIntent);
                                    }
                                    break;
                            }
                            // Called after the built-in action for every menu item, with the
                            // current mode.
                            if (onClickMenuListener != null)
                                onClickMenuListener.onItemClickListener(menuItem, type);
                            return true;
                        }
                    });
                }
                if (type == TYPE_FAVORITE_VIDEO) {
                    menu.getMenuInflater().inflate(R.menu.item_favorite_menu, menu.getMenu());
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.add_to_play:
                                    if (Developer.isRunningService(getContext(), PlayBackService.class)) {
                                        if (serviceIntent == null)
                                            serviceIntent = new Intent(getContext(), PlayBackService.class);
                                        serviceIntent.setAction("com.ytfloat.stream.music.service.action.ADDQUEUE");
                                        serviceIntent.putExtra("VIDEO_DATA", (VideoBean) list.get(position));
                                        getContext().startService(serviceIntent);
                                    }
                                    break;
                                case R.id.delete_from_favorite:

                                    // Uses the shared helper; once closed, its next use opens the
                                    // database again.
                                    if (helper == null)
                                        helper = new DataHelper(getContext(), "db.sqlite");
                                    // After deleting, the helper is closed at once. Removing the
                                    // entry and calling notifyDataSetChanged rebinds every row, so
                                    // the positions captured by listeners match the shortened
                                    // list.
                                    helper.deleteVideo((VideoBean) list.get(position));
                                    helper.close();
                                    list.remove(position);
                                    notifyDataSetChanged();
                                    break;
                            }
                            if (onClickMenuListener != null)
                                onClickMenuListener.onItemClickListener(menuItem, type);
                            return true;
                        }
                    });
                }
                menu.show();
            }
        });
        // Opened here because isVideoFvrt and the like listener both use the helper.
        if (helper == null)
            helper = new DataHelper(getContext(), "db.sqlite");

        final VideoBean video = (VideoBean) list.get(position);
        // The favorite state is recomputed on each bind by scanning every stored favorite id.
        boolean isFavourite = isVideoFvrt(video.getVideoId());
        mHolder.getFavorite().setLiked(isFavourite);
        mHolder.getFavorite().setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Liking reads the entry at the bound position, while unliking deletes the bean
                // captured at bind time.
                helper.addToFavorite((VideoBean) list.get(position));
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                helper.deleteVideo(video);
            }
        });
    }

    /**
     * Linear search over the stored favorite ids; returns false when none match, including when
     * none are stored.
     */
    private boolean isVideoFvrt(String videoId) {
        boolean isFvrt = false;
        for (String id : helper.getFavoriteVideoId()) {
            if (id.equals(videoId)) {
                isFvrt = true;
                break;
            }
        }
        return isFvrt;
    }

    /**
     * Shows the filled heart when fvrt is true and the outline otherwise; the view passed in must
     * be an ImageView.
     */
    private void updateIcon(final View addToFav, final boolean fvrt) {
        ((ImageView) addToFav).setImageResource(fvrt ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
    }

    /**
     * Queue rows hide the menu and like button and use dark text. The highlight is reapplied from
     * selectedPosition because recycled views would otherwise keep a stale background.
     */
    private void typePlayQueue(VideoHolder mHolder, final int position) {
        mHolder.getMoreOption().setVisibility(View.GONE);
        mHolder.getFavorite().setVisibility(View.GONE);


        // Rebinding the selected row also points selectedView at the view that now shows it.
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

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * View-type ids, separate from the mode constants even though both sets start at 0.
     */
    public final int TYPE_MOVIE = 0;
    public final int TYPE_LOAD = 1;

    @Override
    public int getItemViewType(int position) {
        // A VideoBean whose type equals "load" is the progress placeholder; everything else,
        // including non-VideoBean objects, is a normal row.
        return (list.get(position) instanceof VideoBean && ((VideoBean) list.get(position)).getType().equals("load")) ? TYPE_LOAD : TYPE_MOVIE;
    }

    boolean isLoading;
    boolean isMoreDataAvailable = true;

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Used after appending loaded data; besides refreshing, it clears isLoading so the next
     * prefetch can fire.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    OnLoadMoreListener loadMoreListener;

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public class LoadHolder extends RecyclerViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }

    public interface OnClickItemListener {
        void onClick(ArrayList<Object> list, int position);
    }

    public interface OnClickMenuListener {
        void onItemClickListener(MenuItem menuItem, int type);
    }

    public void setOnClickMenuListener(OnClickMenuListener listener) {
        this.onClickMenuListener = listener;
    }

    /**
     * Moves the play-queue highlight and rebinds every row so the old row loses it; as a side
     * effect it also clears isLoading.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataChanged();
    }
}
