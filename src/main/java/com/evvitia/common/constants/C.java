package com.evvitia.common.constants;

/**
 * Shared constants
 */
public final class C {
	/**
	 * Array constants
	 */
	public static final class A {
		/** The empty byte array */
		public static final byte[] BYTES_EMPTY = new byte[0];

		/**
		 * Holds only constants and is never instantiated.
		 */
		private A() {
		}
	}

	/**
	 * Holds only nested classes and is never instantiated.
	 */
	private C() {
	}
}
