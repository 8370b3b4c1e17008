package unnamed;

import com.garrilix.common.bean.GoldBean;

/** Receives the home's gold results. Java, so implementers may take the values as nullable or not. */
public interface HomeRepo {
    default void onGoldResult(GoldBean bean, String msg) {
    }

    default void onGoldFail(String errMsg) {
    }

    /** A home model's gold; leads to onGoldReceived. */
    default void onGoldLoaded(GoldBean bean, String msg) {
        // Only onGoldLoaded leads here; onGoldResult does nothing by default.
        onGoldReceived(bean, msg);
    }

    default void onGoldReceived(GoldBean bean, String msg) {
    }

    default void onLoadError(String errMsg) {
    }
}
