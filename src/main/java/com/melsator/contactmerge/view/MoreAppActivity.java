/*
 * Builds the screen with a five-star rating row, a three-column grid of other apps and a back
 * button. The grid's entries are parsed from a JSON array stored in shared preferences. onCreate
 * must inflate the layout and bind the star fields before updateStarRating runs, because that
 * static method reads those fields straight off the activity. Each star, text and back control
 * gets its own listener object, built with this activity as its argument. The grid section is
 * hidden when no list is stored or the stored array is empty.
 */
package com.melsator.contactmerge.view;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.y.y;

import app.shared.main.model.MoreAppItem;
import app.shared.main.util.StatusBarHelper;
import app.shared.main.util.PremiumManager;
import app.shared.main.ui.MoreGameClickListener;
import app.shared.main.ui.HideMoreGameClickListener;
import app.shared.main.ui.BackClickListener;
import app.shared.main.ui.Star1ClickListener;
import app.shared.main.ui.Star2ClickListener;
import app.shared.main.ui.Star3ClickListener;
import app.shared.main.ui.Star4ClickListener;
import app.shared.main.ui.Star5ClickListener;
import app.shared.main.ui.adapter.MoreAppAdapter;

import com.melsator.contactmerge.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a rating bar and a grid of other apps read from the cached JSON list.
 */
public class MoreAppActivity extends  AppCompatActivity {

    /**
     * Rebuilt from preferences on each onCreate; stays null when no list is stored.
     */
    public ArrayList<MoreAppItem> moreApps;
    /**
     * View fields are public and only assigned in onCreate, so anything reading them before that,
     * including updateStarRating, would meet null.
     */
    public RecyclerView moreAppsList;
    public MoreAppAdapter adapter;
    public LinearLayout moreGameLayout;
    public TextView moreGameText,hideMoreGameText;
    public ImageView star1Image,star2Image,star3Image,star4Image,star5Image;

