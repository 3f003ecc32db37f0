/*
 * Each row is the view that ArrayAdapter builds from the single-TextView layout. The row is
 * restyled with the bundled font and shows the Category's categoryName instead of its toString().
 */
package com.app.beautyfinder.customclasses;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.beautyfinder.dataobjects.Category;

import java.util.ArrayList;

/**
 * Lists the sub categories, each row showing the category's name.
 */
public class CategoriesListviewAdapter extends ArrayAdapter<Category> 
{
    /**
     * Kept so getView can reach the assets for the font.
     */
    private Context ctx;

    public CategoriesListviewAdapter(Context context, int textViewResourceId, ArrayList<Category> objects) 
    {
            super(context, textViewResourceId, objects);
            ctx = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
            // The row layout is a single TextView, which ArrayAdapter inflates or reuses.
            TextView categoryName = (TextView) super.getView(position, convertView, parent);
            // A new Typeface is created from assets for every row that is drawn, including reused
            // rows.
            Typeface font = Typeface.createFromAsset(ctx.getAssets(),"leaguegothic-regular-webfont.ttf");
            categoryName.setTypeface(font);
            categoryName.setText(getItem(position).categoryName);
            return categoryName;
    }
}
