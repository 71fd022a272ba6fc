// Stand-in for LikeButton: a heart that a tap toggles, telling its OnLikeListener.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Unlike the library's animated icon view, this stub is a text view drawing a heart character,
 * with no animation.
 */
public class LikeButton extends TextView {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        show();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiked(!liked);
                if (listener == null) return;
                if (liked) listener.liked(LikeButton.this);
                else listener.unLiked(LikeButton.this);
            }
        });
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        show();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    private void show() {
        setText(liked ? "\u2665" : "\u2661");
        setTextColor(liked ? 0xFFE53935 : 0xFFBDBDBD);
    }
}
