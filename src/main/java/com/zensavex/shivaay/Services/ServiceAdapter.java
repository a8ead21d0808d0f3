/*
 * Binds each ServiceRow to a row view inflated from service_list_row, showing the row's type in
 * upper case with an icon picked by that type. A row is inflated and its views looked up only when
 * no recycled view is passed in. The found views are kept in a ViewHolder stored as the view's
 * tag, and later calls for recycled rows take them back from that tag.
 */
package com.zensavex.shivaay.Services;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavex.shivaay.R;

import java.util.List;

public class ServiceAdapter  extends ArrayAdapter<ServiceRow> {

    Context context;
    public LayoutInflater inflater=null;
    customDelButtonListenerCart customListner;
    private Activity activity;
    Bitmap bmp;
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Callback type that receives a row position and its ServiceRow; setCustomButtonListnerCart
     * stores one in customListner.
     */
    public interface customDelButtonListenerCart
    {
        void onButtonDelClickListnerCart( int _position, ServiceRow value);
    }

    public ServiceAdapter(Context context, int resource,
                          List<ServiceRow> items){
        super(context, resource, items);
        // The context is kept because getView asks it for the layout inflater on every call.
        this.context = context;

    }
    public void setCustomButtonListnerCart(customDelButtonListenerCart listener)
    {
        this.customListner=listener;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ServiceRow rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        // A null convertView means no row is free to reuse, so a new one is inflated and its views
        // are looked up once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.service_list_row, null);
            holder = new ViewHolder();

            holder.txtType = (TextView) convertView.findViewById(R.id.txtSpcl);
            // Gravity is set only when the row is created; a recycled row keeps it along with its
            // TextView.
            holder.txtType.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);//FOR CENTRALIZING DATA ON TEXTVIEW//
            holder.imgCat = (ImageView) convertView.findViewById(R.id.imagecat);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // getItemType() must not return null here, since it is upper-cased both for the label and
        // for each icon check.
        holder.txtType.setText(rowItem.getItemType().toUpperCase());
        // The type is upper-cased before each comparison, so "plumber" and "Plumber" both match.
        // The checks are separate ifs, so every one of them is evaluated. A type that matches none
        // shows no icon rather than the one a recycled row had.
        holder.imgCat.setImageDrawable(null);
        if(rowItem.getItemType().toUpperCase().equals("PLUMBER")){
            holder.imgCat.setImageResource(R.drawable.plumbing_icon);
        }
        if(rowItem.getItemType().toUpperCase().equals("ELECTRICIAN")){
            holder.imgCat.setImageResource(R.drawable.elct);
        }
        if(rowItem.getItemType().toUpperCase().equals("CARPENTER")){
            holder.imgCat.setImageResource(R.drawable.carpenter);
        }
        if(rowItem.getItemType().toUpperCase().equals("MARRIAGE & EVENTS")){
            holder.imgCat.setImageResource(R.drawable.event);
        }
        if(rowItem.getItemType().toUpperCase().equals("CAR WASH")){
            holder.imgCat.setImageResource(R.drawable.caricon);
        }
        return convertView;
    }
    public void removeView(Object object){
    }
    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    private class ViewHolder {

        TextView txtType;
        boolean ld;
        ImageView imgCat;
    }
}
