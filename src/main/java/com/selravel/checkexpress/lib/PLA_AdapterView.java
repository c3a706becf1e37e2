/*
 * Base for views whose child items come from an Adapter: subclasses supply the adapter through
 * getAdapter and setAdapter, and performItemClick hands an item click to the single registered
 * listener.
 */
package com.selravel.checkexpress.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 由Adapter提供子项的ViewGroup
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ViewGroup {

	/**
	 * 子项点击回调
	 */
	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * Only one listener is held; a later call to setOnItemClickListener replaces it and null
	 * removes it.
	 */
	private OnItemClickListener onItemClickListener;

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * 调用点击回调，有回调时返回true
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener == null)
			return false;
		// The click sound plays only when a listener exists, so a click with no listener is silent
		// and returns false.
		playSoundEffect(android.view.SoundEffectConstants.CLICK);
		onItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}
