package com.belravel.common.android.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One XML element: its name, text, attributes and child elements.
 */
public class Node {
    public String name;
    public String text;
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final List<Node> children = new ArrayList<>();

    public Node() {
    }

    public Node(String name) {
        this.name = name;
    }

    public Node(String name, String text) {
        this.name = name;
        this.text = text;
    }

    public void addChild(Node child) {
        children.add(child);
    }

    /** The first child of that name, or an empty node so that lookups can be chained. */
    public Node getChildWithName(String childName) {
        for (Node child : children) {
            if (childName.equals(child.name)) {
                return child;
            }
        }
        return new Node();
    }

    public ArrayList<Node> getChildrenWithName(String childName) {
        ArrayList<Node> result = new ArrayList<>();
        for (Node child : children) {
            if (childName.equals(child.name)) {
                result.add(child);
            }
        }
        return result;
    }

    public boolean hasChildWithName(String childName) {
        return !getChildrenWithName(childName).isEmpty();
    }

    /** The text of the first child of that name, or "" when there is none. */
    public String getTextForChild(String childName) {
        String text = getChildWithName(childName).text;
        return text == null ? "" : text;
    }

    /** The first child of that name as a number; defaultValue when it is missing or not one. */
    public long getLongChildWithName(String childName, long defaultValue) {
        try {
            return Long.parseLong(getTextForChild(childName).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Whether the first child of that name reads "true". */
    public boolean getBooleanChildWithName(String childName) {
        return "true".equalsIgnoreCase(getTextForChild(childName).trim());
    }

    /** The attribute's value, or null when the element does not have it. */
    public String getAttributeWithName(String attributeName) {
        return attributes.get(attributeName);
    }

    /** The element as XML text, its attributes and text escaped. */
    public String toNetworkString() {
        StringBuilder xml = new StringBuilder("<").append(name);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            xml.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
        }
        xml.append('>');
        if (text != null) {
            xml.append(escape(text));
        }
        for (Node child : children) {
            xml.append(child.toNetworkString());
        }
        return xml.append("</").append(name).append('>').toString();
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
