/*
 * Binds a Tree to a ListView: the constructor takes the first snapshot of visible rows, registers
 * itself with the tree and installs its own item-click handler on the list. The caller still has
 * to set the adapter on the list. After each tree change, notifyDataSetChanged is called and
 * replaces the snapshot. Subclasses build a row in getConvertView, and getView then indents it by
 * depth.
 */
package com.evratro.lxc.Tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Shows the open part of a Tree, each child under its parent and set in by its depth. Tapping a
 * row opens or closes it when it has children, and then tells the listener.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    /**
     * Needed to re-read the visible rows and to route taps back into the tree.
     */
    private Tree<T> mTree;
    /**
     * The rows as last notified, so the ListView's count only changes with a notification.
     */
    private List<Node<T>> mNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClickTreeNode(Node node, int pos);
    }

    public TreeListViewAdapter(ListView listView, Context context, Tree<T> tree) {
        mInflater = LayoutInflater.from(context);
        mTree = tree;
        mNodes = tree.getVisibleNodes();
        tree.setAdapter(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read before the toggle, because expandOrCollapse notifies this adapter, which
                // replaces mNodes.
                Node<T> node = mNodes.get(position);
                // The tree resolves position against its own fresh list. That list matches mNodes
                // as long as every tree change has gone through the tree's notification.
                mTree.expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClickTreeNode(node, position);
                }
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * Builds the row view; getView overwrites its left padding afterwards.
     */
    public abstract View getConvertView(Node<T> node, int position, View convertView, ViewGroup parent);

    @Override
    public void notifyDataSetChanged() {
        // Refreshed before super, so that the ListView's re-query sees the new count and rows.
        mNodes = mTree.getVisibleNodes();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a node's id shifts when rows above it open or close.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node<T> node = mNodes.get(position);
        View view = getConvertView(node, position, convertView, parent);
        // 20 dp per level. For example, at density 2 the indent is 40 px, so a node at depth 2
        // gets 80 px and a root gets 0.
        int indent = (int) (20 * view.getResources().getDisplayMetrics().density);
        // Replaces any left padding from the row layout and keeps the other three sides.
        view.setPadding(node.getLevel() * indent, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }
}
