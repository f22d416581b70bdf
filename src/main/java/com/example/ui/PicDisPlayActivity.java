/*
 * Shows a set of pictures full screen, one per ViewPager page, with a counter in the form
 * current/total. initData parses the url list into mAlbums, clamps the start position and sets up
 * the adapter. The page listener keeps mPosition and the counter in step with swipes. Each page is
 * a new ImageView that Glide fills, and a tap on it closes the screen.
 */
package com.example.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.lib_widget.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Route /base/display_pics: shows the pictures whose urls come as a JSON list in the extra
 * "albums", one per page, starting at the extra "position"; a tap on a picture closes it.
 * (The route table names the extra "ablums"; every caller puts "albums", which is read here.)
 */
public class PicDisPlayActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mTvIndicator;
    /**
     * Filled once in initData and read by both the adapter and the counter; the field is final, so
     * the adapter always sees this same list.
     */
    private final List<String> mAlbums = new ArrayList<>();
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_activity_pic_display);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.ui_vp_pics);
        mTvIndicator = findViewById(R.id.ui_tv_pic_indicator);
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra("albums");
        if (json != null) {
            // Malformed JSON makes Gson throw here; a JSON null gives a null list, which leaves
            // the album empty.
            List<String> urls = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (urls != null) {
                mAlbums.addAll(urls);
            }
        }
        mPosition = getIntent().getIntExtra("position", 0);
        // Out-of-range positions fall back to the first picture. Example: with three urls and
        // position 5 the start is 0; with no urls every position becomes 0.
        if (mPosition < 0 || mPosition >= mAlbums.size()) {
            mPosition = 0;
        }
        mViewPager.setAdapter(new PicAdapter());
        // Jumps without animation, so the start page appears directly.
        mViewPager.setCurrentItem(mPosition, false);
        showIndicator(mPosition);
    }

    @Override
    protected void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                showIndicator(position);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // The pictures fill the screen, so the frame's header is hidden; this runs last in
        // onCreate, after the pager is set up.
        hideTitleRootView();
        super.setStatusBar();
    }

    private void showIndicator(int position) {
        // Shows a counter that starts at 1, e.g. position 1 of 3 urls gives "2/3"; an empty album
        // shows nothing.
        mTvIndicator.setText(mAlbums.isEmpty() ? "" : (position + 1) + "/" + mAlbums.size());
    }

    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mAlbums.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Creates a new ImageView for each page; the pager keeps only the pages near the
            // current one and removes the rest through destroyItem.
            ImageView imageView = new ImageView(PicDisPlayActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.BLACK);
            // Tapping anywhere on the picture closes the screen.
            imageView.setOnClickListener(v -> finish());
            // Glide loads the url into the view asynchronously, tied to this activity.
            Glide.with(PicDisPlayActivity.this).load(mAlbums.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
