/*
 * Stand-in for the host SDK, not the SDK itself: opens a registered screen by its (HSPUiUri)
 * constructor in the host's activity and runs its lifecycle; closing one shows the one before.
 * A name that no module registered is logged and recorded.
 */
package com.hangame.hsp.ui;

import android.app.Activity;
import android.widget.FrameLayout;

import com.hangame.hsp.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class HSPUiLauncher {
	private static final String TAG = "HSPUiLauncher";
	private static final HSPUiLauncher sInstance = new HSPUiLauncher();

	private final LinkedList<ContentViewContainer> mViews = new LinkedList<>();
	private final List<String> mUnregisteredNames = new ArrayList<>();
	private Activity mActivity;

	private HSPUiLauncher() {
	}

	public static HSPUiLauncher getInstance() {
		return sInstance;
	}

	public void launch(HSPUiUri uri) {
		String className = HSPUiFactory.getClassName(uri.getName());
		if (className == null) {
			Log.w(TAG, "no screen is registered as " + uri.getName());
			getUnregisteredNames().add(uri.getName());
			return;
		}
		ContentViewContainer view;
		try {
			view = (ContentViewContainer) Class.forName(className).getConstructor(HSPUiUri.class).newInstance(uri);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(className, e);
		}
		if (!views().isEmpty()) mViews.peek().onPause();
		mViews.push(view);
		mActivity.setContentView(view.getView());
		view.onCreate();
		view.onResume();
	}

	public void closeView(ContentViewContainer view) {
		boolean top = view == views().peek();
		if (!mViews.remove(view)) return;
		if (top) view.onPause();
		view.onClose();
		if (top) showTop();
	}

	public void closeAllView() {
		if (!views().isEmpty()) mViews.peek().onPause();
		while (!mViews.isEmpty()) mViews.pop().onClose();
		showTop();
	}

	private void showTop() {
		if (mViews.isEmpty()) {
			mActivity.setContentView(new FrameLayout(mActivity));
		} else {
			mActivity.setContentView(mViews.peek().getView());
			mViews.peek().onResume();
		}
	}

	/** The screen shown now, or null. */
	public ContentViewContainer getCurrentView() {
		return views().peek();
	}

	/** The names launched that no module registered. */
	public List<String> getUnregisteredNames() {
		views();
		return mUnregisteredNames;
	}

	/** The open screens; a new host activity starts with none. */
	private LinkedList<ContentViewContainer> views() {
		if (mActivity != ResourceUtil.getActivity()) {
			mActivity = ResourceUtil.getActivity();
			mViews.clear();
			mUnregisteredNames.clear();
		}
		return mViews;
	}
}
