/*
 * Converts objects to and from the protobuf wire format by reflection, numbering each field by its
 * 1-based position in the list U.B.getFields returns, so both directions rely on that order.
 * toBytes sizes an array with getSerializedSize, fills it with writeTo and requires it to be
 * exactly full. Null, zero, false and empty values are not written, and toBean leaves those fields
 * as the new instance had them. Failures are logged, not thrown.
 */
package com.evvitia.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import com.evvitia.common.constants.C;
import com.evvitia.common.lang.W;
import com.evvitia.common.log.Logs;
import com.evvitia.common.util.U;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Protobuf字节封装引擎
 * 
 */
public final class ProtobufEngine {
	/**
	 * 对象转Protobuffer二进制
	 * 
	 * @param obj
	 *            要转换的对象
	 * @return 二进制Protobuffer 失败返回空字节数组
	 */
	public static byte[] toBytes(Object obj) {
		// Any exception, including a size mismatch caught by checkNoSpaceLeft or a null obj,
		// yields C.A.BYTES_EMPTY instead of a partial array.
		try {
			// 取Bean类型
			Class<?> clazz = obj.getClass();
			List<Field> fields = U.B.getFields(clazz);
			byte[] b = new byte[getSerializedSize(obj, clazz, fields)];
			// 新建输出流 CodedOutputStream
			CodedOutputStream output = CodedOutputStream.newInstance(b);
			// 写值
			writeTo(output, obj, fields);
			// 检查空间
			output.checkNoSpaceLeft();
			return b;
		} catch (Exception e) {
			Logs.error(e);
		}
		return C.A.BYTES_EMPTY;
	}

	/**
	 * 二进制Protobuffer转Bean对象
	 * 
	 * @param b
	 *            二进制字节对象
	 * @param clazz
	 *            Bean对象类型
	 * @return 二进制Protobuffer转Bean对象 失败返回null
	 */
	public static <E> E toBean(byte[] b, Class<E> clazz) {
		// 取Bean对象
		E e = U.C.newInstance(clazz);
		try {
			// 新建输入流 CodedInputStream
			CodedInputStream input = CodedInputStream.newInstance(b);
			// 取bean的所有字段
			List<Field> fs = U.B.getFields(clazz);
			// 循环取值
			int i = 1, tag = input.readTag(), fi = WireFormat
					.getTagFieldNumber(tag);
			// A tag of 0 means the input has ended. When the tag's number fi is above i, field i
			// was omitted by the writer, so i advances and the tag is kept. Example: tags for
			// fields 1 and 3 are read at i=1, then fi=3 waits through i=2 and is read at i=3.
			for (; i <= fs.size() && tag != 0; i++) {
				// Byte and short values are read as length-delimited bytes, a byte taking the
				// first byte and a short decoded by W.B.toShort; types with no branch have their
				// value skipped.
				if (fi <= i) {
					// 取字段对象
					Field f = fs.get(i - 1);
					// 取字段类型
					Class<?> type = f.getType();
					// 取字段值
					if (type.equals(String.class))
						U.B.setFieldValue(e, f, input.readStringRequireUtf8());
					else if (type.equals(byte.class) || type.equals(Byte.class))
						U.B.setFieldValue(e, f, input.readBytes().byteAt(0));
					else if (type.equals(short.class)
							|| type.equals(Short.class))
						U.B.setFieldValue(e, f,
								W.B.toShort(input.readBytes().toByteArray()));
					else if (type.equals(int.class)
							|| type.equals(Integer.class))
						U.B.setFieldValue(e, f, input.readInt32());
					else if (type.equals(long.class)
							|| type.equals(Long.class))
						U.B.setFieldValue(e, f, input.readInt64());
					else if (type.equals(boolean.class)
							|| type.equals(Boolean.class))
						U.B.setFieldValue(e, f, input.readBool());
					else if (type.equals(float.class)
							|| type.equals(Float.class))
						U.B.setFieldValue(e, f, input.readFloat());
					else if (type.equals(double.class)
							|| type.equals(Double.class))
						U.B.setFieldValue(e, f, input.readDouble());
					else if (type.equals(byte[].class))
						U.B.setFieldValue(e, f, input.readByteArray());
					else
						input.skipField(tag);
					// 循环读取
					tag = input.readTag();
					fi = WireFormat.getTagFieldNumber(tag);
				}
			}
			// If the fields ran out before the input did, the last tag is not 0, so this throws
			// and null is returned.
			input.checkLastTagWas(0);
		} catch (Exception ex) {
			Logs.error(ex);
			// Discarding the partly filled instance means a caller never gets a bean with only
			// some fields set.
			e = null;
		}
		// On failure null is returned.
		return e;
	}

