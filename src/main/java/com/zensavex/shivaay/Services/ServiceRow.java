package com.zensavex.shivaay.Services;

/** One service type (Electrician, Plumber, ...) shown by ServiceAdapter. */
public class ServiceRow {
    private final String itemType;

    public ServiceRow(String itemType) {
        this.itemType = itemType;
    }

    public String getItemType() {
        return itemType;
    }
}
