/* Stand-in for NetEase Yidun's one-tap page look (not served): the page's own views, with their clicks. */
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnifyUiConfig {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }

    final List<View> customViews = new ArrayList<>();
    final List<CustomViewListener> listeners = new ArrayList<>();

    public static class Builder {
        private final UnifyUiConfig config = new UnifyUiConfig();

        /**
         * This stub ignores viewId and position and only collects the view and listener, while the
         * real SDK uses position to place the view on its one-tap login page.
         */
        public Builder addCustomView(View view, String viewId, int position, CustomViewListener listener) {
            config.customViews.add(view);
            config.listeners.add(listener);
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return config;
        }
    }
}
