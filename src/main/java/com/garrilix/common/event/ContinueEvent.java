package com.garrilix.common.event;

/** A reward video asked through an AdRequest paid: type is the request's number, code its callback type (its position). */
public class ContinueEvent {
    private final int type;
    private final int code;

    /**
     * Both values are fixed at construction.
     */
    public ContinueEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns code, so getCode and getPosition always agree.
     */
    public int getPosition() {
        return code;
    }
}
