/*
 * Parses a voting XML node into a refresh interval string and one MediaVotingFeedback for each
 * "feedback" child.
 */
package com.belravel.nba.mobile.media.voting

import com.belravel.common.android.xml.Node

data class MediaVotingData(val n: Node) {
    val feedbackNodes: ArrayList<Node> = n.getChildrenWithName("feedback")
    val feedbacks = ArrayList<MediaVotingFeedback>()
    val refreshInterval: String = n.getTextForChild("refreshInterval")

    /**
     * Runs after the property initializers above, so feedbackNodes is already filled here.
     */
    init {
        for (fbNode in feedbackNodes) {
            feedbacks.add(MediaVotingFeedback(fbNode))
        }
    }
}
