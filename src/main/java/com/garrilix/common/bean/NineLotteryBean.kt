package com.garrilix.common.bean

/** The nine-grid cash lottery: its cells, the winners' marquee, draws left and the draws an ad adds. */
class NineLotteryBean(
    val list: List<LotteryData>? = null,
    val lunbo: List<Lunbo>? = null,
    var cxjdj_num: Int? = null,
    val lingqu_ad_type: Int? = null,
    val lingqu_ad_num: Int? = null
) {
    /**
     * One marquee line; its text is null when the server sends none.
     */
    class Lunbo(val text: String? = null)
}

/** A cell of the grid: its prize (type as in NineLotteryResultBean) and its text; selected while the draw passes it. */
class LotteryData(val type: Int = 0, val title: String = "") {
    /**
     * Each cell has its own flag, starting false; a draw that moves on must clear the previous
     * cell itself, or two cells stay selected.
     */
    var selected = false
}

/** A draw: the cell it stops on, its prize type (1 gold, 2 cash, 3/4 gift) and what it gives. */
class NineLotteryResultBean(
    val index: Int = 0,
    val type: Int = 0,
    val gold: Int = 0,
    val cxjdj_num: Int = 0,
    val tixian_gui_ze: WithdrawInfoData? = null
)

/** A prize to withdraw, as the server offers it; the withdraw engine's fields under the same names. */
class WithdrawInfoData(
    val money: Double? = null,
    val withdraw_id: String? = null,
    val prepay: Int = 1,
    val type: String? = null,
    val bind_wx: Boolean = false,
    val bind_zfb: Boolean = false,
    val is_verify_captcha: Boolean = false,
    val is_verify_phone: Boolean = false,
    val captcha_id: String? = null,
    val verify_mode: String? = null
)
