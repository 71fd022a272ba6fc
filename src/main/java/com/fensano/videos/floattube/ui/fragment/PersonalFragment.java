/*
 * Shows the playlists saved in the local database and imports the user's own YouTube playlists
 * after a Google sign-in. Tapping the sync entry launches the sign-in screen, and onActivityResult
 * passes its result to handleSignInResult. That method hands the chosen account to OauthHandler,
 * with this fragment as its OauthCallbacks. A token arriving in tokenSuccessful starts LoadData,
 * which fetches the account's playlists off the main thread behind a spinner and then offers them
 * in a pick dialog. Closing that dialog calls update, which reloads the list from the same
 * DataHelper that the adapter and dialog use and that onDestroy closes.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.accounts.Account;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsMainFragment;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.oauth.OauthCallbacks;
import com.fensano.videos.floattube.data.oauth.OauthHandler;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.lib.widget.OverScrollDecoratorHelper;
import com.fensano.videos.floattube.ui.adapter.SyncListAdapter;
import com.fensano.videos.floattube.ui.widget.PickPlaylistDialog;
import com.fensano.videos.floattube.util.Developer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements OauthCallbacks so that token results from OauthHandler come back into this fragment.
 */
public class PersonalFragment extends AbsMainFragment implements OauthCallbacks {
    @BindView(R.id.rv_play_queue_list)
    protected RecyclerView queueView;
    @BindView(R.id.rv_sync_list)
    protected RecyclerView syncView;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    private ArrayList<PlayList> syncPlaylist, favoritePlaylist;
    /**
     * Opened on "db.sqlite" in onCreate and closed in onDestroy, so update must not run after
     * onDestroy.
     */
    private DataHelper dbHelper;
    private SyncListAdapter adapter;
    private ProgressDialog progressDialog;
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/youtube";
    /**
     * Ties the intent started in getOauthToken to the branch in onActivityResult that reads the
     * sign-in result.
     */
    private static final int SIGN_IN_RC = 100;


    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_personal);
        // Binding fills toolbar and syncView from getView(), so it has to come before the first
        // use of those fields below.
        ButterKnife.bind(this, getView());
        toolbar.setTitle(getString(R.string.tab_my_video));
        toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        dbHelper = new DataHelper(getContext(), "db.sqlite");
        favoritePlaylist = new ArrayList<>();
        adapter = new SyncListAdapter(getContext());
        // The first contents come straight from the database; later changes arrive only through
        // update.
        adapter.setList(dbHelper.getAllPlayList());
        adapter.setOnSynItemListener(new SyncListAdapter.OnSynItemListener() {
            @Override
            public void onClickSyn(String token) {
                pickUserAccount();
            }
        });
        adapter.setFirstOnly(false);
        adapter.enableAnim(false);
        syncView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(syncView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        syncView.setAdapter(adapter);
        syncView.setHasFixedSize(true);
        syncView.setNestedScrollingEnabled(false);
        initToolbarMenu(toolbar);
        // Built once and reused by every LoadData run; it cannot be cancelled, so it stays up
        // until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait..");
        progressDialog.setMessage("Sync your Youtube playlist ...");
        adapter.setOnClickItemListener(new SyncListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(ArrayList<PlayList> list, int pos) {
                // A playlist whose category is "user" opens NormalPlaylistFragment with the whole
                // PlayList object; any other category, such as an imported one, opens
                // PlayListFragment with only its id and title.
                if (list.get(pos).getCate().equals("user"))
                    start(NormalPlaylistFragment.newInstance(list.get(pos)));
                else
                    start(PlayListFragment.newInstance(list.get(pos).getPlaylistId(), list.get(pos).getTitle()));
            }
        });
        adapter.setHeaderListener(new SyncListAdapter.OnHeaderClickListener() {
            @Override
            public void onClickItem() {
                // The header row of the list leads to the favourites screen.
                start(FavoriteFragment.newInstance());
            }
        });
    }

    /**
     * Builds sign-in options that also ask for the email and a client bound to the activity, then
     * starts the sign-in screen; the answer only comes back later through onActivityResult with
     * SIGN_IN_RC.
     */
    private void getOauthToken() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, SIGN_IN_RC);
    }

    /**
     * On success with a non-null account it creates an OauthHandler and keeps no reference to it,
     * so all further progress depends on its callbacks. A success without an account does nothing,
     * and a failure only shows a toast.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) {

            //Signing in was successful, first we need the user's Google account from the result
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                Account mAccount = acct.getAccount();
                new OauthHandler(mAccount, this);
            }
        } else {
            //If sign in fails, display a message to the user
            Toast.makeText(getActivity(), "Sign in error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void tokenSuccessful(String token) {
        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        new LoadData(token).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void tokenError(String error) {

    }

    @Override
    public void startSignInActivity(UserRecoverableAuthException e) {
        // May be called off the main thread, which is why handleException posts its work to the UI
        // thread.
        handleException(e);
    }

    /**
     * Fetches the signed-in account's playlists on a background thread and shows the result on the
     * UI thread; a null result means the request failed.
     */
    private class LoadData extends AsyncTask<Void, Void, PlaylistListResponse> {
        protected String token;

        LoadData(String token) {
            this.token = token;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * The request initializer adds nothing, because authorization is attached to this one
         * request through setOauthToken. setMine(true) limits the list to playlists owned by the
         * token's account, and the part string asks for both snippet and contentDetails.
         */
        @Override
        protected PlaylistListResponse doInBackground(Void... voids) {
            //setup YouTube
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory factory = new AndroidJsonFactory();
            PlaylistListResponse res = null;
            try {
                res = new YouTube.Builder(transport, factory, new HttpRequestInitializer() {
                    @Override
                    public void initialize(HttpRequest request) throws IOException {
                    }
                }).setApplicationName("SoundSync").build()
                        .playlists().list("snippet,contentDetails")
                        .setOauthToken(token)
                        .setMine(true)
                        .setKey("YOUR_API_KEY")
                        .execute();
            } catch (IOException ex) {
                // a failed request leaves the response null
            }
            return res;
        }

        @Override
        protected void onPostExecute(PlaylistListResponse playlistListResponse) {
            // Dismissed first, so every outcome below clears the spinner.
            progressDialog.dismiss();
            Developer.debugMsg("Response", playlistListResponse == null ? "Null res" : playlistListResponse.toString());
            // PlaylistListResponse is a GenericJson map, so size() counts JSON fields in the
            // reply, not playlists; the playlist count is checked by parseRespond on the next
            // line.
            if (playlistListResponse != null && playlistListResponse.size() > 0) {
                // parseRespond runs twice, once for this check and once to fill the dialog. The
                // dialog takes the avatar and email from settings and calls update when it closes,
                // so the list shows whatever is now in dbHelper.
                if (PlayList.parseRespond(playlistListResponse).size() > 0)
                    PickPlaylistDialog.create(getContext())
                            .load(getSetting().getString("setting_user_avatar", null))
                            .setPlayLists(PlayList.parseRespond(playlistListResponse))
                            .setTitle("Select playlist for sync")
                            .setHelper(dbHelper)
                            .setTitleDetail(getSetting().getString("SETTING_APP_EMAIL", null))
                            .setOnCloseListener(new PickPlaylistDialog.OnCloseListener() {
                                @Override
                                public void onClose(ArrayList<PlayList> list) {
                                    update();
                                }
                            })
                            .show();
                else
                    new AlertDialog.Builder(getActivity())
                            .setMessage("No playlist found")
                            .setTitle("Import playlist")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
            } else {
                //notify to user to create some play list first
                new AlertDialog.Builder(getActivity())
                        .setMessage("No playlist found")
                        .setTitle("Import playlist")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }

        }
    }

    private void pickUserAccount() {
        getOauthToken();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in result is handled; results for request code 1002, started in
        // handleException, pass through with no action.
        if (requestCode == SIGN_IN_RC) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shown again when a screen over it closes: that screen may have changed the favourites.
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a reload; being hidden leaves the list as it is.
        if (!hidden) {
            update();
        }
    }

    /**
     * Replaces the adapter's list with a fresh database read and redraws every row; it depends on
     * dbHelper still being open.
     */
    public void update() {
        adapter.setList(dbHelper.getAllPlayList());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        // The database is closed before the base class tears down the fragment.
        dbHelper.close();
        super.onDestroy();
    }

    /**
     * The fragment must still be attached, since the work is posted through getActivity(). Only
     * two exception types are handled, and any other is dropped without a message.
     */
    public void handleException(final Exception e) {
        // the callback may come from a background thread, so the action needs to be run on the UI thread
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (e instanceof GooglePlayServicesAvailabilityException) {
                    // The Google Play services APK is old, disabled, or not present.
                    // Show a dialog created by Google Play services that allows
                    // the user to update the APK
                    int statusCode = ((GooglePlayServicesAvailabilityException) e)
                            .getConnectionStatusCode();
                    // The status code from the exception selects the error dialog that the Play
                    // services helper builds.
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, getActivity(), 1002);
                    dialog.show();
                } else if (e instanceof UserRecoverableAuthException) {
                    // Unable to authenticate, such as when the user has not yet granted
                    // the app access to the account, but the user can fix this.
                    // Forward the user to an activity in Google Play services.
                    Intent intent = ((UserRecoverableAuthException) e).getIntent();
                    startActivityForResult(intent, 1002);
                }
            }
        });
    }
}
