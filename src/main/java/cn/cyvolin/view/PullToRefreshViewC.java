package cn.cyvolin.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The customer screens' pull-to-refresh layout: a PullToRefreshView whose listeners are told
 * with this view.
 */
public class PullToRefreshViewC extends PullToRefreshView {

	/** Told when the header was pulled far enough and let go. */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshViewC view);
	}

	/** Told when the footer was pulled far enough and let go. */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshViewC view);
	}

	public PullToRefreshViewC(Context context) {
		super(context);
	}

	public PullToRefreshViewC(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		super.setOnHeaderRefreshListener(listener == null ? null
				: new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						listener.onHeaderRefresh(PullToRefreshViewC.this);
					}
				});
	}

	public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
		super.setOnFooterRefreshListener(listener == null ? null
				: new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						listener.onFooterRefresh(PullToRefreshViewC.this);
					}
				});
	}
}
