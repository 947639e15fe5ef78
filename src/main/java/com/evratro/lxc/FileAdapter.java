/*
 * An ArrayAdapter that shows each LinkFile as a file_item row with its name and icon;
 * CoreLibrary's picker builds it over the shared LinkFile list.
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

public class FileAdapter extends ArrayAdapter{

	public Context cont;
	public FileAdapter(Context context, int resource, List<LinkFile> objects){
		super(context,resource,objects);
		cont=context;
	}


	public View getView(int position,View convert,ViewGroup parent){
		  final LinkFile linkFile = (LinkFile) this.getItem(position);


		  // A fresh row is inflated on every call; the convert view passed in is not used.
		  final View view = LayoutInflater.from(getContext()).inflate(R.layout.file_item,null);
		  TextView text=(TextView) view.findViewById(R.id.FileItemText);
		  ImageView image=(ImageView) view.findViewById(R.id.FileItemImage);

		   text.setText(linkFile.getFileName());
		   image.setImageResource(linkFile.getSrc());

		 return view;
		}
}
