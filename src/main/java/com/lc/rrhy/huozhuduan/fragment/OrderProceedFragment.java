/*
 * Fragment that only supplies its layout id to AppV4Fragment, with no further behaviour.
 */
package com.lc.rrhy.huozhuduan.fragment;

import com.lc.rrhy.huozhuduan.R;
import com.fenrilio.helper.fragment.AppV4Fragment;

public class OrderProceedFragment extends AppV4Fragment {

	@Override
	protected int layoutId() {
		return R.layout.fragment_order_proceed;
	}
}
