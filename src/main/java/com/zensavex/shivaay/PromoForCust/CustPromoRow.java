/*
 * Holds one promo entry's code, offer value, validity date and type as strings. CustPromoView
 * builds these and CustPromoAdapter reads them to fill a row.
 */
package com.zensavex.shivaay.PromoForCust;

public class CustPromoRow {


    private String procode;
    private  String offervalue, codedate, promotype;

    /**
     * The parameter order is code, offer, date, type, and it differs from the field order below.
     * Callers must pass the offer before the date.
     */
    public CustPromoRow(String procode, String offervalue, String codedate, String promotype) {
        this.procode = procode;

        this.offervalue = offervalue;
        this.codedate = codedate;
        this.promotype = promotype;
    }

    public String getprocode() {
        return procode;
    }

    public void setprocode(String procode) {
        this.procode = procode;
    }


    public String getoffervalue() {
        return offervalue;
    }

    public void setoffervalue(String offervalue) {
        this.offervalue = offervalue;
    }

    public String getcodedate() {
        return codedate;
    }

    public void setcodedate(String codedate) {
        this.codedate = codedate;
    }

    public String getPromotype() {
        return promotype;
    }

    public void setPromotype(String promotype) {
        this.promotype = promotype;
    }
}
