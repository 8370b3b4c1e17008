/*
 * Maps layout resource ids to binding classes in both directions the data-binding runtime asks
 * for: from an id to a new binding over an inflated view, and from a root view's tag string back
 * to an id. Both lookups are plain comparisons against com.garrilix.walk.R, whose ids cover
 * layouts whose binding classes live in several packages. The two tables are kept apart: 35
 * layouts can be bound from an id, but only 15 have a tag case. Neither merge layouts nor BR id
 * names are served.
 */
package androidx.databinding;

import android.view.View;

import com.garrilix.walk.R;

/** The app's binding mapper, as the data-binding processor writes it: a layout id to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Walks the chain until layoutId equals a layout constant, then builds that layout's binding
     * over the given view. Each id appears once, so the order of the branches does not change the
     * result.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.dialog_game_task) {
            // Every branch passes the component and view straight through. The binding's
            // constructor looks up its child views by id, so the view must be the root inflated
            // from this very layout.
            return new com.garrilix.answer.databinding.DialogGameTaskBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_tool_guide) {
            return new com.weldeza.home.databinding.ActivityToolGuideBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_tool_calendart) {
            return new com.garrilix.wycd.databinding.FragmentToolCalendartBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_wallpaper_detail) {
            return new com.garrilix.walk.databinding.FragmentWallpaperDetailBindingImpl(component, view);
        } else if (layoutId == R.layout.common_user_info) {
            return new com.common.setting.databinding.CommonUserInfoBindingImpl(component, view);
        } else if (layoutId == R.layout.common_user_info_second) {
            return new com.common.setting.databinding.CommonUserInfoSecondBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_tool_mine) {
            return new com.common.setting.databinding.FragmentToolMineBindingImpl(component, view);
        } else if (layoutId == R.layout.tool_fragment_about_us) {
            return new com.common.setting.databinding.ToolFragmentAboutUsBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_video_guide) {
            return new com.garrilix.cvideo.databinding.DialogVideoGuideBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_tool_charge_anim) {
            return new com.garrilix.cvideo.databinding.FragmentToolChargeAnimBindingImpl(component, view);
        } else if (layoutId == R.layout.tool_fragment_video_list) {
            return new com.garrilix.cvideo.databinding.ToolFragmentVideoListBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_tool_main) {
            return new com.garrilix.wycd.databinding.FragmentToolMainBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_nine_lottery) {
            // The plain and the zfb lottery layouts are distinct ids with distinct binding
            // classes, so each needs its own branch.
            return new com.ralrolio.common_business.databinding.FragmentNineLotteryBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_nine_lottery_zfb) {
            return new com.ralrolio.common_business.databinding.FragmentNineLotteryZfbBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_nine_lottery_close) {
            return new com.ralrolio.common_business.databinding.DialogNineLotteryCloseBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_nine_withdraw_success) {
            return new com.ralrolio.common_business.databinding.DialogNineWithdrawSuccessBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_nine_lottery_gold) {
            return new com.ralrolio.common_business.databinding.DialogNineLotteryGoldBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_withdraw_select_pay_type) {
            return new com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_withdraw_success_new) {
            return new com.common.withdraw.databinding.DialogWithdrawSuccessNewBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_withdraw_tip) {
            return new com.common.withdraw.databinding.DialogWithdrawTipBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_red_home) {
            return new com.garrilix.walk.databinding.FragmentRedHomeBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_red_envelop_rain_fall) {
            return new com.garrilix.walk.databinding.FragmentRedEnvelopRainFallBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_red_home) {
            return new com.garrilix.walk.databinding.DialogRedHomeBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_red_fall_result_ad) {
            return new com.garrilix.walk.databinding.DialogRedFallResultAdBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_red_fall_result) {
            return new com.garrilix.walk.databinding.DialogRedFallResultBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_red_envelop_rain) {
            return new com.ralrolio.common_business.databinding.FragmentRedEnvelopRainBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_red_envelop_rain_first) {
            return new com.ralrolio.common_business.databinding.DialogRedEnvelopRainFirstBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_red_envelop_rain_opened) {
            return new com.ralrolio.common_business.databinding.DialogRedEnvelopRainOpenedBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_red_withdraw) {
            return new com.ralrolio.common_business.databinding.DialogRedWithdrawBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_user_wallet) {
            return new com.garrilix.answer.databinding.FragmentUserWalletBindingImpl(component, view);
        } else if (layoutId == R.layout.layout_wallet_title) {
            return new com.garrilix.answer.databinding.LayoutWalletTitleBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_newer_sign_in) {
            return new com.garrilix.walk.databinding.DialogNewerSignInBindingImpl(component, view);
        } else if (layoutId == R.layout.main_charge_item_layout) {
            return new com.garrilix.walk.databinding.MainChargeItemLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_home_float) {
            return new com.garrilix.walk.databinding.DialogHomeFloatBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_target_withdraw) {
            return new com.garrilix.walk.databinding.DialogTargetWithdrawBindingImpl(component, view);
        }
        // Reached for any id not in the chain, including 0 and layouts without a binding class, so
        // the caller receives no binding for it.
        return null;
    }

    /**
     * The array form serves a layout whose root is split into several views. Every call answers
     * null, so such a layout gets no binding here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // no merge layouts
        return null;
    }

    /**
     * Turns a root view's tag back into its layout id. String.valueOf maps a null tag to the text
     * "null", so the switch never sees null and falls to the default instead of throwing.
     */
    @Override
    public int getLayoutId(String tag) {
        // the layouts bound from an inflated view (DataBindingUtil.bind)
        switch (String.valueOf(tag)) {
            // Each case is the layout name between "layout/" and "_0": the tag
            // "layout/dialog_game_task_0" answers R.layout.dialog_game_task.
            case "layout/dialog_game_task_0": return R.layout.dialog_game_task;
            case "layout/dialog_video_guide_0": return R.layout.dialog_video_guide;
            case "layout/dialog_nine_lottery_close_0": return R.layout.dialog_nine_lottery_close;
            case "layout/dialog_nine_withdraw_success_0": return R.layout.dialog_nine_withdraw_success;
            case "layout/dialog_withdraw_select_pay_type_0": return R.layout.dialog_withdraw_select_pay_type;
            case "layout/dialog_withdraw_success_new_0": return R.layout.dialog_withdraw_success_new;
            case "layout/dialog_withdraw_tip_0": return R.layout.dialog_withdraw_tip;
            case "layout/dialog_red_home_0": return R.layout.dialog_red_home;
            case "layout/dialog_red_fall_result_ad_0": return R.layout.dialog_red_fall_result_ad;
            case "layout/dialog_red_fall_result_0": return R.layout.dialog_red_fall_result;
            case "layout/dialog_red_envelop_rain_first_0": return R.layout.dialog_red_envelop_rain_first;
            case "layout/dialog_red_envelop_rain_opened_0": return R.layout.dialog_red_envelop_rain_opened;
            case "layout/dialog_red_withdraw_0": return R.layout.dialog_red_withdraw;
            case "layout/dialog_newer_sign_in_0": return R.layout.dialog_newer_sign_in;
            case "layout/dialog_target_withdraw_0": return R.layout.dialog_target_withdraw;
            // 0 is not a resource id, so it stands for no match. Layouts built from an id in
            // getDataBinder but missing here, such as fragment_tool_main, also answer 0, so a new
            // tag-bound layout needs an entry in both methods.
            default: return 0;
        }
    }

    /**
     * Every BR id answers null; no id is given a name here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
