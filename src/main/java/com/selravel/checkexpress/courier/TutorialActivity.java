/*
 * Tutorial screen that stacks five inflated pages in a VerticalSlidingView. The last page holds
 * the button whose TutorialButtonClickListener finishes the activity. onCreate must call initPages
 * before setupStartButton, since initPages is where startButton is found.
 */
package com.selravel.checkexpress.courier;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;
import com.selravel.checkexpress.myview.VerticalSlidingView;

public class TutorialActivity extends BasicActivity {
	private VerticalSlidingView slidingView;
	private int[] layoutIds = { R.layout.tutorial_1_layout,
			R.layout.tutorial_2_layout, R.layout.tutorial_3_layout,
			R.layout.tutorial_4_layout, R.layout.tutorial_5_layout };
	/**
	 * Holds the inflated pages; index 4 is the page with the start button.
	 */
	private View[] pages = new View[5];
	private TextView startButton;
	private boolean firstFocus = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mojitutorial);
		slidingView = (VerticalSlidingView) findViewById(R.id.mojitutourial_sliding_view);
		slidingView.setOnPageScrollListener(new PageScrollListener());
		initPages();
		setupStartButton();
	}

	/**
	 * Receives page changes from the sliding view; every case from 0 to 4, and the default, takes
	 * no action.
	 */
	class PageScrollListener implements
			VerticalSlidingView.OnPageScrollListener {

		@Override
		public void onPageSelected(int page) {
			switch (page) {
			case 0:

				break;
			case 1:

				break;
			case 2:

				break;
			case 3:

				break;
			case 4:

				break;
			default:
				break;
			}
		}
	}

	/**
	 * initial the view pages
	 */
	@SuppressLint("InflateParams")
	private void initPages() {
		// Pages are inflated with no parent, so their size comes from the MATCH_PARENT params
		// passed to addView below.
		LayoutInflater inflater = LayoutInflater.from(this);
		pages[0] = inflater.inflate(R.layout.tutorial_1_layout, null);
		pages[1] = inflater.inflate(R.layout.tutorial_2_layout, null);
		pages[2] = inflater.inflate(R.layout.tutorial_3_layout, null);
		pages[3] = inflater.inflate(R.layout.tutorial_4_layout, null);
		pages[4] = inflater.inflate(R.layout.tutorial_5_layout, null);
		// startButton is found on the fifth page, so this lookup must come after that page is
		// inflated and before setupStartButton runs.
		startButton = (TextView) pages[4].findViewById(R.id.iv_btn);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The order of the addView calls sets the page order, from page 0 first to the start page
		// last.
		slidingView.addView(pages[0], params);
		slidingView.addView(pages[1], params);
		slidingView.addView(pages[2], params);
		slidingView.addView(pages[3], params);
		slidingView.addView(pages[4], params);

	}

	/**
	 * initial the start button
	 */
	public void setupStartButton() {
		startButton.setOnClickListener(new TutorialButtonClickListener(this));
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (firstFocus) {
			firstFocus = false;
		}
	}
}
