package com.garrilix.common.event;

/** Gold to fly into the home's balance (its animation dialog): the amount and its source. */
public class ShowHomeGoldAnimEvent {
    /**
     * Final fields. RewardGoldEvent extends this, so under EventBus event inheritance a subscriber
     * here gets both.
     */
    private final boolean show;
    private final String gold;
    private final GoldSource source;

    public ShowHomeGoldAnimEvent(boolean show, String gold, GoldSource source) {
        this.show = show;
        this.gold = gold;
        this.source = source;
    }

    public boolean isShow() {
        return show;
    }

    public String getGold() {
        return gold;
    }

    public GoldSource getSource() {
        return source;
    }
}
