package com.solnonia.netpack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {
    private WebClickListener mWebClickListener;
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebClickListener(WebClickListener listener) {
        mWebClickListener = listener;
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mWebClickListener != null && event.getAction() == MotionEvent.ACTION_DOWN) mWebClickListener.webClick();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll(l, t);
    }

    public interface WebClickListener {
        void webClick();
    }

    public interface OnScrollChangedCallback {
        void onScroll(int x, int y);
    }
}
