/*
 * Holds one request row for the status list as five strings: provider name, provider contact,
 * request date, status and problem text. Each can be read and replaced through plain getters and
 * setters, and UserRqstAdapter reads all five to fill a row.
 */
package com.zensavex.shivaay.UserRequestStatus;

public class UserRqstRow {

    private String rqststatus, rqstProb, providerName, providerContact,rqstdate;


    /**
     * Parameters come in the order name, contact, date, status, problem, which differs from the
     * field declaration order, so callers must pass the values in this order.
     */
    public UserRqstRow(String providerName, String providerContact, String rqstdate, String rqststatus,
                       String rqstProb) {

        this.providerName = providerName;
        this.providerContact = providerContact;
        this.rqstdate = rqstdate;
        this.rqststatus = rqststatus;
        this.rqstProb = rqstProb;


    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderContact() {
        return providerContact;
    }

    public void setProviderContact(String providerContact) {
        this.providerContact = providerContact;
    }

    public String getRqststatus() {
        return rqststatus;
    }

    public void setRqststatus(String rqststatus) {
        this.rqststatus = rqststatus;
    }

    public String getRqstProb() {
        return rqstProb;
    }

    public void setRqstProb(String rqstProb) {
        this.rqstProb = rqstProb;
    }

    public String getRqstdate() {
        return rqstdate;
    }

    public void setRqstdate(String rqstdate) {
        this.rqstdate = rqstdate;
    }

    @Override
    public String toString() {
        return  providerName + "\n"
                + providerName;
    }

}
