/*
 * Turns each LinkMain in the list into a grid tile by inflating the item layout, then setting the
 * title text, the card's background and shadow color, and the image.
 */
package com.evratro.lxc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ListAdapter extends ArrayAdapter {
    public Context cont;

    public ListAdapter(Context context, int textViewResourceId, List<LinkMain> objects) {
        super(context, textViewResourceId, objects);
        cont=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem returns Object because the adapter is raw; the cast holds because the
        // constructor only accepts a List of LinkMain.
        LinkMain linkMain = (LinkMain) getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // convertView is not reused, so every call builds a fresh tile view.
        View view = inflater.inflate(R.layout.item, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        ShadowLayout cardView = (ShadowLayout) view.findViewById(R.id.cardView);
        ImageView Image = (ImageView) view.findViewById(R.id.Image);
        title.setText(linkMain.getTitle());
        cardView.setBackColor(linkMain.getColor());
        cardView.setmShadowColor(linkMain.getColor());
        Image.setImageResource(linkMain.getSrc());

        return view;


    }
}
