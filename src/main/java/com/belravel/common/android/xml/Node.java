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

    public List<Node> getChildrenWithName(String childName) {
        List<Node> result = new ArrayList<>();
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

    /** The text of the first child of that name, or null when there is none. */
    public String getTextForChild(String childName) {
        return getChildWithName(childName).text;
    }

    /** The attribute's value, or null when the element does not have it. */
    public String getAttributeWithName(String attributeName) {
        return attributes.get(attributeName);
    }
}
