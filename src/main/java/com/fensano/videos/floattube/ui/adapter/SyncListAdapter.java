/*
 * Builds the sync screen list: a favourites header row, one row per playlist, and a footer row
 * that starts a sync. The constructor opens a DataHelper on "db.sqlite" and the "SETTING_PRES"
 * preferences. The header reads the favourite videos from the database on every bind to show their
 * count and a thumbnail. A footer tap passes the stored access token to OnSynItemListener.
 * Playlist taps report the list and position to OnClickItemListener, and a header tap goes to
 * OnHeaderClickListener.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.lib.widget.UnderLineTextView;
import com.fensano.videos.floattube.ui.adapter.holder.PlayListOwnerHolder;

import java.util.ArrayList;

public class SyncListAdapter  extends AbsMutilAdapter {
    private ArrayList<PlayList> list;
    private LayoutInflater inflater;
    private OnClickItemListener itemClickListener;
    private OnHeaderClickListener headerListener;
    private DataHelper dbHelper;
    private SharedPreferences shared;
    private OnSynItemListener onSynItemListener;

    public OnSynItemListener getOnSynItemListener() {
        return onSynItemListener;
    }

    public void setOnSynItemListener(OnSynItemListener onSynItemListener) {
        this.onSynItemListener = onSynItemListener;
    }

    public SyncListAdapter(Context context) {
        super(context);
        // The database helper and preferences are kept for the adapter's life; header binds query
        // the helper, and footer taps read the preferences.
        dbHelper=new DataHelper(context,"db.sqlite");
        inflater= LayoutInflater.from(context);
        shared=getContext().getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE);
    }

    @Override
    protected RecyclerViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.row_sync_owner_action,parent,false);
        return new PlayListOwnerHolder(view);
    }

    @Override
    protected RecyclerViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.row_favorite_list,parent,false);
        return new FavoriteViewHolder(view);
    }

    @Override
    protected RecyclerViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.row_sync_action,parent,false);
        return new SyncViewHolder(view);
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as zero, so only the header and footer show before setList is called.
        return list==null?0:list.size();
    }

    @Override
    protected int getFooterItemCount() {
        // Always one footer, the sync action row, and one header, the favourites row, around the
        // playlists.
        return 1;
    }

    @Override
    protected int getHeaderItemCount() {
        return 1;
    }

    @Override
    protected void onBindViewContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PlayListOwnerHolder playListHolder= (PlayListOwnerHolder) holder;
        // The bound position indexes the playlist list directly.
        final PlayList playList=this.list.get(position);
        playListHolder.getTitle().setText(playList.getTitle());
        // Description visibility is set both ways because reused holders may carry a previous
        // row's state.
        if(playList.getDescription()==null||playList.getDescription().isEmpty())
            playListHolder.getDescription().setVisibility(View.GONE);
        else{
            playListHolder.getDescription().setText(playList.getDescription());
            playListHolder.getDescription().setVisibility(View.VISIBLE);
            Log.d("bullhead", "onBindViewContentItemViewHolder: count is: "+playList.getCount());
        }
        // String.valueOf turns the count into text; an int passed straight to setText would be
        // read as a string resource id.
        playListHolder.getNumberTrack().setText(String.valueOf(playList.getCount()));

        // Same thumbnail handling as elsewhere: memory cache skipped, resized to 320x180 and
        // center-cropped.
        Picasso.with(getContext())
                .load(playList.getThumbnail())
                .skipMemoryCache()
                .placeholder(R.drawable.placeholder)
                .resize(320,180)
                .centerCrop()
                .into(playListHolder.getThumb());
        // Forwards the adapter's current list and this row's bind-time position to the item
        // listener, if one is set.
        playListHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null)
                    itemClickListener.onClickItem(SyncListAdapter.this.list,position);
            }
        });
        // The check mark from the shared row layout is always hidden in this list.
        playListHolder.getCheck().setVisibility(View.GONE);
    }

    @Override
    protected void onBindViewFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onSynItemListener is used without a null check, so it must be set before the
                // footer is tapped. The token is read at tap time and is null if none was stored.
                onSynItemListener.onClickSyn(shared.getString("SETTING_APP_ACCESS_TOKEN",null));
            }
        });
    }

    @Override
    protected void onBindViewHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteViewHolder favoriteHolder= (FavoriteViewHolder) holder;
        favoriteHolder.title.setText(getContext().getResources().getString(R.string.favorite_video_title));
        favoriteHolder.moreOption.setVisibility(View.GONE);

        // CENTER_INSIDE keeps the fallback heart icon from being scaled up to fill the thumbnail.
        favoriteHolder.thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Queried on every header bind, so the count follows the database. With 3 favourites, the
        // row shows "3" and loads the thumbnail of the entry at index 2, the last one returned.
        ArrayList<VideoBean> listVideo=dbHelper.getFavoriteVideo();
        favoriteHolder.numTrack.setText(""+listVideo.size());
        // With no favourites, the heart icon is set directly; with favourites, the same icon
        // serves as placeholder and as the fallback when the thumbnail fails to load.
        if(listVideo.size()>0)
        {
            Picasso.with(getContext())
                    .load(listVideo.get(listVideo.size()-1).getVideoThumb())
                    .error(R.drawable.ic_favorite_white_24dp)
                    .placeholder(R.drawable.ic_favorite_white_24dp)
                    .centerCrop()
                    .resize(380,240)
                    .skipMemoryCache()
                    .into(favoriteHolder.thumb);
        }
        else
            favoriteHolder.thumb.setImageResource(R.drawable.ic_favorite_white_24dp);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(headerListener!=null)
                    headerListener.onClickItem();
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHeaderListener(OnHeaderClickListener headerListener) {
        this.headerListener = headerListener;
    }

    public ArrayList<PlayList> getList() {
        return list;
    }

    public void setList(ArrayList<PlayList> list) {
        this.list = list;
    }

    /**
     * Holder for the favourites header row; its public fields are filled by ButterKnife in the
     * constructor.
     */
    public class FavoriteViewHolder extends RecyclerViewHolder{
        @BindView(R.id.view_row_playlist_title)
        public TextView title;
        @BindView(R.id.view_row_playlist_number_of_track)
        public UnderLineTextView numTrack;
        @BindView(R.id.view_row_playlist_more)
        public ImageView moreOption;
        @BindView(R.id.view_row_playlist_thumbnail)
        public ImageView thumb;
        public FavoriteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The footer holder binds no child views; the whole item view is the sync tap target.
     */
    public class SyncViewHolder extends RecyclerViewHolder{

        public SyncViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnClickItemListener{
        void onClickItem(ArrayList<PlayList> list,int position);
    }
    public interface OnHeaderClickListener{
        void onClickItem();
    }
    public interface OnSynItemListener{
        /**
         * accessToken is whatever is stored under SETTING_APP_ACCESS_TOKEN, or null when nothing
         * is stored.
         */
        void onClickSyn(String accessToken);
    }
}
