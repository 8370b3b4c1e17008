package com.garrilix.common.bean;

import com.garrilix.common.bean.walk.WithdrawResult;

/** A sign-in withdrawal's answer: the money asked for and the withdrawal's reply (its fields as WithdrawResult's). */
public class NewSignInResultBean {
    public String money;
    public int txType;
    public String withdraw_tips;
    public String withdraw_tips2;

    public NewSignInResultBean(String money, WithdrawResult reply) {
        this.money = money;
        // A null reply leaves txType 0 and both tips null; money is kept either way.
        if (reply != null) {
            txType = reply.txType;
            withdraw_tips = reply.withdraw_tips;
            withdraw_tips2 = reply.withdraw_tips2;
        }
    }

    public String getMoney() {
        return money;
    }
}
