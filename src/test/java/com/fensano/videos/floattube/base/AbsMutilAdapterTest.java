/*
 * Checks how SyncListAdapter lays out its positions: a header, one content row per playlist, and a
 * footer. With no playlist list set it has two rows, the second being the sync row. With three
 * stored playlists it has five, and the header shows the favourite count. Content clicks report
 * the playlist index without the header row, and a footer click reports the token read from
 * settings.
 */
package com.fensano.videos.floattube.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;

import com.fensano.videos.floattube.AppTestBase;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.ui.adapter.SyncListAdapter;
import com.fensano.videos.floattube.ui.adapter.holder.PlayListOwnerHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AbsMutilAdapterTest extends AppTestBase {

    @Test
    public void headerContentAndFooterPositions() {
        // The application context is wrapped in AppTheme so that the adapter's rows can inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Stored under the settings key that the footer's sync click reads; the same value is
        // checked at the end.
        context.getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE).edit()
                .putString("SETTING_APP_ACCESS_TOKEN", "tok").commit();
        DataHelper helper = new DataHelper(context, "db.sqlite");
        // Two favourites, so the header later shows "2".
        for (String id : new String[]{"a", "b"}) {
            helper.addToFavorite(new VideoBean(id, id, "", "thumb", "c", "00:00", "2020-01-01T00:00:00Z", 0));
        }
        for (int id = 1; id <= 3; id++) {
            helper.createPlaylist(new PlayList(id, 0L, "user", "List " + id, "user", "tag", "about " + id, "now", "t"));
        }
        SyncListAdapter adapter = new SyncListAdapter(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        layOut(list);
        // With no playlists set there are two rows, and position 1 is the sync row.
        assertEquals(2, adapter.getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof SyncListAdapter.SyncViewHolder);

        adapter.setList(helper.getAllPlayList());
        adapter.notifyDataSetChanged();
        layOut(list);
        // Three playlists plus the header and the footer give 5.
        assertEquals(5, adapter.getItemCount());
        SyncListAdapter.FavoriteViewHolder header = (SyncListAdapter.FavoriteViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("2", header.numTrack.getText().toString());
        // Adapter position p shows stored playlist p - 1, so positions 1 to 3 show "List 1" to
        // "List 3".
        for (int position = 1; position <= 3; position++) {
            assertEquals(AbsMutilAdapter.TYPE_CONTENT, adapter.getItemViewType(position));
            PlayListOwnerHolder row = (PlayListOwnerHolder) list.findViewHolderForAdapterPosition(position);
            assertEquals("List " + position, row.getTitle().getText().toString());
        }
        final int[] clicked = {-1};
        adapter.setOnClickItemListener(new SyncListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(ArrayList<PlayList> playLists, int position) {
                clicked[0] = position;
            }
        });
        final String[] token = {null};
        adapter.setOnSynItemListener(new SyncListAdapter.OnSynItemListener() {
            @Override
            public void onClickSyn(String accessToken) {
                token[0] = accessToken;
            }
        });
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Tapping position 3 reports 2, the index into the playlist list (3 minus the header row).
        assertEquals(2, clicked[0]);
        assertEquals(AbsMutilAdapter.TYPE_FOOTER, adapter.getItemViewType(4));
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The footer click passes on the token that was stored in settings.
        assertEquals("tok", token[0]);
        helper.close();
    }
}
