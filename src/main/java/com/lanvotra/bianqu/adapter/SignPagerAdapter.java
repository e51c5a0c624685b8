/*
 * Pages a caller-supplied list of views. When pages 0 and 1 are instantiated, the one stored click
 * listener is attached to particular controls on them. setOnClickListener2 must be called before
 * those pages are created, because the listener is read only at instantiation.
 */
package com.lanvotra.bianqu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanvotra.bianqu.R;

import java.util.List;

public class SignPagerAdapter extends PagerAdapter {
    private View.OnClickListener clickListener;
    private List views;

    public SignPagerAdapter(List views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View view;
        // Page 0 must contain the sign layout, avatar and create-account commit ids, and page 1
        // the perfect-account commit and upload-avatar ids, or findViewById returns null.
        switch (position) {
            case 0:
                view = (View) this.views.get(0);
                view.findViewById(R.id.activity_sign_layout).setOnClickListener(this.clickListener);
                view.findViewById(R.id.activity_sign_avatar).setOnClickListener(this.clickListener);
                view.findViewById(R.id.activity_sign_view_create_account_commit).setOnClickListener(this.clickListener);
                break;
            case 1:
                view = (View) this.views.get(1);
                view.findViewById(R.id.activity_sign_view_perfect_account_commit).setOnClickListener(this.clickListener);
                view.findViewById(R.id.activity_sign_view_upload_avatar_avatar).setOnClickListener(this.clickListener);
                break;
            default:
                view = (View) this.views.get(position);
                break;
        }
        // The list's own view is added, so it must not already have a parent when this runs.
        viewGroup.addView(view);
        return view;
    }

    public void setOnClickListener2(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removes the view by position from the list; it is the same view that instantiateItem
        // returned as the key.
        viewGroup.removeView((View) views.get(i));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This holds because instantiateItem returns the page view itself as the key.
        return view == obj;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return views == null ? 0 : views.size();
    }
}
