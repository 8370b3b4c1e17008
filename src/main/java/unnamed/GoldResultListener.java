package unnamed;

import com.garrilix.common.bean.GoldBean;

/** A gold receiver: a HomeRepo whose gold and failures arrive as onGoldSuccess/onGoldFail. */
public interface GoldResultListener extends HomeRepo {
    void onGoldSuccess(GoldBean bean, String msg);

    @Override
    void onGoldFail(String errMsg);

    /**
     * Routes the repo's gold to onGoldSuccess, so an implementer writes only onGoldSuccess and
     * onGoldFail.
     */
    @Override
    default void onGoldReceived(GoldBean bean, String msg) {
        onGoldSuccess(bean, msg);
    }

    @Override
    default void onLoadError(String errMsg) {
        onGoldFail(errMsg);
    }
}
