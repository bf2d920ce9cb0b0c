/*
 * Feeds a ViewPager with one full-page, center-cropped ImageView per drawable id in the list it
 * was given. Each view is created when the pager asks for a page and removed when the pager drops
 * it. The page count always follows the current size of that same list.
 */
package com.privelor.infocomm;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

// the home screen's image slider: one page per drawable
public class SlidingImage_Adapter extends PagerAdapter {

	private ArrayList<Integer> images;
	private Context context;

	public SlidingImage_Adapter(Context context, ArrayList<Integer> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// position comes from the pager and is always below getCount(), so images.get cannot go
		// out of range here.
		imageView.setImageResource(images.get(position));
		view.addView(imageView, 0);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}
}
