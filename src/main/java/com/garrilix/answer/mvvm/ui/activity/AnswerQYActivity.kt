package com.garrilix.answer.mvvm.ui.activity

import androidx.appcompat.app.AppCompatActivity

/** The quiz's challenge mode. */
class AnswerQYActivity : AppCompatActivity()
