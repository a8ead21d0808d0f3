/*
 * Shows each MainRow as a list row inflated from the activityrow layout, with the specialty and
 * the rate in upper case and an icon chosen from the specialty name. A recycled row keeps its
 * ViewHolder in the view tag, so child lookups run only when a row is first inflated. Callers can
 * store a delete callback that takes a row position and its MainRow.
 */
package com.zensavex.shivaay.MainActivityDetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavex.shivaay.R;

import java.util.List;

public class MainAdapter extends ArrayAdapter<MainRow> {

    private Activity activity;
    public LayoutInflater inflater = null;
    customDelButtonListenerCart customListner;
    Context context;
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * The list is handed to ArrayAdapter, which getItem reads from. The context is kept because
     * getView gets its LayoutInflater from it.
     */
    public MainAdapter(Context baseContext, int activityrow, List<MainRow> rowItems) {
        super(baseContext, activityrow, rowItems);
        this.context=baseContext;
    }

    public void setCustomButtonListnerCart(customDelButtonListenerCart listener) {
        this.customListner = listener;
    }

    /**
     * Callback that gets the clicked row's position together with its MainRow.
     */
    public interface customDelButtonListenerCart {
        public void onButtonDelClickListnerCart(int position, MainRow rowItem);
    }


    /*
     * holder class that holds the views of a row
     * so they are looked up only once.
     */
    private class ViewHolder {

        ImageView imgCat;
        TextView txtSpecialist, txtRate, txtArea;
        boolean ld;
    }
    public void removeView(Object o)
    {

    }
    /**
     * Every field set below is set again on each call, because a recycled view still shows the
     * previous row's text and icon.
     */
    public View getView(int position, View convertView, ViewGroup p) {

        MainRow information = getItem(position);
        ViewHolder holder;
        LayoutInflater li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = li.inflate(R.layout.activityrow, null);
            holder = new ViewHolder();
            holder.txtSpecialist = (TextView) convertView.findViewById(R.id.txtSpcl);
            holder.txtRate = (TextView) convertView.findViewById(R.id.txtRate);
            holder.txtArea = (TextView) convertView.findViewById(R.id.txtArea);
            holder.imgCat = (ImageView) convertView.findViewById(R.id.order_item_image);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        // Every MainRow string must be non-null, because each is upper-cased and a null would
        // throw.
        holder.txtSpecialist.setText(information.getStrSpcl().toUpperCase());
        // For example, a rate of "350" shows as "Service charges: ₹350/-".
        holder.txtRate.setText("Service charges: \u20B9" +( information.getStrRate()).toUpperCase()+"/-");
        holder.txtArea.setText(information.getStrArea().toUpperCase());

        // The area text is filled in but hidden with GONE, so it takes no space in the row.
        holder.txtArea.setVisibility(View.GONE);

        // Matching uses the upper-cased specialty, so "tv" and "Tv" both get the TV icon. Both
        // wash names share the car icon, and any unlisted specialty falls through to the plumbing
        // icon.
        if(information.getStrSpcl().toUpperCase().equals("TV")){
            holder.imgCat.setImageResource(R.drawable.tv_icon);
        }
        else if(information.getStrSpcl().toUpperCase().equals("REFRIGERATOR")){
            holder.imgCat.setImageResource(R.drawable.refrigerator);

        }else if(information.getStrSpcl().toUpperCase().equals("CARPENTER")){
            holder.imgCat.setImageResource(R.drawable.carpenter);

        }else if(information.getStrSpcl().toUpperCase().equals("LAPTOP")){
            holder.imgCat.setImageResource(R.drawable.lappy);

        }else if(information.getStrSpcl().toUpperCase().equals("FAN")){
            holder.imgCat.setImageResource(R.drawable.fan);

        }
        else if( information.getStrSpcl().toUpperCase().equals("CAR-BODY WASH")   ||    information.getStrSpcl().toUpperCase().equals("COMPLETE WASH")){
            holder.imgCat.setImageResource(R.drawable.caricon);

        } else
            holder.imgCat.setImageResource(R.drawable.plumbing_icon);




        return convertView;
    }
}
