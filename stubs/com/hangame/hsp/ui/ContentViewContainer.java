/*
 * Stand-in for the host SDK, not the SDK itself: a screen that HSPUiLauncher shows and runs.
 */
package com.hangame.hsp.ui;

import android.view.View;

public class ContentViewContainer {
	private View mView;

	public ContentViewContainer(HSPUiUri uri) {
	}

	protected void setView(View view) {
		mView = view;
	}

	View getView() {
		return mView;
	}

	protected void onCreate() {
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	protected void onClose() {
	}

	protected void onRotate(int orientation) {
	}

	public void closeView() {
		HSPUiLauncher.getInstance().closeView(this);
	}

	public void closeAllView() {
		HSPUiLauncher.getInstance().closeAllView();
	}
}
