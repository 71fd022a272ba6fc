/*
 * Collects texts, an avatar URL, playlists and a DataHelper through chained setters; show then
 * builds the layout, hands list and helper to a PlaylistOwnerAdapter and opens an AlertDialog.
 * Values are read only when show runs, so setters called afterwards do not change an open dialog.
 * Every dismissal, by the close button or otherwise, passes the playlist list to the close
 * listener.
 */
package com.fensano.videos.floattube.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.ui.adapter.PlaylistOwnerAdapter;

import java.util.ArrayList;

/**
 * Offers the user's YouTube playlists: a tap saves or removes one through the helper; closing the
 * dialog calls the close listener.
 */
public class PickPlaylistDialog {
    private final Context context;
    private String avatarUrl, title, titleDetail;
    private ArrayList<PlayList> playLists;
    private DataHelper helper;
    private OnCloseListener onCloseListener;

    /**
     * Private so instances come from create, which starts a chain of setters that each return
     * this.
     */
    private PickPlaylistDialog(Context context) {
        this.context = context;
    }

    public static PickPlaylistDialog create(Context context) {
        return new PickPlaylistDialog(context);
    }

    public PickPlaylistDialog load(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public PickPlaylistDialog setPlayLists(ArrayList<PlayList> playLists) {
        this.playLists = playLists;
        return this;
    }

    public PickPlaylistDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PickPlaylistDialog setHelper(DataHelper helper) {
        this.helper = helper;
        return this;
    }

    public PickPlaylistDialog setTitleDetail(String titleDetail) {
        this.titleDetail = titleDetail;
        return this;
    }

    public PickPlaylistDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    public void show() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_pick_playlist, null);
        ImageView avatar = layout.findViewById(R.id.pick_playlist_avatar);
        // With no URL set the avatar view is hidden; otherwise Picasso loads the image into it
        // asynchronously.
        if (avatarUrl != null)
            Picasso.with(context).load(avatarUrl).into(avatar);
        else
            avatar.setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.pick_playlist_title)).setText(title);
        ((TextView) layout.findViewById(R.id.pick_playlist_detail)).setText(titleDetail);
        // The adapter gets the list passed to setPlayLists, and this same reference is what
        // onClose later receives.
        PlaylistOwnerAdapter adapter = new PlaylistOwnerAdapter(context);
        adapter.setList(playLists);
        adapter.setHelper(helper);
        RecyclerView recyclerView = layout.findViewById(R.id.pick_playlist_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
        layout.findViewById(R.id.pick_playlist_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Tied to dismissal rather than to the close button, so back presses and outside taps also
        // reach onClose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onCloseListener != null)
                    onCloseListener.onClose(playLists);
            }
        });
        // Each call inflates a fresh layout and opens a new dialog.
        dialog.show();
    }

    public interface OnCloseListener {
        void onClose(ArrayList<PlayList> list);
    }
}
