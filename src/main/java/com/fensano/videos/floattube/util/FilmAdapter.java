/*
 * Feeds a RecyclerView with video rows, each showing a title and a thumbnail loaded through
 * Picasso, and asks for more data as the user nears the end. The caller supplies the list with
 * setList and the listeners with the setters. Binding one of the last two rows fires onLoadMore,
 * and isLoading blocks further requests until notifyDataChanged refreshes the rows and clears it.
 * setMoreDataAvailable(false) stops the requests, and a tap passes the whole list and the row's
 * index to the click listener.
 */
package com.fensano.videos.floattube.util;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsRecyclerViewAdapter;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.ui.view.RoundedImageView;

import java.util.ArrayList;

public class FilmAdapter extends AbsRecyclerViewAdapter {

  OnClickItemListener listener;
  OnLoadMoreListener loadMoreListener;
  boolean isLoading = false, isMoreDataAvailable = true;
  private ArrayList<VideoBean> list;
  private RelativeLayout.LayoutParams params;

  public FilmAdapter(Context context) {
    super(context);
    int margin = getContext().getResources().getDimensionPixelSize(R.dimen.item_content_margin);
    // Shared by every row: full width, with a height of half of Developer.getWidthScreen(context)
    // (1080 gives 540 pixels) and the content margin on all four sides.
    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        Developer.getWidthScreen(context) / 2);
    params.setMargins(margin, margin, margin, margin);
  }

  @Override
  public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_film_dev, parent, false);

    // Replaces the params from inflation, so every row takes the fixed size set up in the
    // constructor.
    view.setLayoutParams(params);

    return new FilmHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
    super.onBindViewHolder(holder, position);

    // With 10 items, binding position 8 or 9 triggers a load; the loader must end with
    // notifyDataChanged, or isLoading stays true and no later load is requested.
    if (position >= getItemCount() - 2 && isMoreDataAvailable && !isLoading
        && loadMoreListener != null) {
      isLoading = true;
      loadMoreListener.onLoadMore();
    }

    FilmHolder filmHolder = (FilmHolder) holder;
    filmHolder.getTitle().setText(list.get(position).getVideoTitle());
    Picasso.with(getContext())
        .load(list.get(position).getVideoThumb())
        .placeholder(R.drawable.placeholder_square)
        .fit()
        .into(filmHolder.getThumb());

    // The listener field is read at tap time, so a listener set after binding still receives the
    // tap; position is the value captured when the row was bound.
    filmHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onItemClickListener(list, position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no row is bound before setList is called.
    return list == null ? 0 : list.size();
  }

  /**
   * Clearing isLoading here lets the next bind near the end request another page.
   */
  public void notifyDataChanged() {
    notifyDataSetChanged();
    isLoading = false;
  }

  public void setMoreDataAvailable(boolean moreDataAvailable) {
    isMoreDataAvailable = moreDataAvailable;
  }

  public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public void setOnClickItemListener(OnClickItemListener listener) {
    this.listener = listener;
  }

  public void setList(ArrayList<VideoBean> list) {
    this.list = list;
  }

  public interface OnLoadMoreListener {
    void onLoadMore();
  }

  public interface OnClickItemListener {
    void onItemClickListener(ArrayList<VideoBean> filmBeans, int index);
  }

  public class FilmHolder extends RecyclerViewHolder {


    @BindView(R.id.film_thumb) protected RoundedImageView thumb;
    @BindView(R.id.film_title) protected AppCompatTextView title;

    public FilmHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }

    public AppCompatTextView getTitle() {
      return title;
    }

    public RoundedImageView getThumb() {
      return thumb;
    }
  }
}
