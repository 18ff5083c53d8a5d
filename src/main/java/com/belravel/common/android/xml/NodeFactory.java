package com.belravel.common.android.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Parses XML into a tree of Nodes.
 */
public class NodeFactory {

    /** The root element of the document, or null when the bytes are not XML. */
    public static Node nodeFromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(bytes), null);
            Deque<Node> open = new ArrayDeque<>();
            Node root = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Node node = new Node(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    if (open.isEmpty()) {
                        root = node;
                    } else {
                        open.peek().addChild(node);
                    }
                    open.push(node);
                } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                    Node current = open.peek();
                    current.text = current.text == null ? parser.getText() : current.text + parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    Node closed = open.pop();
                    if (closed.text != null && closed.children.size() > 0 && closed.text.trim().isEmpty()) {
                        closed.text = null;
                    }
                }
            }
            return root;
        } catch (Exception e) {
            return null;
        }
    }
}
