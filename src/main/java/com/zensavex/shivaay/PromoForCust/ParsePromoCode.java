package com.zensavex.shivaay.PromoForCust;

import com.zensavex.shivaay.ServerRequest;

/** Loads the promo codes (getpromodetail_php.php) in the background and hands the reply to the listener. */
public class ParsePromoCode {
    customdisplaydataintable customListner;

    public interface customdisplaydataintable {
        void onReceivinggData(String data);
    }

    public void setCustomListner(customdisplaydataintable listener) {
        this.customListner = listener;
    }

    public void loadPromoCodes() {
        new ServerRequest("getpromodetail_php.php") {
            @Override
            protected void onPostExecute(String reply) {
                if (customListner != null) {
                    customListner.onReceivinggData(reply);
                }
            }
        }.execute();
    }
}
