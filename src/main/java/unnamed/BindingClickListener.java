package unnamed;

import android.view.View;

/** A binding's click listener: hands the click to the binding with the listener's source id. */
public final class BindingClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public BindingClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The source id tells the binding which view's handler to run, since one listener type
        // serves every view.
        mListener.onBindingClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onBindingClick(int sourceId, View callbackArg_0);
    }
}
