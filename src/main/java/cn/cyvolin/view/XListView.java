/*
 * Adds to a ListView a header row whose height follows a downward pull, and a footer that starts
 * loading more. The header is a container of zero height holding the bar, its LayoutParams height
 * being the only pull state; getHeaderHeight reads it and showHeaderText picks the text from it.
 * onTouchEvent grows it while pulling and on release either fixes it at the bar's height and calls
 * onRefresh or closes it. Load-more comes from a footer tap or from the scroll listener, both
 * through startLoadMore, which the loading and refreshing flags keep from running twice.
 */
package cn.cyvolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and load-more. Pulling down at the top opens a header (built in
 * code); let go far enough and the listener's onRefresh runs until stopRefresh. With pull-load
 * enabled a footer is shown; tapping it, or the list coming to rest at its end, runs onLoadMore
 * until stopLoadMore.
 */
public class XListView extends ListView {

	/** Told when the list should reload or load its next page. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Share of the finger's movement that opens the header. */
	private static final float PULL_RATIO = 0.5f;
	private static final int TEXT_COLOR = 0xFF888888;

	/**
	 * May be null; pulling still opens the header, but letting go then closes it without a
	 * refresh.
	 */
	private IXListViewListener listener;

	private LinearLayout headerContainer;
	private LinearLayout headerContent;
	private TextView headerText;
	private ProgressBar headerProgress;
	private int headerContentHeight;
	/**
	 * Set by a release past the bar's height until stopRefresh; while set, pulls are ignored and
	 * startLoadMore does nothing.
	 */
	private boolean refreshing;

	private LinearLayout footerContent;
	private TextView footerText;
	private ProgressBar footerProgress;
	private boolean pullLoadEnabled;
	private boolean loading;

	/**
	 * Raw screen Y of the last touch, so the list content moving as the header grows does not
	 * shift it; -1 means no move seen since the last release.
	 */
	private float lastY = -1;
	/** Part of a pixel of pull movement not yet applied. */
	private float pullRemainder;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerText = new TextView(context);
		headerContent = bar(context, headerProgress, headerText);
		// Measured unconstrained before any layout to get the bar's own height, the pull needed to
		// refresh; kept at least 1.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headerContent.measure(spec, spec);
		headerContentHeight = Math.max(1, headerContent.getMeasuredHeight());
		headerContainer = new LinearLayout(context);
		// Bottom gravity shows the bar's lower edge first as the container grows.
		headerContainer.setGravity(Gravity.BOTTOM);
		headerContainer.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, headerContentHeight));
		headerContainer.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Added here, so the header is the list's row 0, which the pull check in onTouchEvent
		// relies on.
		addHeaderView(headerContainer, null, false);
		showHeaderText();

		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerText = new TextView(context);
		footerContent = bar(context, footerProgress, footerText);
		footerContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footerContainer = new LinearLayout(context);
		footerContainer.addView(footerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Only the bar is hidden; its container stays in the list until setPullLoadEnable(true)
		// shows the bar.
		footerContent.setVisibility(View.GONE);
		addFooterView(footerContainer, null, false);
		showFooterText();

		// A caller's own setOnScrollListener would replace this listener, and with it the load at
		// the list's end.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling stops with the last row in view; getCount includes the
				// header and footer rows.
				if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
						&& getLastVisiblePosition() >= getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
	}

	private LinearLayout bar(Context context, ProgressBar progress, TextView text) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		bar.setPadding(pad, pad, pad, pad);
		progress.setVisibility(View.GONE);
		bar.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setTextColor(TEXT_COLOR);
		text.setTextSize(14);
		text.setPadding(pad / 2, 0, 0, 0);
		bar.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return bar;
	}

	/** Shows or hides the load-more footer. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Turning it off also clears a running load, without telling the listener.
		if (!enable) {
			loading = false;
			showFooterText();
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** Closes the header after a refresh. */
	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
		showHeaderText();
	}

	/** Ends a load-more; the footer offers the next one again. */
	public void stopLoadMore() {
		loading = false;
		showFooterText();
	}

	private void startLoadMore() {
		if (!pullLoadEnabled || loading || refreshing) {
			return;
		}
		loading = true;
		showFooterText();
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void showHeaderText() {
		headerProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		if (refreshing) {
			headerText.setText("正在刷新...");
		} else if (getHeaderHeight() >= headerContentHeight) {
			headerText.setText("松开立即刷新");
		} else {
			headerText.setText("下拉刷新");
		}
	}

	private void showFooterText() {
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footerText.setText(loading ? "正在加载..." : "查看更多");
	}

	private int getHeaderHeight() {
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		return lp == null ? 0 : lp.height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		if (lp == null) {
			lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		// Negative heights become 0, so pulling up closes the header no further than shut.
		lp.height = Math.max(0, height);
		headerContainer.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Covers a move arriving without a down seen by this view.
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Only with the header row showing at the top, and with the header already open or the
			// finger moving down; once open, upward moves shrink it.
			if (!refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// The fraction carries over: 3 px down gives 1.5, so 1 px now and 0.5 kept; 3 px
				// up gives -1.5, so -1 px and -0.5 kept.
				float move = deltaY * PULL_RATIO + pullRemainder;
				pullRemainder = move - (int) move;
				setHeaderHeight(getHeaderHeight() + (int) move);
				showHeaderText();
				// Keeps the list on its first row as the header grows, and returning true keeps
				// ListView from scrolling for this move.
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			pullRemainder = 0;
			if (!refreshing && getHeaderHeight() > 0) {
				// Only a finger lift refreshes; a cancel closes the header, and an opening past
				// the bar's height shrinks back to exactly the bar.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP
						&& getHeaderHeight() >= headerContentHeight && listener != null) {
					refreshing = true;
					setHeaderHeight(headerContentHeight);
					showHeaderText();
					listener.onRefresh();
				} else {
					setHeaderHeight(0);
					showHeaderText();
				}
			}
			break;
		default:
			break;
		}
		// Every other event, and any move not used for a pull, scrolls the list as usual.
		return super.onTouchEvent(ev);
	}
}
