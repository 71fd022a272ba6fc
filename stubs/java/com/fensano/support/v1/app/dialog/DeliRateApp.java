// Stand-in for the maker's rate-this-app dialog: asks for a rating; yes opens the app's store page.
package com.fensano.support.v1.app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.fensano.videos.floattube.R;

public class DeliRateApp {
    private static Callback callback;

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.start_rate_title)
                .setMessage(R.string.start_rate_message)
                .setPositiveButton(R.string.start_rate_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onYesClicked();
                        openStore(context);
                    }
                })
                .setNegativeButton(R.string.start_rate_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNoClicked();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancelClicked();
                    }
                })
                .show();
    }

    private static void openStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store and no browser: nothing to open
        }
    }
}
