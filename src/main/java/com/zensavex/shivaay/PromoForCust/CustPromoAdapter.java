/*
 * Shows each CustPromoRow as a row inflated from the cust_promo_row layout, with its code, offer
 * and validity date. A recycled row keeps its ViewHolder in the view tag, so the three TextViews
 * are looked up only once for each inflated row. The offer text depends on the promo type.
 */
package com.zensavex.shivaay.PromoForCust;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zensavex.shivaay.R;

import java.util.List;

public class CustPromoAdapter extends ArrayAdapter<CustPromoRow> {

    private Activity activity;
    public LayoutInflater inflater = null;
    Context context;
    private LruCache<String, Bitmap> mMemoryCache;
    Bitmap bmp;

    /**
     * The list is handed to ArrayAdapter for getItem. The layout id is passed on but not read
     * here, since getView inflates its own row layout through the stored context.
     */
    public CustPromoAdapter(Context baseContext, int activityrow, List<CustPromoRow> rowItems) {
        super(baseContext, activityrow, rowItems);
        this.context=baseContext;
    }



    /*
     * holder class that holds the views of a row
     * so they are looked up only once.
     */
    private class ViewHolder {

        TextView txtPromoCode, txtPromoOffer, txtPromoOfferDate;
        boolean ld;
    }
    public void removeView(Object o)
    {

    }
    /**
     * All three texts are set on every call, so a recycled row never keeps an earlier promo's
     * text.
     */
    public View getView(int position, View convertView, ViewGroup p) {

        CustPromoRow information = getItem(position);
        ViewHolder holder;
        LayoutInflater li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = li.inflate(R.layout.cust_promo_row, null);
            holder = new ViewHolder();
            holder.txtPromoCode = (TextView) convertView.findViewById(R.id.textViewPromocode );
            holder.txtPromoOffer = (TextView) convertView.findViewById(R.id.textViewPromoOffer);
            holder.txtPromoOfferDate = (TextView) convertView.findViewById(R.id.textViewPromoDate);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        Log.d("Promo Code = "  , information.getprocode());
        String promcode = information.getprocode();
        holder.txtPromoCode .setText("Promo Code: " + promcode);
        // The type is compared ignoring case. For an offer value of "50", "flat" or "FLAT" shows
        // "Offer: 50Rs. Off", and any other type, empty included, shows "Offer: 50%". A null type
        // would throw.
        if(information.getPromotype().equalsIgnoreCase("flat")){
            holder.txtPromoOffer.setText("Offer: " +  information.getoffervalue() + "Rs. Off" );
        }else
        {
            holder.txtPromoOffer.setText("Offer: " +  information.getoffervalue() +"%" );
        }
        // The date string is shown exactly as stored, with no parsing or formatting.
        holder.txtPromoOfferDate.setText("Valid Date: " + information.getcodedate());

        return convertView;
    }
}
