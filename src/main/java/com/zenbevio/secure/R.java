package com.zenbevio.secure;

/**
 * 自动生成，不要修改
 */
public final class R {
	public static final class drawable {
		public static final int icon=0x7f020069;
	}
	public static final class layout {
		public static final int main=0x7f040081;
	}
	public static final class string {
		public static final int hello=0x7f080073;
		public static final int app_name=0x7f080042;
	}
}
