/*
 * Runs the main screen: a toolbar, a navigation drawer whose header shows a logo decoded from
 * Base64 and a welcome line, and one content frame that holds one fragment at a time. Picking a
 * drawer item swaps the fragment in frame_container and sets the toolbar title from that item's
 * string resource, while logout calls db.logout and opens Webpin instead. The static strs marker
 * drives onBackPressed: on "new_home" a second Back within three seconds finishes the activity,
 * and other values return to a home fragment. op_list, strs and fragment are public static, so any
 * code can read or reset them.
 */
package com.privelor.infocomm;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    NavigationView navigationView;
    DatabaseHandler db;
    /**
     * Nested string lists, created empty in onCreate and cleared on every drawer selection and on
     * the general Back-to-home path.
     */
    public static List<List<String>> op_list;
    public static String optype = "";
    public static String optypename = "";
    /**
     * True only during the three-second window after the first Back press on the home screen.
     */
    private Boolean exit = false;
    /**
     * Screen marker read by onBackPressed; the values "new_home" and "rechageFragment" are matched
     * exactly as spelled.
     */
    public static String strs = "";

    /**
     * Keeps the last fragment built by onNavigationItemSelected; an item id that matches no branch
     * leaves it unchanged, so the previous fragment is committed again.
     */
    public static Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new DatabaseHandler(this);
        // Recreated on each onCreate, so a new instance starts with an empty list.
        op_list = new ArrayList<List<String>>();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Logo is stored Base64-encoded in the database
        byte[] data = Base64.decode(db.getLogo(), Base64.NO_WRAP);

        // Decodes the whole byte array; a null bitmap from bytes that are not an image still gets
        // wrapped in the drawable below.
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        Drawable d = new BitmapDrawable(this.getResources(), bmp);

        // The title becomes app_name only when web entry "1" is non-empty; otherwise the toolbar
        // keeps the title it already has.
        if (!db.getWeb("1").equals("")) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            // Hides any open soft keyboard whenever the drawer opens, using the drawer view's
            // window token.
            public void onDrawerOpened(View drawerView) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(drawerView.getApplicationWindowToken(), 0);
            }
        };
        drawer.setDrawerListener(toggle);
        // Matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();

        String[] string = db.getUserDetails();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        ImageView image = (ImageView) header.findViewById(R.id.Logo);
        image.setImageDrawable(d);
        TextView textViewuser = (TextView) header.findViewById(R.id.username);
        // Index 3 of the user details is shown as the name; MobiSuiteInit sends the user to Webpin
        // when this same entry is empty.
        textViewuser.setText("Welcome " + string[3]);


        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was showing, and replacing it here would discard it.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_recharge_now);
            strs = "new_home";
            getFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragmentNew()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed and nothing else happens.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        op_list.clear();
        // Stays 0 for logout and for unmatched ids, so the title check below leaves the title as
        // it is.
        int re = 0;
        if (id == R.id.nav_recharge_now) {
            re = R.string.nav_recharge_now;
            strs = "new_home";
            fragment = new HomeFragmentNew();
        } else if (id == R.id.nav_e_wallest) {
            re = R.string.nav_e_wallest;
            // Several items share MainActivity1Fragment and differ only in the string passed in,
            // such as "balance", "transfer", "changePassword", "mode", "vmn" and "complain".
            fragment = new MainActivity1Fragment("balance");
        } else if (id == R.id.nav_fund_tramsfer) {
            re = R.string.nav_fund_tramsfer;
            fragment = new MainActivity1Fragment("transfer");
        } else if (id == R.id.nav_webid) {
            re = R.string.nav_webid;
            fragment = new WebpinFragment();
        } else if (id == R.id.nav_recharge_report) {
            re = R.string.nav_recharge_report;
            fragment = new RechargeReportFragment();
        } else if (id == R.id.nav_transfer_report) {
            re = R.string.nav_transfer_report;
            fragment = new TransferReportFragment();
        } else if (id == R.id.nav_summery_report) {
            re = R.string.nav_summery_report;
            fragment = new SummaryReportfragment();
        } else if (id == R.id.nav_registration) {
            re = R.string.nav_registration;
            fragment = new RegisterFragment();
        } else if (id == R.id.nav_change_password) {
            re = R.string.nav_change_password;
            fragment = new MainActivity1Fragment("changePassword");
        } else if (id == R.id.nav_change_app_pin) {
            re = R.string.nav_change_app_pin;
            fragment = new ApplicationpinFragment();
        } else if (id == R.id.nav_mode) {
            re = R.string.nav_mode;
            fragment = new MainActivity1Fragment("mode");
        } else if (id == R.id.nav_vmn) {
            re = R.string.nav_vmn;
            fragment = new MainActivity1Fragment("vmn");
        } else if (id == R.id.nav_refund_request) {
            re = R.string.nav_refund_request;
            fragment = new MainActivity1Fragment("complain");
        } else if (id == R.id.nav_help) {
            re = R.string.nav_help;
            fragment = new HelpFragment();
        } else if (id == R.id.nav_logout) {
            // Logout returns early, so no fragment commit, title change or drawer close follows,
            // and finish keeps Back on Webpin from returning here.
            db.logout();

            Intent in = new Intent(MainActivity.this, Webpin.class);
            startActivity(in);

            finish();
            return true;
        } else if (id == R.id.nav_bank) {
            re = R.string.nav_bank;
            fragment = new BankDetailFragment();

        }

        // Commits without adding to the back stack, so Back is handled only by onBackPressed
        // below.
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        }

        if (re > 0) {
            getSupportActionBar().setTitle(getResources().getString(re));
        }

        // The drawer is closed after every non-logout selection, including an unmatched id.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first Back press, and the screen stays as it is.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (strs.equals("new_home")) {
            if (exit) {
                finish();
            } else {
                Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
                exit = true;
                // The Handler posts to the main thread and clears exit after 3 * 1000 ms; a second
                // press inside that window finishes the activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 3 * 1000);
            }
        } else if (strs.equals("rechageFragment")) {
            // Shows MainActivity1Fragment("home") and leaves strs as "rechageFragment", so each
            // further Back shows that same fragment again.
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
            navigationView.setCheckedItem(R.id.nav_recharge_now);
            getFragmentManager().beginTransaction().replace(R.id.frame_container, new MainActivity1Fragment("home")).commit();
        } else {
            // Any other marker resets to HomeFragmentNew and sets strs to "new_home", so the next
            // Back starts the exit countdown.
            op_list.clear();
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
            navigationView.setCheckedItem(R.id.nav_recharge_now);
            strs = "new_home";
            getFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragmentNew()).commit();
        }
    }
}
