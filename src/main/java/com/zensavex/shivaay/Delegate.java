package com.zensavex.shivaay;

import com.zensavex.shivaay.ServiceProvider.AllOrderDetail;
import com.zensavex.shivaay.ServiceProvider.SvcProviderView;

public class Delegate {
    /**
     * Static so the push service can call back into the current screen; each starts as null until
     * an activity assigns itself.
     */
    public static SvcProviderView theSvcActivity;//for call back in service
    public static AllOrderDetail theAllSvcActivity;//for call back in service
}
