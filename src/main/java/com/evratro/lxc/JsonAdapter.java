/*
 * Binds each node of a string tree to a list row. Branches show an icon for their expanded state,
 * leaves hide it, and every row shows the node id and its string, or the text null when the node
 * holds none. Row views are reused through a holder stored in the view tag.
 */
package com.evratro.lxc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evratro.lxc.Tree.Node;
import com.evratro.lxc.Tree.Tree;
import com.evratro.lxc.Tree.TreeListViewAdapter;

public class JsonAdapter extends TreeListViewAdapter<String> {
    public JsonAdapter(ListView listView, Context context, Tree tree) {
        super(listView, context, tree);
    }

    @Override
    public View getConvertView(Node<String> node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row inflates the layout and looks up its three child views; a recycled row
        // gets the same holder back from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_for_listview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageViewIcon = (ImageView) convertView.findViewById(R.id.imageViewIcon);
            viewHolder.mTextViewId = (TextView) convertView.findViewById(R.id.textViewID);
            viewHolder.mTextViewObj = (TextView) convertView.findViewById(R.id.textViewObj);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag();
        }
        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the icon's space, so leaf text lines up with branch
            // text.
            viewHolder.imageViewIcon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.imageViewIcon.setVisibility(View.VISIBLE);
            // The icon is set on every bind, since a recycled row still carries the previous
            // node's icon.
            viewHolder.imageViewIcon
                    .setImageResource(node.isExpand() ? R.drawable.tree_ex
                            : R.drawable.tree_ec);
        }

        viewHolder.mTextViewId.setText(String.valueOf(node.get_id()));
        String obj=node.getObject();
        if (obj!=null) {
            viewHolder.mTextViewObj.setText(obj);
        }else {
            viewHolder.mTextViewObj.setText("null");
        }

        return convertView;
    }

    private final class ViewHolder {
        ImageView imageViewIcon;
        public TextView mTextViewId;
        public TextView mTextViewObj;
    }

}
