package com.zensavex.shivaay;

import java.util.ArrayList;

/** Holds the city list that the customer home loads ("Select City" first) for ServicesNew's spinner. */
public class Singleton {
    private static final Singleton instance = new Singleton();
    private final ArrayList<String> arrayListCity = new ArrayList<String>();

    public static Singleton getInstance() {
        return instance;
    }

    public ArrayList<String> getArrayListCity() {
        return arrayListCity;
    }
}
