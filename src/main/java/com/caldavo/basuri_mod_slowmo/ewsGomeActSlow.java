/*
 * Main screen that hosts a navigation drawer and a navigation graph whose fragments fill the
 * content area, with the toolbar's up and drawer buttons driven by navConfig. onCreate wires up
 * three drawer items: an update check, a help dialog that opens one of two guide pages, and a
 * store rating link. The toolbar menu shares a store link as plain text, and the back key closes
 * an open drawer before it asks whether to leave.
 */
package com.caldavo.basuri_mod_slowmo;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.promo.VersionChecker;

import com.google.android.material.navigation.NavigationView;

import java.nio.charset.StandardCharsets;

import maes.tech.intentanim.CustomIntent;

public class ewsGomeActSlow extends AppCompatActivity {
    /**
     * Built in onCreate and read again by onSupportNavigateUp, so both use the same top-level
     * destinations and the same drawer.
     */
    public AppBarConfiguration navConfig;
    /**
     * Holds the latest help-dialog builder; each tap on the help item replaces it with a new one.
     */
    public AlertDialog.Builder dialogBuilder;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.layouDraw);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder leaveDialog = new AlertDialog.Builder(this);
            // Not cancelable, so tapping outside the dialog or pressing back while it shows does
            // nothing; only the two buttons close it.
            leaveDialog.setCancelable(false);

            leaveDialog.setMessage("Are you sure you want to leave?");
            leaveDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    finish();
                }
            });

            leaveDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();
                }
            });
            leaveDialog.create().show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.csqgethomeled);

        ActionBarDrawerToggle toggle;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.layouDraw);
        NavigationView navigationView = findViewById(R.id.naview);

        // The two listed destinations count as top-level: on them the toolbar shows the drawer
        // icon instead of an up arrow, and up opens the drawer.
        navConfig = new AppBarConfiguration.Builder(R.id.naDhome, R.id.nav_re).setDrawerLayout(drawer).build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(this, navController, navConfig);
        NavigationUI.setupWithNavController(navigationView, navController);
        // The toggle draws the drawer icon on the toolbar; the two strings describe its open and
        // close actions for accessibility.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        toggle.syncState();

        navigationView.getMenu().findItem(R.id.checkUpates).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ewsGomeActSlow mainActivity = ewsGomeActSlow.this;
                PackageInfo pinfo = null;
                try {
                    // Flag 0 asks only for basic package info, which is enough for versionName;
                    // that value goes to VersionChecker together with this activity.
                    pinfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                new VersionChecker(pinfo.versionName, mainActivity).execute();
                ((DrawerLayout) findViewById(R.id.layouDraw)).closeDrawer(GravityCompat.START);
                // Returning false leaves the click unconsumed, so the menu's other handling, such
                // as the navigation setup above, still runs; the other two drawer items do the
                // same.
                return false;
            }
        });

        navigationView.getMenu().findItem(R.id.ca).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // The tapped label is compared against these exact strings below, so a renamed
                // entry must also be renamed in those comparisons.
                final CharSequence[] items = {"How to extract ZIP files", "How to Install Mods"};
                dialogBuilder = new AlertDialog.Builder(ewsGomeActSlow.this);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // item is the tapped position; its label decides which guide address,
                        // decoded from Base64 as UTF-8, opens in a viewing app.
                        if (items[item].equals("How to extract ZIP files")) {


                            Intent zipGuide = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(android.util.Base64.decode("aHR0cHM6Ly9kZXZzYXRhLmdpdGh1Yi5pby9CdXNzaWQvY2FyYV96aXAuaHRtbA==", 0), StandardCharsets.UTF_8)));
                            startActivity(zipGuide);
                            CustomIntent.customType(ewsGomeActSlow.this, "fadein-to-fadeout");
                            ((DrawerLayout) findViewById(R.id.layouDraw)).closeDrawer(GravityCompat.START);
                        } else if (items[item].equals("How to Install Mods")) {

                            Intent installGuide = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(android.util.Base64.decode("aHR0cHM6Ly9kZXZzYXRhLmdpdGh1Yi5pby9CdXNzaWQvY2FyYS5odG1s", 0), StandardCharsets.UTF_8)));
                            startActivity(installGuide);
                            CustomIntent.customType(ewsGomeActSlow.this, "fadein-to-fadeout");
                            ((DrawerLayout) findViewById(R.id.layouDraw)).closeDrawer(GravityCompat.START);
                        }
                    }
                }).show();
                return false;
            }
        });


        navigationView.getMenu().findItem(R.id.ra).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // A market: link resolves only when a store app is installed; otherwise
                // startActivity throws ActivityNotFoundException and the same listing opens at its
                // web address.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                ((DrawerLayout) findViewById(R.id.layouDraw)).closeDrawer(GravityCompat.START);
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.csqsamplebarled, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the share item has its own action: the app name becomes the subject and a store
        // link built from the package name becomes the body, offered through a chooser.
        if (id == R.id.b) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareSub = getString(R.string.app_name);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            String shareBody = "Application recommendations for you *https://play.google.com/store/apps/details?id=" + getPackageName() + "*";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, "Bagikan App Ke"));
            return true;
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // navigateUp goes up within the graph, or opens the drawer on a top-level destination;
        // only when it does nothing does the default activity behaviour run.
        return NavigationUI.navigateUp(navController, navConfig) || super.onSupportNavigateUp();
    }


}
