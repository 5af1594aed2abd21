package com.b.a.b.a;

/**
 * Stand-in for the image loader's failure reason (see com.b.a.b.d_2).
 */
public class b_2 {
}
