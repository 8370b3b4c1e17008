package com.garrilix.common.bean.walk;

/** Posted when the SMS check passed; position is the page that asked for it. */
public class UserVerityEvent {
    /**
     * Final and set once, so every subscriber reads the same position.
     */
    private final String position;

    public UserVerityEvent(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    /** The check passed: the event is posted only then. */
    public boolean isSuccess() {
        return true;
    }
}
