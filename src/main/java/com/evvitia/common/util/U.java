package com.evvitia.common.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection and check utilities
 */
public final class U {
	/**
	 * Bean field access
	 */
	public static final class B {
		/**
		 * The instance fields of a class, the superclass's first, each in declaration order
		 * 
		 * @param clazz
		 *            the class
		 * @return the fields, made accessible
		 */
		public static List<Field> getFields(Class<?> clazz) {
			List<Field> fields = new ArrayList<>();
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				List<Field> own = new ArrayList<>();
				for (Field f : c.getDeclaredFields())
					if (!Modifier.isStatic(f.getModifiers())) {
						f.setAccessible(true);
						own.add(f);
					}
				fields.addAll(0, own);
			}
			return fields;
		}

		/**
		 * Reads a field
		 * 
		 * @param obj
		 *            the object
		 * @param f
		 *            an accessible field
		 * @return the field's value
		 */
		public static Object getFieldValue(Object obj, Field f) {
			try {
				return f.get(obj);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Writes a field
		 * 
		 * @param obj
		 *            the object
		 * @param f
		 *            an accessible field
		 * @param value
		 *            the new value
		 */
		public static void setFieldValue(Object obj, Field f, Object value) {
			try {
				f.set(obj, value);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Holds only static methods and is never instantiated.
		 */
		private B() {
		}
	}

	/**
	 * Class utilities
	 */
	public static final class C {
		/**
		 * Creates an instance through the no-argument constructor, private ones too
		 * 
		 * @param clazz
		 *            the class
		 * @return the new instance
		 */
		public static <E> E newInstance(Class<E> clazz) {
			try {
				Constructor<E> c = clazz.getDeclaredConstructor();
				c.setAccessible(true);
				return c.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Whether a type is primitive or a primitive's wrapper
		 * 
		 * @param type
		 *            the type
		 * @return true for the primitive types and their wrappers
		 */
		public static boolean isBaseType(Class<?> type) {
			return type.isPrimitive() || type == Boolean.class || type == Character.class
					|| type == Byte.class || type == Short.class || type == Integer.class
					|| type == Long.class || type == Float.class || type == Double.class;
		}

		/**
		 * Holds only static methods and is never instantiated.
		 */
		private C() {
		}
	}

	/**
	 * Emptiness checks
	 */
	public static final class E {
		/**
		 * Whether a text holds anything
		 * 
		 * @param s
		 *            the text
		 * @return true when not null and not of length 0
		 */
		public static boolean isNotEmpty(String s) {
			return s != null && !s.isEmpty();
		}

		/**
		 * Whether a byte array holds anything
		 * 
		 * @param b
		 *            the bytes
		 * @return true when not null and not of length 0
		 */
		public static boolean isNotEmpty(byte[] b) {
			return b != null && b.length > 0;
		}

		/**
		 * Holds only static methods and is never instantiated.
		 */
		private E() {
		}
	}

	/**
	 * Holds only nested classes and is never instantiated.
	 */
	private U() {
	}
}
