package unnamed;

import com.garrilix.common.bean.GoldBean;

/**
 * Receives the home's gold results. Java, so its implementers may take the bean and message as nullable or not
 * (the new home's presenter and view do both).
 */
public interface HomeRepo {
    default void onGoldResult(GoldBean bean, String msg) {
    }

    default void onGoldFail(String errMsg) {
    }

    /** A home model's gold (the old home's name for it). */
    default void onGoldLoaded(GoldBean bean, String msg) {
    }

    /** A home model's gold (the new home's name for it); msg is the reward's title or mark. */
    default void onGoldReceived(GoldBean goldBean, String msg) {
    }

    default void onLoadError(String errMsg) {
    }
}
