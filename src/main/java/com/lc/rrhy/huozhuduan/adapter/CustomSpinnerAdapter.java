/*
 * Concrete spinner adapter that only passes the context to its superclass.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;

public class CustomSpinnerAdapter extends AbstractSpinnerAdapter {

	public CustomSpinnerAdapter(Context context) {
		super(context);
	}

}
