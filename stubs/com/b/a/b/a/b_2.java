package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Stand-in for the image loader's failure reason (see com.b.a.b.d_2).
 */
public class b_2 {

	private final FailReason reason;

	public b_2(FailReason reason) {
		this.reason = reason;
	}

}
