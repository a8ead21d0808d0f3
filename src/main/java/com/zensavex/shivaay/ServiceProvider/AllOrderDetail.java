package com.zensavex.shivaay.ServiceProvider;

import android.support.v7.app.AppCompatActivity;

/** A provider's screen that Delegate.theAllSvcActivity can point at; it has no content of its own. */
public class AllOrderDetail extends AppCompatActivity {
}
