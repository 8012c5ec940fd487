/*
 * Subclasses AbstractSpinnerAdapter unchanged, only passing the given Context to its constructor.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;

public class PublishCarAdapter extends AbstractSpinnerAdapter {

	public PublishCarAdapter(Context c) {
		super(c);
	}
}
