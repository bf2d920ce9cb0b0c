/*
 * Builds the home screen: a grid of operator categories read from DatabaseHandler.getOptypearr,
 * and an image slider that advances on a timer. Grid position i corresponds to opTypes index i,
 * and both the click handler and CategoryAdapter.getView rely on this. Picking a category stores
 * its id and name in static MainActivity fields and swaps a MainActivity1Fragment into
 * frame_container. The pager, current page and page count are static fields, so every instance of
 * this fragment shares them.
 */
package com.privelor.infocomm;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.info.Info_op_type;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragmentNew extends Fragment{
	 View rootView;
	 
	 DatabaseHandler db;
	 GridView category;
	 String url;
		ArrayList<Info_op_type> opTypes;

		private static ViewPager mPager;
	    private static int currentPage = 0;
	    private static int NUM_PAGES = 0;
	    private static final Integer[] IMAGES= {R.drawable.image1,R.drawable.image2,R.drawable.image3};
	    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
	    private Timer swipeTimer;

	    @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_home_main, container,false);
			db=new DatabaseHandler(getActivity());
			// The ArrayList constructor copies the returned list, so the order used for grid
			// positions is fixed at load time.
			opTypes=new ArrayList<Info_op_type>(db.getOptypearr());
			category=(GridView)rootView.findViewById(R.id.category);
			
			Animation itemAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.grid_item_anim);
	        /*
	         * Animation controller: how to apply the views animation
	         *  We specify a little bit of delay between each item animation
	        */
	        GridLayoutAnimationController globalAnim = new GridLayoutAnimationController(itemAnim, 0.2f, 0.2f);
	        // The layout animation staggers each item's entry with 0.2 column and row delays,
	        // using grid_item_anim.
	        category.setLayoutAnimation(globalAnim);
	        CategoryAdapter categoryAdapter=new CategoryAdapter(getActivity(), R.id.category);
			category.setAdapter(categoryAdapter);
			// Labels are added in opTypes order and capitalised, for example "MOBILE" becomes
			// "Mobile". Because charAt(0) is read, each op_val must be non-empty.
			for (int i = 0; i < opTypes.size(); i++) {
				categoryAdapter.add(
						String.valueOf(opTypes.get(i).op_val.charAt(0)).toUpperCase() + opTypes.get(i).op_val.substring(1,opTypes.get(i).op_val.length()).toLowerCase()						
						);
			}
	        category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

					Fragment fragment = new MainActivity1Fragment("home");
					Bundle bu = new Bundle();
					fragment.setArguments(bu);
					// These statics carry the chosen category to the next screen, and they are set
					// before the transaction is committed.
					MainActivity.optype =String.valueOf(opTypes.get(position).op_id);
					MainActivity.optypename = opTypes.get(position).op_val;
					getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
				}
			});
	        init();
			return rootView;
		}

	    // the slides' timer goes with the view that started it
	    @Override
	    public void onDestroyView() {
	        // Stops the timer that init started, so no more page changes are posted to a pager
	        // whose view is being torn down.
	        swipeTimer.cancel();
	        super.onDestroyView();
	    }

	    private void init() {
	        // The slides come from the fixed IMAGES array, which holds three drawables in order.
	        for(int i=0;i<IMAGES.length;i++)
	            ImagesArray.add(IMAGES[i]);
	     
	        
	        mPager = (ViewPager) rootView.findViewById(R.id.pager);
	        
	        
	        mPager.setAdapter(new SlidingImage_Adapter(getActivity(),ImagesArray));
	        
	        
	        CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
	        
	        indicator.setViewPager(mPager);
	        
	        // Converts the indicator radius from dp to pixels: 5 dp at density 2.0 gives 10 px.
	        final float density = getResources().getDisplayMetrics().density;
	        
	//Set circle indicator radius
	        indicator.setRadius(5 * density);
	        
	        // Bounds the auto-advance: with 3 images, currentPage runs 0, 1, 2 and then resets to
	        // 0.
	        NUM_PAGES =IMAGES.length;
	        
	        // Auto start of viewpager
	        final Handler handler = new Handler();
	        // The Timer fires on its own thread, so each tick posts this runnable through a
	        // Handler made on the main thread, where the pager may be changed.
	        final Runnable Update = new Runnable() {
	            public void run() {
	                if (currentPage == NUM_PAGES) {
	                    currentPage = 0;
	                }
	                // The post-increment shows currentPage and then advances it, so the next tick
	                // moves on one page.
	                mPager.setCurrentItem(currentPage++, true);
	            }
	        };
	        swipeTimer = new Timer();
	        // The first slide change comes after 5 seconds, then one every 5 seconds.
	        swipeTimer.schedule(new TimerTask() {
	            @Override
	            public void run() {
	                handler.post(Update);
	            }
	        }, 5000, 5000);
	        
	        // Pager listener over indicator
	        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	 
	            @Override
	            public void onPageSelected(int position) {
	                // Manual swipes update currentPage, so the timer continues from the page the
	                // user chose.
	                currentPage = position;
	 
	            }
	 
	            @Override
	            public void onPageScrolled(int pos, float arg1, int arg2) {
	 
	            }
	 
	            @Override
	            public void onPageScrollStateChanged(int pos) {
	 
	            }
	        });


}
	/**
	 * Keeps its own groups list alongside ArrayAdapter's items. getCount and getItem read groups,
	 * so items must enter through the overridden add for both lists to stay equal.
	 */
	public class CategoryAdapter extends ArrayAdapter<String> {
		View row;
		int pos;
		private List<String> groups = new ArrayList<String>();

		public CategoryAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}
	
		public void add(String object) {
			super.add(object);
			groups.add(object);
		}
	
		public int getCount() {
			return this.groups.size();
		}
	
		public String getItem(int index) {
			return this.groups.get(index);
		}
		
		// fields are looked up in the row that is being built when the holder is created
		public class ViewHolder{
			String Opname,logo;
			TextView view_icon= (TextView) row.findViewById(R.id.view_icon);
			TextView view_name= (TextView) row.findViewById(R.id.view_name);		

			public ViewHolder(View v) {
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			Log.i("", "in get view offfff.");
			pos=position;
			// row is a field so the ViewHolder initializers can read it; it must hold the new or
			// recycled view before a holder is built.
			row=convertView;	
			ViewHolder holder;
			if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.row_home_main, null);
				// The holder is created only after the row has been inflated, so its field lookups
				// find view_icon and view_name in this row.
				holder = new ViewHolder(null);
				row.setTag(holder);
				
				// The icon font is set only when a row is first built; recycled rows keep it.
				holder.view_icon.setTypeface(db.fontawesome);
			} else {
				holder = (ViewHolder) row.getTag();
				Log.d("my", "row is taken from the holder");
			}
			holder.Opname = groups.get(pos);


			// Picks a font glyph by op_id: ids 0, 1, 2, 3, 4, 11 and 12 each have their own icon
			// string, and any other id gets fa_ban_empty.
			if (opTypes.get(position).op_id==0) {
				holder.view_icon.setText(Html.fromHtml(getResources().getString(R.string.fa_btc_bill)));
			}
			else if (opTypes.get(position).op_id==1) {
				holder.view_icon.setText(Html.fromHtml(getResources().getString(R.string.fa_tablet_mobile)));
			}
			else if (opTypes.get(position).op_id==2) {
				holder.view_icon.setText(Html.fromHtml(getResources().getString(R.string.fa_desktop_dth)));
			}
			else if (opTypes.get(position).op_id==3) {
				holder.view_icon.setText(Html.fromHtml(getResources().getString(R.string.fa_rss_datacard)));
			}
			else if (opTypes.get(position).op_id==4) {
				holder.view_icon.setText(Html.fromHtml(getResources().getString(R.string.fa_dollar_insurance)));
			}
			else if (opTypes.get(position).op_id==12) { 
				holder.view_icon.setText(Html.fromHtml(getResources().getString(R.string.fa_tint_gas)));
			}
			else if (opTypes.get(position).op_id==11) { 
				holder.view_icon.setText(Html.fromHtml(getResources().getString(R.string.fa_bolt_electricity)));
			}
			else{
				holder.view_icon.setText(Html.fromHtml(getResources().getString(R.string.fa_ban_empty)));
			}
			holder.view_name.setText(holder.Opname);
		return row;
		}
	}
	
	
}
