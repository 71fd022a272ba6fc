/*
 * Offers a dialog that adds one video to a stored playlist, to favorites, or to a playlist created
 * on the spot. Callers pass the candidate playlists and the video through static setters before
 * the dialog is shown. onCreate appends a "Favorite" entry and lists every entry with a radio
 * button. The add, cancel and create buttons are wired there too. A radio click stores the chosen
 * playlist, which addToPlaylist later reads. createPlaylistAndAdd opens a second dialog that
 * writes a new playlist, plus the video, through DataHelper.
 */
package com.fensano.videos.floattube.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.data.video.VideoBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class AddPlaylistDialog extends Dialog {
    private DataHelper dbHelper;
    /**
     * Static, so every dialog instance shares it. Each onCreate appends another Favorite entry to
     * this same list object unless setPlaylists first supplies a new list.
     */
    private static ArrayList<PlayList> mPlaylists;
    /**
     * Stays null until a radio button is clicked or a playlist is created. addToPlaylist checks
     * for null and shows a prompt instead of writing.
     */
    private PlayList selectedPlaylist;
    /**
     * Static and required before either add path runs. Both paths store it, and the create path
     * also reads its thumbnail.
     */
    private static VideoBean selectedVideo;

    public static void setPlaylists(ArrayList<PlayList> playlists) {
        // The argument must not be null, because size() is called on it for logging before it is
        // stored.
        Log.d("Robin", "setPlaylists: " + playlists.size());
        mPlaylists = playlists;
    }

    public static void setSelectedVideo(VideoBean selectedVideo) {
        AddPlaylistDialog.selectedVideo = selectedVideo;
    }

    public AddPlaylistDialog(@NonNull Context context) {
        super(context);
        // Only this constructor opens the database helper. Dialogs built with the other
        // constructors leave dbHelper null, so their add paths write nothing.
        dbHelper = new DataHelper(context, "db.sqlite");
    }

    public AddPlaylistDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AddPlaylistDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the window from the screen rather than the layout. On a 1080 by 1920 display this
        // gives 972 by 960 px.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f), (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.5f));
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_playlist, null);
        setContentView(layout);
        // The adapter reads mPlaylists directly in getItemCount, so setPlaylists must have been
        // called before the list is laid out.
        if (mPlaylists != null) {
            // Favorites are offered as a pseudo-playlist at the end of the list
            PlayList favorite = new PlayList();
            favorite.setTitle("Favorite");
            // This entry has no stored id. addToPlaylist recognises it only by its title, so any
            // stored playlist titled "Favorite" also goes to favorites.
            mPlaylists.add(favorite);
        }
        RecyclerView recyclerView = layout.findViewById(R.id.already_had_playlists);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PlayListAdapter());
        layout.findViewById(R.id.dialog_add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes even when nothing was selected; in that case only the prompt
                // toast appears.
                addToPlaylist();
                dismiss();
            }
        });
        layout.findViewById(R.id.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        layout.findViewById(R.id.dialog_create_playlist_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name-entry dialog is a separate Dialog, so it stays open after dismiss()
                // closes this list.
                createPlaylistAndAdd();
                dismiss();
            }
        });
    }

    private void createPlaylistAndAdd() {
        Dialog dialog = new Dialog(getContext());
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_create_playlist, null);
        dialog.setContentView(layout);
        EditText nameEdit = layout.findViewById(R.id.playlist_name_edit_text);
        dialog.findViewById(R.id.dialog_add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nameEdit.getText().toString().isEmpty()) {
                    nameEdit.setError("Please enter name.");
                } else {
                    if (dbHelper != null) {
                        // The id is random and can be negative. The tag and description are built
                        // from it: id 42 gives "tag42" and "user playlist with id 42".
                        int id = new Random().nextInt();
                        PlayList playList = new PlayList(id, 0L, "user",
                                nameEdit.getText().toString(),
                                "user",
                                "tag" + id, "user playlist with id " + id,
                                new Date().toString(), selectedVideo.getVideoThumb());
                        dbHelper.createPlaylist(playList);
                        selectedPlaylist = playList;
                        // The new playlist becomes the selection, and the video is stored under
                        // its id narrowed to int.
                        dbHelper.addToPlaylist(selectedVideo, (int) selectedPlaylist.getId());
                        Toast.makeText(getContext(), "Playlist created with one selected video.", Toast.LENGTH_SHORT).show();
                        // Closes only after a successful write. An empty name sets an error on the
                        // field instead, and a null dbHelper leaves the dialog open.
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void addToPlaylist() {
        if (selectedPlaylist == null) {
            Toast.makeText(getContext(), "Please select a playlist.", Toast.LENGTH_SHORT).show();
        } else {
            if (dbHelper != null) {
                // Matches the pseudo-entry added in onCreate by its title, since that entry
                // carries no id.
                if (selectedPlaylist.getTitle().equals("Favorite")) {
                    dbHelper.addToFavorite(selectedVideo);
                    Toast.makeText(getContext(), "Added to favorites.", Toast.LENGTH_SHORT).show();
                } else {
                    // The playlist id is narrowed from long to int before the write.
                    dbHelper.addToPlaylist(selectedVideo, (int) selectedPlaylist.getId());
                    Toast.makeText(getContext(), "Videos added to playlist.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlaylistHolder> {

        /**
         * Position of the checked row in mPlaylists; -1 means no row is checked.
         */
        private int selectedIndex = -1;

        @NonNull
        @Override
        public PlaylistHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new PlaylistHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_add_playlist, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PlaylistHolder playlistHolder, int i) {
            playlistHolder.playlistTitle.setText(mPlaylists.get(i).getTitle());
            // Rows are recycled, so the radio button is set explicitly either way. Otherwise a
            // reused row could keep a stale check.
            if (selectedIndex == i)
                playlistHolder.radioButton.setChecked(true);
            else
                playlistHolder.radioButton.setChecked(false);
        }

        @Override
        public int getItemCount() {
            return mPlaylists.size();
        }

        class PlaylistHolder extends RecyclerView.ViewHolder {
            TextView playlistTitle;
            RadioButton radioButton;

            public PlaylistHolder(@NonNull View itemView) {
                super(itemView);
                playlistTitle = itemView.findViewById(R.id.dialog_playlist_title);
                radioButton = itemView.findViewById(R.id.dialog_check_playlist_check);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores both the playlist and its position, then rebinds every row so
                        // only the clicked radio button stays checked.
                        selectedPlaylist = mPlaylists.get(getAdapterPosition());
                        selectedIndex = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
