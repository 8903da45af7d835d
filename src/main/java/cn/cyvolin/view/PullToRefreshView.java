package cn.cyvolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Vertical LinearLayout around a list or scroll view (its child from the layout) with a header
 * above and a footer below, both built in code and kept just outside the edges by negative
 * margins; pulling scrolls this layout to show them. Pulling down while the child is at its
 * top shows the header; let go far enough and the header stays while the header listener
 * refreshes, until onHeaderRefreshComplete. Pulling up at the bottom does the same with the
 * footer, for loading more.
 */
public class PullToRefreshView extends LinearLayout {

	/** Told when the header was pulled far enough and let go. */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/** Told when the footer was pulled far enough and let go. */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int STATE_PULL = 0;
	private static final int STATE_RELEASE = 1;
	private static final int STATE_REFRESHING = 2;
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	/** Share of the finger's movement that moves the header or footer. */
	private static final float PULL_RATIO = 0.4f;
	private static final int TEXT_COLOR = 0xFF888888;

	private LinearLayout headerView;
	private LinearLayout footerView;
	private TextView headerText;
	private TextView footerText;
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;
	private int headerHeight;
	private int footerHeight;
	private boolean footerAdded;

	private int headerState = STATE_PULL;
	private int footerState = STATE_PULL;
	private int pullState = PULL_NONE;
	private float lastMotionY;
	private float downY;
	/** Part of a pixel of pull movement not yet applied. */
	private float pullRemainder;
	private int touchSlop;

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerText = new TextView(context);
		headerView = bar(context, headerProgress, headerText);
		headerHeight = measuredHeight(headerView);
		LayoutParams hp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		hp.topMargin = -headerHeight;
		addView(headerView, 0, hp);
		setHeaderText();
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerText = new TextView(context);
		footerView = bar(context, footerProgress, footerText);
		footerHeight = measuredHeight(footerView);
		setFooterText();
	}

	private LinearLayout bar(Context context, ProgressBar progress, TextView text) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		bar.setPadding(pad, pad, pad, pad);
		progress.setVisibility(View.GONE);
		bar.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		text.setTextColor(TEXT_COLOR);
		text.setTextSize(14);
		text.setPadding(pad / 2, 0, 0, 0);
		bar.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return bar;
	}

	private static int measuredHeight(View v) {
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(spec, spec);
		return Math.max(1, v.getMeasuredHeight());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addFooter();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		addFooter();
	}

	/**
	 * The footer goes last, with a negative bottom margin so that it takes no room and sits just
	 * below the bottom edge until pulled up.
	 */
	private void addFooter() {
		if (footerAdded) {
			return;
		}
		footerAdded = true;
		LayoutParams fp = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		fp.bottomMargin = -footerHeight;
		addView(footerView, fp);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** Hides the header again after a refresh. */
	public void onHeaderRefreshComplete() {
		headerState = STATE_PULL;
		headerProgress.setVisibility(View.GONE);
		setHeaderText();
		if (footerState != STATE_REFRESHING) {
			scrollTo(0, 0);
		}
	}

	/** Hides the footer again after loading more. */
	public void onFooterRefreshComplete() {
		footerState = STATE_PULL;
		footerProgress.setVisibility(View.GONE);
		setFooterText();
		if (headerState != STATE_REFRESHING) {
			scrollTo(0, 0);
		}
	}

	private void setHeaderText() {
		switch (headerState) {
		case STATE_RELEASE:
			headerText.setText("松开立即刷新");
			break;
		case STATE_REFRESHING:
			headerText.setText("正在刷新...");
			break;
		default:
			headerText.setText("下拉刷新");
			break;
		}
	}

	private void setFooterText() {
		switch (footerState) {
		case STATE_RELEASE:
			footerText.setText("松开加载更多");
			break;
		case STATE_REFRESHING:
			footerText.setText("正在加载...");
			break;
		default:
			footerText.setText("上拉加载更多");
			break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = e.getY();
			downY = lastMotionY;
			pullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = e.getY() - downY;
			if (Math.abs(deltaY) > touchSlop && canPull(deltaY)) {
				lastMotionY = e.getY();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch, e.g. an empty layout.
			lastMotionY = e.getY();
			downY = lastMotionY;
			pullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			float y = e.getY();
			if (pullState == PULL_NONE) {
				float total = y - downY;
				if (Math.abs(total) <= touchSlop || !canPull(total)) {
					return true;
				}
				lastMotionY = y;
			}
			float delta = y - lastMotionY;
			lastMotionY = y;
			if (pullState == PULL_DOWN) {
				pullHeader(delta);
			} else if (pullState == PULL_UP) {
				pullFooter(delta);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			return true;
		default:
			return true;
		}
	}

	/** Decides whether a move of deltaY starts a pull, and which. */
	private boolean canPull(float deltaY) {
		if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
			return false;
		}
		View content = contentView();
		if (deltaY > 0) {
			if (headerListener != null && (content == null || !content.canScrollVertically(-1))) {
				pullState = PULL_DOWN;
				return true;
			}
		} else if (deltaY < 0) {
			if (footerListener != null && content != null && !content.canScrollVertically(1)) {
				pullState = PULL_UP;
				return true;
			}
		}
		return false;
	}

	/** The first child that is neither header nor footer and is shown. */
	private View contentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView && child.getVisibility() == View.VISIBLE) {
				return child;
			}
		}
		return null;
	}

	private void pullHeader(float delta) {
		float move = delta * PULL_RATIO + pullRemainder;
		int step = (int) move;
		pullRemainder = move - step;
		int shown = Math.max(0, -getScrollY() + step);
		scrollTo(0, -shown);
		int state = shown >= headerHeight ? STATE_RELEASE : STATE_PULL;
		if (state != headerState) {
			headerState = state;
			setHeaderText();
		}
	}

	private void pullFooter(float delta) {
		float move = delta * PULL_RATIO + pullRemainder;
		int step = (int) move;
		pullRemainder = move - step;
		int shown = Math.max(0, getScrollY() - step);
		scrollTo(0, shown);
		int state = shown >= footerHeight ? STATE_RELEASE : STATE_PULL;
		if (state != footerState) {
			footerState = state;
			setFooterText();
		}
	}

	private void release() {
		if (pullState == PULL_DOWN) {
			if (-getScrollY() >= headerHeight) {
				headerRefreshing();
			} else {
				headerState = STATE_PULL;
				setHeaderText();
				scrollTo(0, 0);
			}
		} else if (pullState == PULL_UP) {
			if (getScrollY() >= footerHeight) {
				footerRefreshing();
			} else {
				footerState = STATE_PULL;
				setFooterText();
				scrollTo(0, 0);
			}
		}
		pullRemainder = 0;
		pullState = PULL_NONE;
	}

	private void headerRefreshing() {
		headerState = STATE_REFRESHING;
		scrollTo(0, -headerHeight);
		headerProgress.setVisibility(View.VISIBLE);
		setHeaderText();
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		footerState = STATE_REFRESHING;
		scrollTo(0, footerHeight);
		footerProgress.setVisibility(View.VISIBLE);
		setFooterText();
		if (footerListener != null) {
			footerListener.onFooterRefresh(this);
		}
	}
}
