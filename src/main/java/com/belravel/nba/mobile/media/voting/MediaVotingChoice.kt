/*
 * Holds one voting choice built from an XML node, reading the id, choice and ratio child texts as
 * strings.
 */
package com.belravel.nba.mobile.media.voting

import com.belravel.common.android.xml.Node

class MediaVotingChoice(
        val id: String,
        val choice: String,
        val ratio: String
){
    constructor(node: Node) : this(
            node.getTextForChild("id"),
            node.getTextForChild("choice"),
            node.getTextForChild("ratio")
    )
}
