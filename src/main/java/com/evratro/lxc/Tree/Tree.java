/*
 * Keeps nodes reachable by id in a map, and reachable by position through the roots list and each
 * node's own children list. Each successful change (addRoot, addLeaf, deleteNode of a known id,
 * and a toggle in expandOrCollapse) ends in changed(), which calls notifyDataSetChanged on the
 * adapter given to setAdapter, if there is one. That adapter then reads getVisibleNodes, which
 * rebuilds the open part of the tree on every call.
 */
package com.evratro.lxc.Tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nodes by id under one or more roots. Every change is passed on to the adapter that shows the
 * tree, so its list always matches the open part of the tree.
 */
public class Tree<T> {
    /**
     * Insertion order here is the row order of the top-level nodes.
     */
    private List<Node<T>> roots = new ArrayList<Node<T>>();
    /**
     * A repeated id overwrites the map entry, while the earlier node stays in its list.
     */
    private Map<Integer, Node<T>> nodes = new HashMap<Integer, Node<T>>();
    private TreeListViewAdapter<T> adapter;

    public void addRoot(int id, T obj) {
        Node<T> node = new Node<T>(id, null, obj);
        roots.add(node);
        nodes.put(id, node);
        changed();
    }

    public void addLeaf(int id, int parentId, T obj) {
        // parentId must already be known; otherwise parent is null and the next line throws
        // NullPointerException.
        Node<T> parent = nodes.get(parentId);
        Node<T> node = new Node<T>(id, parent, obj);
        parent.children.add(node);
        nodes.put(id, node);
        changed();
    }

    //删除节点及其所有子节点 id不存在时不做任何改变
    public void deleteNode(int id) {
        Node<T> node = nodes.get(id);
        if (node == null) {
            return;
        }
        // Removes the ids of the node and of every descendant from the map, so none of them can be
        // found, deleted or used as a parent again.
        forget(node);
        if (node.parent == null) {
            roots.remove(node);
        } else {
            node.parent.children.remove(node);
        }
        changed();
    }

    //展开或收起列表中第position项
    public void expandOrCollapse(int position) {
        // position counts rows of the list as it is now. For example, with root open over x (open,
        // holding y) and z, the rows are root, x, y, z, so position 2 is the leaf y.
        List<Node<T>> visible = getVisibleNodes();
        if (position >= 0 && position < visible.size()) {
            Node<T> node = visible.get(position);
            // Leaves never toggle and never notify the adapter.
            if (!node.isLeaf()) {
                node.isExpand = !node.isExpand;
                changed();
            }
        }
    }

    //显示的节点：根节点和所有已展开节点的子节点，子节点紧跟在父节点后
    List<Node<T>> getVisibleNodes() {
        List<Node<T>> visible = new ArrayList<Node<T>>();
        addVisible(roots, visible);
        return visible;
    }

    void setAdapter(TreeListViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Pre-order walk, so each open node's children come straight after it and before its next
     * sibling.
     */
    private void addVisible(List<Node<T>> list, List<Node<T>> visible) {
        for (Node<T> node : list) {
            visible.add(node);
            if (node.isExpand) {
                addVisible(node.children, visible);
            }
        }
    }

    private void forget(Node<T> node) {
        nodes.remove(node.get_id());
        for (Node<T> child : node.children) {
            forget(child);
        }
    }

    private void changed() {
        // Before an adapter is attached, changes still apply; the adapter reads them when it is
        // built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
