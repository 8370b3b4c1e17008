package com.garrilix.cvideo.bean

import java.io.Serializable

/** The video list reply: Result.data.data holds the videos asked for. */
class VideoTypeListBean {
    class Result(val data: Data?) {
        /**
         * Either level of data may be null; url and ring_url default to empty strings.
         */
        class Data(val data: List<Data_2>?) {
            /** One video: its file, and the page that makes its sound the ringtone. */
            class Data_2(val url: String = "", val ring_url: String = "") : Serializable
        }
    }
}
