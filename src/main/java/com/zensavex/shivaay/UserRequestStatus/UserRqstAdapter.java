/*
 * Binds UserRqstRow items into rows of the user_rqst_row layout for a list. Each row shows the
 * provider name and contact, the request status, date and problem with fixed text labels. Inflated
 * rows are reused through a ViewHolder stored as the view's tag, so the child views are looked up
 * only once for each row view.
 */
package com.zensavex.shivaay.UserRequestStatus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavex.shivaay.R;

import java.util.List;

public class UserRqstAdapter  extends ArrayAdapter<UserRqstRow> {

    Context context;

    private Activity activity;
    public LayoutInflater inflater =null;
    private LruCache<String, Bitmap> mMemoryCache;

    /*private view holder class*/
    private class ViewHolder {
        TextView txtName;
        TextView txtContact;
        TextView txtProb;
        TextView txtEmail;
        TextView txtStatus;
        TextView txtDateTime;

        ImageView imageView;
        ProgressBar prb;
        boolean ld;
        Button btnAccept;

    }

    /**
     * The context is kept for getting the inflater in getView. resourceId is passed only to the
     * superclass, since getView always inflates user_rqst_row itself.
     */
    public UserRqstAdapter(Context context, int resourceId, List<UserRqstRow> items) {

        super(context, resourceId, items);
        this.context=context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        UserRqstRow rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated and its views looked up only when the list offers no recycled
        // view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.user_rqst_row, null);

            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtprovidername);
            holder.txtContact = (TextView) convertView.findViewById(R.id.txtProviderContact);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.textViewStatus);
            holder.txtProb = (TextView) convertView.findViewById(R.id.textViewProblem);
            holder.txtDateTime = (TextView) convertView.findViewById(R.id.textViewDateTime);


            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        Log.d("NAME PROVIDER: ",rowItem.getProviderName());
        holder.txtName.setText("Name: "+rowItem.getProviderName());
        holder.txtContact.setText("Contact: "+rowItem.getProviderContact());
        holder.txtStatus.setText("Status: "+rowItem.getRqststatus());
        holder.txtProb.setText("Time: "+rowItem.getRqstdate());
        holder.txtDateTime.setText("Problem: "+rowItem.getRqstProb());

        return convertView;
    }
    public void removeView(Object object) {

    }
}
