/*
 * Holds two top-book pages in a ViewPager, the first for "nansheng" and the second for "nvsheng",
 * with a tab button for each. A tab click jumps to its page without animation. selectTab moves the
 * pager and switches the dividers and text colours to mark the active page. A page-change
 * listener, a search button and a personal-page button are attached once the view is inflated.
 */
package com.minobex.zhuishu;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevex.appupdate.AppDData;
import com.tormevex.appupdate.AppUpdate;

import java.util.ArrayList;
import java.util.List;

public class TxtNovelBookMallTabFragment extends Fragment {

	private ViewPager pager;
	private int fullWidth;

	private int halfWidth;

	private AppDData appDownloadData;
	private AppUpdate appUpdate;

	public class TabClickListener implements View.OnClickListener {

		/**
		 * Page this button jumps to: 0 for the "nansheng" page, 1 for "nvsheng".
		 */
		private int pageIndex = 0;

		public TabClickListener(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		@Override
		public void onClick(View v) {
			pager.setCurrentItem(pageIndex, false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.txtnovel_bookmalltab, container,
				false);

		pager = (ViewPager) view.findViewById(R.id.bookmallpager);
		// Halving and then doubling makes fullWidth even. A 1081 px display gives halfWidth 540
		// and fullWidth 1080.
		halfWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth() / 2;
		fullWidth = halfWidth * 2;

		// List order sets the page index, and the tab listeners below rely on it.
		List<Fragment> fragments = new ArrayList<Fragment>(2);
		fragments.add(new TxtNovelBookTopFragment("nansheng"));
		fragments.add(new TxtNovelBookTopFragment("nvsheng"));
		MallPagerAdapter adapter = new MallPagerAdapter(getFragmentManager(),
				fragments);
		pager.setAdapter(adapter);
		// A limit of 2 keeps both pages alive, so switching tabs does not destroy and rebuild
		// either page.
		pager.setOffscreenPageLimit(2);
		pager.setOnPageChangeListener(new PageChangeListener(this));

		divider1 = view.findViewById(R.id.sep1);
		divider2 = view.findViewById(R.id.sep2);
		// The "girls" button is bound to introBtn and opens page 1. The "boys" button is bound to
		// muluBtn and opens page 0.
		girlsBtn = (TextView) view.findViewById(R.id.introBtn);
		boysBtn = (TextView) view.findViewById(R.id.muluBtn);

		boysBtn.setOnClickListener(new TabClickListener(0));
		girlsBtn.setOnClickListener(new TabClickListener(1));

		view.findViewById(R.id.queryBtn).setOnClickListener(
				new MallQueryClickListener(this));

		view.findViewById(R.id.woBtn).setOnClickListener(
				new MineClickListener(this));

		// Starts with page 0 and its button highlighted.
		selectTab(0);

		return view;
	}

	private int tabIndex = 0;
	private View divider1;
	private View divider2;
	private TextView girlsBtn;
	private TextView boysBtn;

	public void selectTab(int index) {
		// Any non-zero index selects page 1. The highlighted button is boysBtn for page 0 and
		// girlsBtn for page 1.
		if (index != 0) {
			divider1.setVisibility(View.INVISIBLE);
			divider2.setVisibility(View.VISIBLE);
			pager.setCurrentItem(1);
			girlsBtn.setTextColor(getResources().getColor(R.color.main_color));
			boysBtn.setTextColor(0xff555555);
		} else {
			// nansheng
			divider1.setVisibility(View.VISIBLE);
			divider2.setVisibility(View.INVISIBLE);
			pager.setCurrentItem(0);
			girlsBtn.setTextColor(0xff555555);
			boysBtn.setTextColor(getResources().getColor(R.color.main_color));
		}
	}

	private int pendingIndex = 0;
	private long lastTime = 0;
	private boolean firstLoad = true;

	@Override
	public void onPause() {
		super.onPause();
	}

	private Handler handler = new Handler();

	/**
	 * Jumps to page 0 without animation.
	 */
	public void resetPage() {
		pager.setCurrentItem(0, false);
	}

}
