/*
 * Holds process-wide static values shared between screens and services: server base URL, logged-in
 * user profile, location and login type, the selected product's details, promo code data, the
 * chosen city, counters and refresh flags. None of the fields has an initialiser, so Strings start
 * null, ints 0 and booleans false until some code assigns them. All values are lost when the
 * process ends.
 */
package com.zensavex.shivaay;

public class Global {
    /**
     * Stays null until assigned, so any request URL built from it must be made after that
     * assignment.
     */
    public static String baseurl;
    public static String imginprod;
    public static String logedinlongt;
    public static String logedinlatt;
    public static String prodName;
    public static String price;
    public static String descr;
    public static String size;
    public static String image2;
    public static String image3;
    public static String image11;
    public static String fabric;
    public static String color;
    public static String unqid;
    public static String type;
    public static String promocode;
    public static String promocodeoffertype;
    public static String promocodeoffer;
    public static String adminaccess;


    public static String logedinusername;
    public static String logedinuserarea;
    public static String logedinusercity;
    public static String logedinuserhouse;
    public static String logedinuserid;
    public static String logedinuserpin;
    public static String logedinuserstate;
    public static String logedinuserphone;
    public static String logedinuseremaill;
    public static int brdcastmsg;
    public static int arcount;
    public static int aradpcount;
    public static int selectedCityindex;
    public static String selectedCity;
    /**
     * These flags start false, and nothing in this class resets them, so code that sets them must
     * clear them itself.
     */
    public static boolean refrs;
    public static boolean refrs2;
    public static String logedinuserimg;
    public static String loginby;
    public static String  provdrimagelink;
    public static boolean clearchache;
    public static String prvdrApproval;
    /**
     * Compared case-insensitively with "provider" in GcmIntentService; null until Login runs, as
     * when a push starts the app's process.
     */
    public static String userlogintype;
    public static String userTotalPurchaseHistry;
    public static String usercompleteAddress;
}