	/**
	 * 求Protobuffer字节大小
	 * 
	 * @param obj
	 *            要计算的对象
	 * @param clazz
	 *            对象类型
	 * @param fields
	 *            对象字段
	 * @return int 字节大小
	 */
	private static int getSerializedSize(Object obj, Class<?> clazz,
			List<Field> fields) {
		// Each branch must match writeTo in field number and zero checks, or toBytes fails and
		// returns the empty array. Example: int 150 in the first field costs 1 tag byte plus 2
		// varint bytes, so 3; a negative int costs 11, as int32 varints sign-extend to 10 bytes.
		int size = 0;
		for (int i = 1; i <= fields.size(); i++) {
			Field f = fields.get(i - 1);
			// 取字段值
			Object v = U.B.getFieldValue(obj, f);
			if (v != null) {
				Class<?> type = f.getType();
				if (type.equals(String.class)) {
					String s = W.C.toString(v);
					if (U.E.isNotEmpty(s))
						size += CodedOutputStream.computeStringSize(i, s);
				} else if (type.equals(int.class) || type.equals(Integer.class)) {
					int s = W.C.toInt(v);
					if (s != 0)
						size += CodedOutputStream.computeInt32Size(i, s);
				} else if (type.equals(long.class) || type.equals(Long.class)) {
					long s = W.C.toLong(v);
					if (s != 0)
						size += CodedOutputStream.computeInt64Size(i, s);
				} else if (type.equals(boolean.class)
						|| type.equals(Boolean.class)) {
					boolean s = W.C.toBoolean(v);
					if (s)
						size += CodedOutputStream.computeBoolSize(i, s);
				} else if (type.equals(float.class) || type.equals(Float.class)) {
					float s = W.C.toFloat(v);
					if (s != 0f)
						size += CodedOutputStream.computeFloatSize(i, s);
				} else if (type.equals(double.class)
						|| type.equals(Double.class)) {
					double s = W.C.toDouble(v);
					// -0.0 compares equal to 0, so a negative zero is omitted and reads back as
					// the default; NaN is written.
					if (s != 0)
						size += CodedOutputStream.computeDoubleSize(i, s);
				} else if (type.equals(byte[].class) || U.C.isBaseType(type)) {
					byte[] s = W.B.toBytes(v);
					if (U.E.isNotEmpty(s))
						size += CodedOutputStream.computeByteArraySize(i, s);
				}
			}
		}
		return size;
	}

	/**
	 * 写流
	 * 
	 * @param output
	 *            输出流
	 * @param obj
	 *            要写入的对象
	 * @param fields
	 *            对象字段
	 * @throws IOException
	 *             写入失败
	 */
	private static void writeTo(CodedOutputStream output, Object obj,
			List<Field> fields) throws IOException {
		// Omitted fields leave gaps in the numbering, which toBean reads as fields to leave unset.
		for (int i = 1; i <= fields.size(); i++) {
			Field f = fields.get(i - 1);
			// 取字段值
			Object v = U.B.getFieldValue(obj, f);
			if (v != null) {
				Class<?> type = f.getType();
				if (type.equals(String.class)) {
					String s = W.C.toString(v);
					if (U.E.isNotEmpty(s))
						output.writeString(i, s);
				} else if (type.equals(int.class) || type.equals(Integer.class)) {
					int s = W.C.toInt(v);
					if (s != 0)
						output.writeInt32(i, s);
				} else if (type.equals(long.class) || type.equals(Long.class)) {
					long s = W.C.toLong(v);
					if (s != 0)
						output.writeInt64(i, s);
				} else if (type.equals(boolean.class)
						|| type.equals(Boolean.class)) {
					boolean s = W.C.toBoolean(v);
					if (s)
						output.writeBool(i, s);
				} else if (type.equals(float.class) || type.equals(Float.class)) {
					float s = W.C.toFloat(v);
					if (s != 0f)
						output.writeFloat(i, s);
				} else if (type.equals(double.class)
						|| type.equals(Double.class)) {
					double s = W.C.toDouble(v);
					if (s != 0)
						output.writeDouble(i, s);
				} else if (type.equals(byte[].class) || U.C.isBaseType(type)) {
					byte[] s = W.B.toBytes(v);
					if (U.E.isNotEmpty(s))
						output.writeByteArray(i, s);
				}
			}
		}
	}

	/**
	 * Private so the class is used only through its static methods.
	 */
	private ProtobufEngine() {
	}
}
