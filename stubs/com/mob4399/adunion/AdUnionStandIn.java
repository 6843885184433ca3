// Part of the AdUnion ad service stand-in (no ad network here): the shared load rule and the plain
// ad view that every ad kind shows.
package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

final class AdUnionStandIn {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Answers on the main thread: loaded for a non-empty id, failed for an empty one. */
    static void load(final String id, final Runnable loaded, final Consumer<String> failed) {
        MAIN.post(() -> {
            if (id == null || id.isEmpty()) {
                failed.accept("empty id");
            } else {
                loaded.run();
            }
        });
    }

    /** A solid block with the word "AD" that can be clicked, and a close button beside it. */
    static View adView(Context context, View.OnClickListener onClick, View.OnClickListener onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0xd0, 0x50, 0x10));
        ad.setPadding(60, 20, 60, 20);
        ad.setOnClickListener(onClick);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(onClose);
        layout.addView(ad);
        layout.addView(close);
        return layout;
    }

    /** Shows the ad view full screen until its close button dismisses it and runs onClosed. */
    static void showFullScreen(Activity activity, View.OnClickListener onClick, final Runnable onClosed) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(adView(activity, onClick, v -> {
            dialog.dismiss();
            onClosed.run();
        }));
        dialog.show();
    }
}
