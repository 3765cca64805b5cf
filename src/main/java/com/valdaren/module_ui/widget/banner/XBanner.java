/*
 * Shows a list of models as the pages of a ViewPager that fills this layout. setBannerData copies
 * the models, keeps the item layout id and installs a new adapter. The pager then inflates each
 * page when needed, passes it to the XBannerAdapter set through loadImage to be bound, and
 * attaches the click listener. Page events go through one internal listener to whichever listener
 * was set last. Both listeners are looked up at event time, so they can be set before or after the
 * data.
 */
package com.valdaren.module_ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valdaren.module_ui.widget.banner.transformers.DefaultPageTransformer;
import com.valdaren.module_ui.widget.banner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel: each page is inflated from the item layout given with the data and filled by the
 * {@link XBannerAdapter}.
 */
public class XBanner extends FrameLayout {
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    /**
     * Created in the constructor and added as this layout's only child, filling it; every
     * transformer and adapter call goes to it.
     */
    private final ViewPager pager;
    /**
     * The models are copied here, so later changes to the caller's list don't reach the pages
     * until setBannerData is called again.
     */
    private final List<Object> data = new ArrayList<>();
    /**
     * Read on each instantiateItem, so it must be set by setBannerData before the pager builds any
     * page.
     */
    private int layoutResId;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Android saves and restores the state of views that have an id, so without one the
        // pager's current page would not survive a state restore.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Registered once. It reads pageChangeListener on every event, so setOnPageChangeListener
        // replaces the listener instead of adding another, and null stops forwarding.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null)
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setPageTransformer(Transformer transformer) {
        // Only Transformer.Default is mapped. Null leaves the pager's current transformer as it
        // is.
        if (transformer == Transformer.Default) setCustomPageTransformer(new DefaultPageTransformer());
    }

    public void setCustomPageTransformer(ViewPager.PageTransformer transformer) {
        // Passing true asks ViewPager to draw its pages in reverse order.
        pager.setPageTransformer(true, transformer);
    }

    /**
     * Only stores the binder. Pages that already exist are not bound again, so set it before
     * setBannerData.
     */
    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setBannerData(@LayoutRes int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        data.clear();
        data.addAll(models);
        // A new adapter makes the pager drop its old pages and rebuild them from the new list. A
        // null models list throws in addAll before this point.
        pager.setAdapter(new Pages());
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The pager asks only for positions 0 to getCount()-1, so this index stays within
            // data.
            final Object model = data.get(position);
            View view = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            if (bannerAdapter != null) bannerAdapter.loadBanner(XBanner.this, model, view, position);
            // The model and position are captured when the page is built. The listener itself is
            // looked up at click time.
            view.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(XBanner.this, model, v, position);
            });
            // ViewPager expects instantiateItem to attach the view itself. That is why inflate is
            // called with attachToRoot false and the view is added here.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
