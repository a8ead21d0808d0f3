/*
 * Tests the customer home and service browsing. The home grid lists service types and loads the
 * city list into Singleton. Opening a type shows its specialisations with city-specific rates, and
 * a city must be chosen before one can be booked. A search narrows the grid. The home menu opens
 * profile, bookings, settings and promo codes, and the promo tests check that every promo row in
 * the backend is listed and that a tap sets Global.promocode.
 */
package com.zensavex.shivaay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.zensavex.shivaay.MainActivityDetail.MainRow;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class ServicesTest extends AppTest {

    /**
     * Each test here starts from the home of a logged-in customer.
     */
    private Activity home() throws Exception {
        return loggedIn("asha@example.com", "secret1", R.id.btn_login);
    }

    private static GridView grid(Activity services) {
        return (GridView) services.findViewById(R.id.svc_gridview);
    }

    @Test
    public void homeOpensTheSpecialisationsOfATypeAndBooksThemInACity() throws Exception {
        // The city list is held by the Singleton, so it is emptied first to prove the home loads
        // it again.
        Singleton.getInstance().getArrayListCity().clear();
        Activity home = home();
        GridView types = (GridView) home.findViewById(R.id.svc_gridview);
        assertEquals(4, types.getAdapter().getCount());
        // The list fills in the background; three entries are the "Select City" prompt plus Pune
        // and Mumbai.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return Singleton.getInstance().getArrayListCity().size() == 3;
            }
        });
        assertEquals(Arrays.asList("Select City", "Pune", "Mumbai"), Singleton.getInstance().getArrayListCity());

        Activity services = electrician(home);
        assertEquals("Electrician", services.getIntent().getStringExtra("type"));
        GridView grid = grid(services);
        // Electrician has five specialisations, each row carrying a name and rate; AC at index 3
        // costs 500 and the first row 300.
        assertEquals(5, grid.getAdapter().getCount());
        MainRow ac = (MainRow) grid.getAdapter().getItem(3);
        assertEquals("AC", ac.getStrSpcl());
        assertEquals("500", ac.getStrRate());
        assertEquals("300", ((MainRow) grid.getAdapter().getItem(0)).getStrRate());

        NavigationView drawer = (NavigationView) services.findViewById(R.id.nav_view);
        assertEquals("Asha Rao", ((TextView) drawer.getHeaderView(0).findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("asha@example.com", ((TextView) drawer.getHeaderView(0).findViewById(R.id.textView)).getText().toString());

        // Before a city is picked, tapping a specialisation shows the prompt as a toast.
        shadowOf(grid).performItemClick(0);
        assertEquals("Select City", ShadowToast.getTextOfLatestToast());
        chooseCity(services, 1);
        assertEquals("Pune", Global.selectedCity);
        // Once a city is set, the tap opens the specialisation and passes its name as "type".
        shadowOf(grid).performItemClick(1);
        assertEquals("Fan", next(services).getIntent().getStringExtra("type"));

        // The drawer's gallery item opens the user's request status list.
        drawer.getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        assertEquals(".UserRequestStatus.UserRqstView", started(services));
    }

    @Test
    public void choosingACityListsItsOwnSpecialisationsAndCharges() throws Exception {
        Activity services = electrician(home());
        // City 2 lists no specialisations, so the grid empties; city 1 again restores the five
        // rows and their rates.
        chooseCity(services, 2);
        assertEquals(0, grid(services).getAdapter().getCount());
        chooseCity(services, 1);
        assertEquals(5, grid(services).getAdapter().getCount());
        assertEquals("300", ((MainRow) grid(services).getAdapter().getItem(0)).getStrRate());
        assertEquals("500", ((MainRow) grid(services).getAdapter().getItem(3)).getStrRate());
    }

    @Test
    public void backFromTheSpecialisationsLeadsToTheServiceTypes() throws Exception {
        Activity home = home();
        Activity services = electrician(home);
        // Back finishes the specialisations screen while the home stays open.
        services.onBackPressed();
        assertTrue(services.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void searchNarrowsTheGridAndATapOpensTheFoundSpecialisation() throws Exception {
        Activity services = electrician(home());
        chooseCity(services, 1);
        Toolbar toolbar = (Toolbar) services.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // The query is set without being submitted, and the grid is waited on because the filter
        // may apply after the call returns.
        search.setQuery("lap", false);
        final GridView grid = grid(services);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 1;
            }
        });
        shadowOf(grid).performItemClick(0);
        assertEquals("Laptop", next(services).getIntent().getStringExtra("type"));
    }

    @Test
    public void homeMenuOpensProfilePromosBookingsAndSettings() throws Exception {
        Activity home = home();
        shadowOf(home).clickMenuItem(R.id.action_profile);
        assertEquals(".SettingScreen.ProfileScreen", started(home));
        // Popping each started intent lets started() read the activity from the next menu choice.
        shadowOf(home).getNextStartedActivity();
        shadowOf(home).clickMenuItem(R.id.action_booking);
        assertEquals(".UserRequestStatus.UserRqstView", started(home));
        shadowOf(home).getNextStartedActivity();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals("cust", next(home).getIntent().getStringExtra("logintype"));

        shadowOf(home).clickMenuItem(R.id.action_promo);
        Activity promos = next(home);
        ListView list = awaitList(promos, R.id.promocodelist, 2);
        assertEquals("Offer: 50Rs. Off", ((TextView) list.getChildAt(0).findViewById(R.id.textViewPromoOffer)).getText().toString());
        assertEquals("Offer: 10%", ((TextView) list.getChildAt(1).findViewById(R.id.textViewPromoOffer)).getText().toString());
        // Tapping a promo stores its code in Global.promocode, and the promo list stays open.
        shadowOf(list).performItemClick(1);
        assertEquals("SAVE10", Global.promocode);
        assertFalse(promos.isFinishing());
    }

    @Test
    public void promoListShowsEveryCodeTheBackendHolds() throws Exception {
        // One code-only row plus 100 full rows, on top of the two seeded ones, make the 103 rows
        // awaited below.
        backend.insert("promo", "promocode", "WELCOME");
        for (int i = 0; i < 100; i++) {
            backend.insert("promo", "promocode", "CODE" + i, "promotype", "flat", "promooffer", "20", "promodate", "31-12-2026");
        }
        Activity home = home();
        shadowOf(home).clickMenuItem(R.id.action_promo);
        ListView list = awaitList(next(home), R.id.promocodelist, 103);
        assertEquals("Promo Code: WELCOME", ((TextView) list.getChildAt(2).findViewById(R.id.textViewPromocode)).getText().toString());
        // The code-only row is listed third, and with no offer fields its offer text is just "%".
        assertEquals("Offer: %", ((TextView) list.getChildAt(2).findViewById(R.id.textViewPromoOffer)).getText().toString());
    }
}
