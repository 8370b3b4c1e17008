package com.garrilix.walk.dialog

/** The zero-threshold cash red packet (YunDongEvent.POSITION_MONEY_RED): as the step red packet, through its own video type. */
class NewLmkHongbaoDialogFragment : NewYunDongRedDialogFragment() {
    /**
     * Replaces the step packet's 21000, so the reward video reports under this packet's type.
     */
    override val videoType = 23000

    override fun title(position: Int) = "零门槛红包"

    companion object {
        @JvmStatic
        fun newInstance() = NewLmkHongbaoDialogFragment()
    }
}
