/*
 * Holds one service listing's specialty, rate and area as strings, which MainAdapter reads to fill
 * a row. Setters let a row be changed in place.
 */
package com.zensavex.shivaay.MainActivityDetail;

public class MainRow {

    private String strSpcl;
    private String strRate;
    private  String strArea;

    /**
     * Values are stored as given with no checks. MainAdapter upper-cases all three, so none may be
     * null.
     */
    public MainRow(String strSpcl, String strRate, String strArea) {
        this.strSpcl = strSpcl;
        this.strRate = strRate;
        this.strArea=strArea;
    }

    public String getStrSpcl() {
        return strSpcl;
    }

    public void setStrSpcl(String strSpcl) {
        this.strSpcl = strSpcl;
    }

    public String getStrRate() {
        return strRate;
    }

    public void setStrRate(String strRate) {
        this.strRate = strRate;
    }

    public String getStrArea() {
        return strArea;
    }

    public void setStrArea(String strArea) {
        this.strArea = strArea;
    }

    /** What ServicesNew's search filters on. */
    @Override
    public String toString() {
        return strSpcl;
    }
}
