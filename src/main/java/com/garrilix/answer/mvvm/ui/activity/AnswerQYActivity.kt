package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.answer.fragment.AnswerIdiomNewFragment

/** The quiz's challenge mode (the limited activity's): the quiz on its own levels. */
class AnswerQYActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, AnswerIdiomNewFragment.newInstance("qy")).commit()
        }
    }
}
