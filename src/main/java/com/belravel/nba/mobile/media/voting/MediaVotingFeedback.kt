/*
 * Reads one feedback XML node into mutable fields: ids and prompt text, login and cumulative
 * flags, timing values from the nested timing child, a key/value pair from the metadata child, and
 * one MediaVotingChoice for each choices child. All values are read once, at construction, in
 * declaration order.
 */
package com.belravel.nba.mobile.media.voting

import com.belravel.common.android.xml.Node

data class MediaVotingFeedback(val node: Node) {

    var feedbackId      = node.getTextForChild("id")
    var mediaId: String         = node.getTextForChild("mediaId")
    var title: String           = node.getTextForChild("title")
    var prompt: String          = node.getTextForChild("prompt")
    var renderLength: String    = node.getTextForChild("renderLength")
    /**
     * Not read from the node, so every instance starts as POLL.
     */
    var type            = FeedbackType.POLL
    var loginRequired   = node.getBooleanChildWithName("loginRequired")

    var responseFrequency: String = node.getTextForChild("responseFrequency")
    var windowLength: String      = node.getTextForChild("windowLength")
    var cumulative        = node.getBooleanChildWithName("cumulative")

    /**
     * Must stay above the four timing reads, since property initializers run in declaration order.
     */
    var timing: Node = node.getChildWithName("timing")
    var offsetStart: String = timing.getTextForChild("offsetStart")
    var offsetDuration: String = timing.getTextForChild("offsetDuration")
    var startTime: String = timing.getTextForChild("startTime")
    var endTime: String = timing.getTextForChild("endTime")

    var metadata = node.getChildWithName("metadata")
    var key: String = metadata.getTextForChild("key")
    var value: String = metadata.getTextForChild("value")

    /**
     * Each "choices" child becomes one choice in the init block below.
     */
    var choicesNode = node.getChildrenWithName("choices")
    var choices = ArrayList<MediaVotingChoice>()

    init {
        for (cNode in choicesNode) {
            choices.add(MediaVotingChoice(cNode))
        }
    }

    enum class FeedbackType {
        POLL, MULTIPLE
    }
}
