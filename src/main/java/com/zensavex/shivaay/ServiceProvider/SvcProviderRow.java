/*
 * Holds one row of request data as nine mutable text fields: who asked (name, contact, email,
 * address), the problem, the request date and status, and two further date and verification
 * values. Values are set together through the constructor or one at a time through setters, and
 * read back through matching getters. No field is checked, converted or derived from another.
 */
package com.zensavex.shivaay.ServiceProvider;

public class SvcProviderRow {

    private String userName;
    private String userAddress;
    private String userEmail;
    private String userProblem;
    private String userContact;
    /**
     * Dates and status are stored as plain strings, so any format the caller supplies is kept
     * unchanged and no ordering or parsing is applied here.
     */
    private String rqstdate;
    private String rqststatus;
    private String custprvddate;
    private String custtodayverify;

    /**
     * Parameters run name, contact, email, problem, address, which differs from the field order
     * above, so positional callers must follow this signature. Null or empty values are stored as
     * given.
     */
    public SvcProviderRow(String userName, String userContact, String userEmail,String userProblem, String userAddress,String rqstdate,String rqststatus,String custprvddate,String custtodayverify) {
        this.userName = userName;
        this.userAddress = userAddress;
        this.userEmail = userEmail;
        this.userProblem = userProblem;
        this.userContact = userContact;
        this.rqstdate=rqstdate;
        this.rqststatus = rqststatus;
        this.custprvddate = custprvddate;
        this.custtodayverify = custtodayverify;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserProblem() {
        return userProblem;
    }

    public void setUserProblem(String userProblem) {
        this.userProblem = userProblem;
    }

    public String getUserContact() {return userContact;}

    public void setUserContact(String userContact) {this.userContact=userContact;}

    public String getRqstdate() {
        return rqstdate;
    }

    public void setRqstdate(String rqstdate) {this.rqstdate=rqstdate;}

    public String getRqststatus() {
        return rqststatus;
    }

    public void setRqststatus(String rqststatus) {this.rqststatus=rqststatus;}

    public String getCustprvddate() {
        return custprvddate;
    }

    public void setCustprvddate(String custprvddate) {this.custprvddate=custprvddate;}

    public String getCusttodayverify() {
        return custtodayverify;
    }

    public void setCusttodayverify(String custtodayverify) {this.custtodayverify=custtodayverify;}


    @Override
    public String toString() {
        // Returns the user name twice with a newline between, so a name of "abc" yields
        // "abc\nabc"; a null name yields "null\nnull".
        return userName+"\n"+userName;
    }
}