    /**
     * Fills as many stars as the stored rating (0 to 5).
     */
    public static void updateStarRating(MoreAppActivity moreAppActivity) {

        // Each branch reads the stored rating again. Only 0 to 5 match, so any other value leaves
        // all five images as they were. For example, a stored 3 sets stars 1 to 3 on and stars 4
        // and 5 off.
        if(PremiumManager.getRatingStars(moreAppActivity) == 0){
            moreAppActivity.star1Image.setImageResource(R.drawable.ic_like_off);
            moreAppActivity.star2Image.setImageResource(R.drawable.ic_like_off);
            moreAppActivity.star3Image.setImageResource(R.drawable.ic_like_off);
            moreAppActivity.star4Image.setImageResource(R.drawable.ic_like_off);
            moreAppActivity.star5Image.setImageResource(R.drawable.ic_like_off);
        }

        else if(PremiumManager.getRatingStars(moreAppActivity) == 1){
            moreAppActivity.star1Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star2Image.setImageResource(R.drawable.ic_like_off);
            moreAppActivity.star3Image.setImageResource(R.drawable.ic_like_off);
            moreAppActivity.star4Image.setImageResource(R.drawable.ic_like_off);
            moreAppActivity.star5Image.setImageResource(R.drawable.ic_like_off);
        }
        else if(PremiumManager.getRatingStars(moreAppActivity) == 2){
            moreAppActivity.star1Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star2Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star3Image.setImageResource(R.drawable.ic_like_off);
            moreAppActivity.star4Image.setImageResource(R.drawable.ic_like_off);
            moreAppActivity.star5Image.setImageResource(R.drawable.ic_like_off);
        }
        else if(PremiumManager.getRatingStars(moreAppActivity) == 3){
            moreAppActivity.star1Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star2Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star3Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star4Image.setImageResource(R.drawable.ic_like_off);
            moreAppActivity.star5Image.setImageResource(R.drawable.ic_like_off);
        }
        else if(PremiumManager.getRatingStars(moreAppActivity) == 4){
            moreAppActivity.star1Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star2Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star3Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star4Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star5Image.setImageResource(R.drawable.ic_like_off);
        }
        else if(PremiumManager.getRatingStars(moreAppActivity) == 5){
            moreAppActivity.star1Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star2Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star3Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star4Image.setImageResource(R.drawable.ic_like_on);
            moreAppActivity.star5Image.setImageResource(R.drawable.ic_like_on);
        }



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any findViewById call, or those lookups return null.
        setContentView(R.layout.activity_more_app);
        // set status bar color
        StatusBarHelper.setStatusBarColor(MoreAppActivity.this, R.color.status_bar);


        star1Image = findViewById(R.id.imgStarLight1Rate);
        star2Image = findViewById(R.id.imgStarLight2Rate);
        star3Image = findViewById(R.id.imgStarLight3Rate);
        star4Image = findViewById(R.id.imgStarLight4Rate);
        star5Image = findViewById(R.id.imgStarLight5Rate);

        // Each star has its own listener class, constructed with this activity.
        star1Image.setOnClickListener(new Star1ClickListener(this));
        star2Image.setOnClickListener(new Star2ClickListener(this));
        star3Image.setOnClickListener(new Star3ClickListener(this));
        star4Image.setOnClickListener(new Star4ClickListener(this));
        star5Image.setOnClickListener(new Star5ClickListener(this));
        // Runs after all five star fields are bound, to show the stored rating as soon as the
        // screen opens.
        updateStarRating(this);



        moreGameLayout = findViewById(R.id.lnMoregame);
        moreGameText = findViewById(R.id.tvMoreGame);
        hideMoreGameText = findViewById(R.id.tvHideMoreGame);


        moreAppsList = findViewById(R.id.rvListMoregame);
        // The fixed-size hint and disabled nested scrolling are set before the adapter, so they
        // already apply when the adapter is attached.
        moreAppsList.setHasFixedSize(true);
        // Three items per row; for example, seven stored apps fill rows of 3, 3 and 1.
        GridLayoutManager lLayout = new GridLayoutManager(MoreAppActivity.this, 3);
        moreAppsList.setLayoutManager(lLayout);
        moreAppsList.setNestedScrollingEnabled(false);

        // the app list is cached in preferences as a JSON array, "false" when absent
        if (!getSharedPreferences("ggggdfgdfhfgs", Context.MODE_PRIVATE).getString("ssvbvbc", "false").equals("false")) {
            try {
                moreApps = new ArrayList<>();
                // Reads the same preference again. Malformed text makes the JSONArray constructor
                // throw, which is caught below.
                JSONArray moreAppArray = new JSONArray(getSharedPreferences("ggggdfgdfhfgs", Context.MODE_PRIVATE).getString("ssvbvbc", "false"));
                for (int i = 0; i < moreAppArray.length(); i++) {
                    JSONObject moreAppQuery = moreAppArray.getJSONObject(i);
                    MoreAppItem moreAppTemp = new MoreAppItem();
                    // Each getString or getBoolean throws if its key is missing or the wrong type.
                    // One such entry stops the whole loop and jumps to the catch, so no adapter is
                    // set.
                    moreAppTemp.name = moreAppQuery.getString("name");
                    moreAppTemp.pathImage = moreAppQuery.getString("pathImage");
                    moreAppTemp.packageName = moreAppQuery.getString("packageName");
                    moreAppTemp.stateInstall= moreAppQuery.getString("stateInstall");
                    moreAppTemp.isLive = moreAppQuery.getBoolean("isLive");
                    moreApps.add(moreAppTemp);
                }

                // moreApps was just assigned, so only the size check matters here. A stored "[]"
                // gives size 0 and hides the section.
                if (moreApps != null && moreApps.size() > 0) {
                    adapter = new MoreAppAdapter(moreApps, MoreAppActivity.this, false);
                    moreAppsList.setAdapter(adapter);
                }
                else {
                moreGameLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // The exception is only printed. Visibility of the more-app section is not changed
                // on this path.
                e.printStackTrace();
            }
        }
        else {
            // Taken when the preference is missing, since the read then falls back to the "false"
            // default.
            moreGameLayout.setVisibility(View.GONE);
        }

        // These text and back listeners are attached whether or not the app grid was shown.
        moreGameText.setOnClickListener(new MoreGameClickListener(this));
        hideMoreGameText.setOnClickListener(new HideMoreGameClickListener(this));
        findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this));


        LinearLayout lnCustomNative = findViewById(R.id.lnNative);

        y.b(lnCustomNative, MoreAppActivity.this, false);
    }

    /**
     * Finishes this Activity when the home button is pressed.
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On the home item the activity finishes, but the call still falls through to the
        // superclass. The superclass result is what gets returned, not true.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

}
