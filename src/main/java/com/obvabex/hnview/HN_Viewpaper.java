/*
 * Builds an image carousel inside the view with id pagerLayout, replacing whatever that container
 * held. Each URL gets a Glide-loaded ImageView page in a ViewPager, with a row of dots along the
 * bottom. Selecting a page recolors the dots, and tapping a page sends its index and URL to the
 * callback. The optional auto-turn loop keeps reposting on the handler until release removes it.
 */
package com.obvabex.hnview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.obvabex.hnnet.HN_Interface;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 放入 id 为 pagerLayout 的容器,每页一张网络图片,底部圆点指示当前页
 */
public class HN_Viewpaper {

    private ViewPager viewPager;
    private List<ImageView> dots = new ArrayList<>();
    /**
     * Created on the constructing thread's looper and runs the auto-turn posts there.
     */
    private Handler handler = new Handler();
    /**
     * Stays null when auto-turn is off or there is at most one page.
     */
    private Runnable turn;

    public HN_Viewpaper(Activity activity, final HN_Interface.IF_ViewPaper callback, View parentView,
                        final List<String> urls, int heightDp, int seconds, boolean autoTurn) {
        float density = activity.getResources().getDisplayMetrics().density;
        //找到容器,清空旧的轮播图
        int containerId = parentView.getResources().getIdentifier("pagerLayout", "id", parentView.getContext().getPackageName());
        // parentView itself may be the container; otherwise the container is searched for below
        // it. If neither matches, container is null and the removeAllViews call throws.
        ViewGroup container = (ViewGroup) (parentView.getId() == containerId ? parentView : parentView.findViewById(containerId));
        // Clearing first means a second construction on the same container does not stack two
        // carousels.
        container.removeAllViews();

        final List<ImageView> pages = new ArrayList<>();
        LinearLayout dotLayout = new LinearLayout(activity);
        dotLayout.setGravity(Gravity.CENTER);
        // Dot diameter is 8 dp in pixels. At density 2.0 that is 16 px, with 8 px margins on each
        // side and 16 px above the bottom edge.
        int dotSize = (int) (8 * density);
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(activity).load(urls.get(i)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from urls at click time, so the list must still hold this
                    // index.
                    callback.onViewPaperClick(position, urls.get(position));
                }
            });
            pages.add(imageView);

            ImageView dot = new ImageView(activity);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            dotParams.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            dotLayout.addView(dot, dotParams);
            dots.add(dot);
        }
        // Marks the first dot before any page change event, since the ViewPager starts at page 0.
        // With no URLs it does nothing.
        selectDot(0);

        viewPager = new ViewPager(activity);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Pages are created up front and reused. Each ImageView is returned as its own key,
            // which isViewFromObject compares by identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaching the view lets the same ImageView be added again later without it still
                // having a parent.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });

        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams dotLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dotLayoutParams.bottomMargin = dotSize;
        frameLayout.addView(dotLayout, dotLayoutParams);
        // The height is heightDp times the density; for example, 180 dp at density 3.0 gives 540
        // px.
        container.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * density)));

        //自动轮播
        if (autoTurn && pages.size() > 1) {
            // Seconds become milliseconds as a long; for example, 3 gives 3000.
            final long delay = seconds * 1000L;
            turn = new Runnable() {
                @Override
                public void run() {
                    // The modulo wraps the last page back to the first. With 4 pages, page 3 goes
                    // to 0.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                    // Each run posts itself again, so the loop lasts until release removes it.
                    handler.postDelayed(this, delay);
                }
            };
            handler.postDelayed(turn, delay);
        }
    }

    //当前页的圆点为白色,其余为灰色
    private void selectDot(int position) {
        // Builds a new oval for every dot on each call: white at position, gray elsewhere.
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : Color.GRAY);
            dots.get(i).setImageDrawable(drawable);
        }
    }

    /**
     * 停止轮播
     */
    public void release() {
        // Only the pending auto-turn post is removed; the views stay in the container.
        handler.removeCallbacks(turn);
    }
}
