package com.garrilix.common.bean;

/** A draw of the Alipay lottery: the cell it stops on and the cash to withdraw. */
public class ZfbNineLotteryResultBean {
    /**
     * 0 when absent, which is the first cell.
     */
    public int index;
    /**
     * Null when the reply carries no cash.
     */
    private ZfbWithdrawInfoData tixian_gui_ze;

    public ZfbWithdrawInfoData getTixian_gui_ze() {
        return tixian_gui_ze;
    }
}
