package com.belravel.nba.mobile.home.recycler.drives

import com.belravel.nba.mobile.gamestats.drive.play.Play
import com.belravel.nba.mobile.live.highlights.data.Highlight

/** Kicks that travel through the air: punts and kickoffs. */
fun isArc(play: Play): Boolean = play.type == Highlight.Type.Punt || play.type == Highlight.Type.Kickoff

fun isFieldGoal(play: Play): Boolean = play.type == Highlight.Type.FieldGoal
