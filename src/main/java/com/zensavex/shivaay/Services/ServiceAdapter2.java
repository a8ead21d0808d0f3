/*
 * Binds each ServiceRow to a row inflated from activityrow, showing the type in upper case and an
 * icon chosen by that type from a fixed set of appliance and service names. New rows have their
 * text and image views looked up once and kept in a ViewHolder set as the view's tag, and recycled
 * rows read them back. The icon comes from an else-if chain, so the first match wins. A type that
 * matches nothing gets a default icon, so every bind replaces whatever icon a recycled row showed.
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

public class ServiceAdapter2  extends ArrayAdapter<ServiceRow> {

    Context context;
    public LayoutInflater inflater=null;
    customDelButtonListenerCart customListner;
    private Activity activity;
    Bitmap bmp;
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Callback type taking a row position and its ServiceRow; setCustomButtonListnerCart keeps one
     * in customListner.
     */
    public interface customDelButtonListenerCart
    {
        void onButtonDelClickListnerCart( int _position, ServiceRow value);
    }

    public ServiceAdapter2(Context context, int resource,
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
        // A new row is inflated and its views found only when no recycled view is supplied.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activityrow, null);
            holder = new ViewHolder();

            holder.txtType = (TextView) convertView.findViewById(R.id.txtSpcl);
            holder.imgCat = (ImageView) convertView.findViewById(R.id.order_item_image);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtType.setText(rowItem.getItemType().toUpperCase());
        // Gravity is applied on every bind, not only when the row is inflated.
        holder.txtType.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);//FOR CENTRALIZING DATA ON TEXTVIEW//
        // Each branch upper-cases the type before comparing, so "tv" and "Tv" both pick tv_icon.
        if(rowItem.getItemType().toUpperCase().equals("TV")){
            holder.imgCat.setImageResource(R.drawable.tv_icon);
        }else if(rowItem.getItemType().toUpperCase().equals("REFRIGERATOR")){
            holder.imgCat.setImageResource(R.drawable.refrigerator);
        }else if(rowItem.getItemType().toUpperCase().equals("CARPENTER")){
            holder.imgCat.setImageResource(R.drawable.carpenter);
        }else if(rowItem.getItemType().toUpperCase().equals("FAN")){
            holder.imgCat.setImageResource(R.drawable.fan);
        }else if(rowItem.getItemType().toUpperCase().equals("LAPTOP")){
            holder.imgCat.setImageResource(R.drawable.lappy);
        }else if(rowItem.getItemType().toUpperCase().equals("AC")){
            holder.imgCat.setImageResource(R.drawable.ac_icon);
        }else if(rowItem.getItemType().toUpperCase().equals("SPLIT AC")){
            holder.imgCat.setImageResource(R.drawable.ac_icon);
        }else if(rowItem.getItemType().toUpperCase().equals("WINDOW AC")){
            holder.imgCat.setImageResource(R.drawable.ac_icon);
        }else if(rowItem.getItemType().toUpperCase().equals("MARRIAGE")){
            holder.imgCat.setImageResource(R.drawable.event);
        }else if(rowItem.getItemType().toUpperCase().equals("BIRTHDAY")){
            holder.imgCat.setImageResource(R.drawable.event);
        }else if(rowItem.getItemType().toUpperCase().equals("CAR-BODY WASH") || rowItem.getItemType().toUpperCase().equals("COMPLETE WASH")){
            holder.imgCat.setImageResource(R.drawable.caricon);
        }else if(rowItem.getItemType().toUpperCase().equals("LEAKAGE")){
            holder.imgCat.setImageResource(R.drawable.lickage);
        }else if(rowItem.getItemType().toUpperCase().equals("TAP REPAIRING")){
            holder.imgCat.setImageResource(R.drawable.tap);
        }else if(rowItem.getItemType().equalsIgnoreCase("Bathroom cleaning & maintain")){
            holder.imgCat.setImageResource(R.drawable.bathroomicon);
        }
        else {
            holder.imgCat.setImageResource(R.drawable.plumbicon);
        }
        return convertView;
    }
    public void removeView(Object object){

    }
    /**
     * Holds the row's views so they are looked up once per inflated row.
     */
    private class ViewHolder {

        TextView txtType;
        boolean ld;
        ImageView imgCat;
    }



}
