/*
 * Each page's view is its own key object: it is added to the container on create, removed on
 * destroy, and matched by identity.
 */
package app.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager of plain views: subclasses give the page count and build each page.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract int getPageCount();

    /**
     * Must return a view without a parent, since instantiateItem adds it to the container itself.
     */
    public abstract View instantiatePage(ViewGroup container, int position);

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = instantiatePage(container, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
