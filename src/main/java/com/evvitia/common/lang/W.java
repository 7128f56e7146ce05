package com.evvitia.common.lang;

import com.evvitia.common.constants.C.A;

/**
 * Value wrappers and conversions
 */
public final class W {
	/**
	 * Conversions of a value to a given type
	 */
	public static final class C {
		/**
		 * Value as a String
		 * 
		 * @param o
		 *            the value
		 * @return its text, null for null
		 */
		public static String toString(Object o) {
			return o == null ? null : o.toString();
		}

		/**
		 * Value as an int
		 * 
		 * @param o
		 *            a Number
		 * @return the int value
		 */
		public static int toInt(Object o) {
			return ((Number) o).intValue();
		}

		/**
		 * Value as a long
		 * 
		 * @param o
		 *            a Number
		 * @return the long value
		 */
		public static long toLong(Object o) {
			return ((Number) o).longValue();
		}

		/**
		 * Value as a boolean
		 * 
		 * @param o
		 *            a Boolean
		 * @return the boolean value
		 */
		public static boolean toBoolean(Object o) {
			return (Boolean) o;
		}

		/**
		 * Value as a float
		 * 
		 * @param o
		 *            a Number
		 * @return the float value
		 */
		public static float toFloat(Object o) {
			return ((Number) o).floatValue();
		}

		/**
		 * Value as a double
		 * 
		 * @param o
		 *            a Number
		 * @return the double value
		 */
		public static double toDouble(Object o) {
			return ((Number) o).doubleValue();
		}

		/**
		 * Holds only static methods and is never instantiated.
		 */
		private C() {
		}
	}

	/**
	 * Conversions between values and bytes
	 */
	public static final class B {
		/**
		 * Value as bytes: a byte[] as it is, a Byte as one byte, a Short as two bytes (high
		 * byte first)
		 * 
		 * @param o
		 *            the value
		 * @return its bytes, an empty array for any other value
		 */
		public static byte[] toBytes(Object o) {
			if (o instanceof byte[])
				return (byte[]) o;
			if (o instanceof Byte)
				return new byte[] { (Byte) o };
			if (o instanceof Short) {
				short s = (Short) o;
				return new byte[] { (byte) (s >> 8), (byte) s };
			}
			return A.BYTES_EMPTY;
		}

		/**
		 * Two bytes, high byte first, as a short
		 * 
		 * @param b
		 *            the bytes
		 * @return the short
		 */
		public static short toShort(byte[] b) {
			return (short) ((b[0] << 8) | (b[1] & 0xff));
		}

		/**
		 * Holds only static methods and is never instantiated.
		 */
		private B() {
		}
	}

	/**
	 * Holds only nested classes and is never instantiated.
	 */
	private W() {
	}
}
