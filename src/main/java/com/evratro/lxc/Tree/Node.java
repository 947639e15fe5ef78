package com.evratro.lxc.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a Tree: its id, its payload, its parent and children, and whether it is open.
 */
public class Node<T> {
    private int _id;
    private T object;
    Node<T> parent;
    List<Node<T>> children = new ArrayList<Node<T>>();
    boolean isExpand = false;

    Node(int _id, Node<T> parent, T object) {
        this._id = _id;
        this.parent = parent;
        this.object = object;
    }

    public int get_id() {
        return _id;
    }

    public T getObject() {
        return object;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    //节点深度 根节点为0
    int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
