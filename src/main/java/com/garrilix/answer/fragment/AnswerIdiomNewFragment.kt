package com.garrilix.answer.fragment

import androidx.fragment.app.Fragment

/** The idiom quiz. */
class AnswerIdiomNewFragment : Fragment()
