package com.belravel.common.android.xml;

import android.util.Xml;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Parses XML into a tree of Nodes.
 */
public class NodeFactory {

    /**
     * GETs the feed at url, with the default parameters, and parses it; null when the request
     * fails or the body is not XML. Blocks: call it off the main thread.
     */
    public static Node nodeFromUrl(String url) {
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET,
                null, null, null, true, true, true);
        return connection.successfulResponse() ? nodeFromBytes(connection.data) : null;
    }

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
