package com.garrilix.common.event;

/** The home presenter's answer to a cash withdraw (result; the failure text in message), heard as a WithdrawResultEvent. */
public class WithdrawEvent extends WithdrawResultEvent {
    /**
     * Kept apart from the base's success flag: setResult does not touch result.
     */
    public boolean result;
    public String message = "";
}
