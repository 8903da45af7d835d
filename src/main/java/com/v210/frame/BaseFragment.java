/*
 * Maps the fragment lifecycle onto hooks named like BaseActivity's. It keeps the hosting
 * BaseActivity and the arguments in fields for subclasses to use.
 */
package com.v210.frame;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The template every fragment extends. The hosting screen hands it in with setContext and its
 * arguments with setBundle; onCreate runs onInitVariable, onCreateView onInitView,
 * onActivityCreated onRequestData, each onResume onLoadData, onDestroyView onUnLoadData and
 * onDestroy onRelease.
 */
public class BaseFragment extends Fragment {

	protected BaseActivity context;
	protected Bundle bundle;

	public void setContext(BaseActivity context) {
		this.context = context;
	}

	public BaseActivity getContext() {
		return context;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A context given through setContext takes precedence. Otherwise the host is used only if
		// it is a BaseActivity, and context stays null for any other host.
		if (context == null && activity instanceof BaseActivity)
			context = (BaseActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitVariable();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The default onInitView returns null, so a subclass that does not override it shows no
		// view.
		return onInitView(inflater, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onRequestData();
	}

	@Override
	public void onResume() {
		super.onResume();
		onLoadData();
	}

	@Override
	public void onDestroyView() {
		// onUnLoadData runs before the platform tears down the view, so the views still exist
		// while it runs.
		onUnLoadData();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		onRelease();
		super.onDestroy();
	}

	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		return null;
	}

	protected void onInitVariable() {
	}

	protected void onLoadData() {
	}

	protected void onRequestData() {
	}

	protected void onUnLoadData() {
	}

	protected void onRelease() {
	}
}
