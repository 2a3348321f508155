/*
 * Builds one list row per entry of the id array by inflating the row layout, checking that the id
 * at that position parses as an integer, and showing the text at the same index of the parallel
 * string list. Ids and the text list are read by the same position, so the list must be at least
 * as long as the array.
 */
package com.bravevex.codigobarras;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapterElementos extends ArrayAdapter<String>
{
	private final Context context;
	private final String[] Ids;
	private final int rowResourceId;
	private ArrayList<String> textViewEquipos;
	private ArrayList<Bitmap> textViewImagenNoticias;
	private Resources res;
	private static Bitmap imagen;
	
	public ItemAdapterElementos(Context context, int textViewResourceId, String[] objects, ArrayList<String> textViewNoticias, ArrayList<Bitmap> textViewImagenNoticias, Resources res)
	{
		// Passing objects to ArrayAdapter makes the array length the row count reported to the
		// list.
		super(context, textViewResourceId, objects);
		// set the variables
		this.context = context;
		this.Ids  = objects;
		this.rowResourceId = textViewResourceId;
		this.textViewEquipos = textViewNoticias;
		this.textViewImagenNoticias = textViewImagenNoticias;
		this.res = res;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused, so each call inflates a fresh row; passing false uses the
		// parent's layout params without attaching the row to it.
		View rowView = inflater.inflate(rowResourceId, parent, false);
		
		ImageView imageViewNoticia = (ImageView) rowView.findViewById(R.id.imageViewNoticia);
		TextView textView = (TextView) rowView.findViewById(R.id.textViewNoticia);
		
		// Each id must be numeric; an invalid one throws here
		Integer.parseInt(Ids[position]);
		// A text list shorter than Ids throws IndexOutOfBoundsException here for the extra
		// positions.
		textView.setText(textViewEquipos.get(position));

		return rowView;
	}
}
