package com.evvitia.protobuf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

/**
 * Tests of ProtobufEngine against protobuf's own CodedOutputStream
 */
class ProtobufEngineTest {
	/**
	 * A bean with every supported type
	 */
	@Protobuf
	static class All {
		String s;
		byte b;
		Short sh;
		int i;
		Long l;
		boolean z;
		Float f;
		double d;
		byte[] bs;
	}

	/**
	 * A bean whose fields start with values of their own
	 */
	static class Defaults {
		int a = 7;
		String b = "x";
		int c = 9;
	}

	/**
	 * A bean with a char, a type toBean has no branch for
	 */
	static class WithChar {
		char c;
		int n;
	}

	/**
	 * A superclass whose fields come first
	 */
	static class Base {
		static final long serialVersionUID = 1L;
		int a;
	}

	/**
	 * A bean with an inherited field
	 */
	static class Child extends Base {
		int c;
	}

	/**
	 * The full bean filled with values, negative ones among them
	 */
	private static All all() {
		All a = new All();
		a.s = "hi";
		a.b = -3;
		a.sh = -300;
		a.i = 150;
		a.l = -1L;
		a.z = true;
		a.f = 1.5f;
		a.d = -2.25;
		a.bs = new byte[] { 1, 2 };
		return a;
	}

	/**
	 * The full bean's bytes as protobuf itself writes them
	 */
	private static byte[] allBytes() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		out.writeString(1, "hi");
		out.writeByteArray(2, new byte[] { -3 });
		out.writeByteArray(3, new byte[] { -2, -44 });
		out.writeInt32(4, 150);
		out.writeInt64(5, -1L);
		out.writeBool(6, true);
		out.writeFloat(7, 1.5f);
		out.writeDouble(8, -2.25);
		out.writeByteArray(9, new byte[] { 1, 2 });
		out.flush();
		return bytes.toByteArray();
	}

	/**
	 * toBytes writes what protobuf writes, field n for the n-th field
	 */
	@Test
	void toBytesMatchesProtobuf() throws IOException {
		assertArrayEquals(allBytes(), ProtobufEngine.toBytes(all()));
		Defaults one = new Defaults();
		one.a = 150;
		one.b = null;
		one.c = 0;
		assertEquals("089601", HexFormat.of().formatHex(ProtobufEngine.toBytes(one)));
	}

	/**
	 * toBean reads protobuf's bytes back into every field
	 */
	@Test
	void toBeanReadsProtobuf() throws IOException {
		All a = ProtobufEngine.toBean(allBytes(), All.class);
		All e = all();
		assertEquals(Arrays.asList(e.s, e.b, e.sh, e.i, e.l, e.z, e.f, e.d),
				Arrays.asList(a.s, a.b, a.sh, a.i, a.l, a.z, a.f, a.d));
		assertArrayEquals(e.bs, a.bs);
	}

	/**
	 * Left-out, unreadable, inherited and null or empty fields
	 */
	@Test
	void fieldsLeftOutAndInherited() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		out.writeString(2, "y");
		out.flush();
		Defaults d = ProtobufEngine.toBean(bytes.toByteArray(), Defaults.class);
		assertEquals(Arrays.asList(7, "y", 9), Arrays.asList(d.a, d.b, d.c));

		bytes.reset();
		out = CodedOutputStream.newInstance(bytes);
		out.writeByteArray(1, new byte[] { 0, 65 });
		out.writeInt32(2, 7);
		out.flush();
		assertEquals(7, ProtobufEngine.toBean(bytes.toByteArray(), WithChar.class).n);

		Child c = new Child();
		c.a = 1;
		c.c = 2;
		assertEquals("08011002", HexFormat.of().formatHex(ProtobufEngine.toBytes(c)));
		Child back = ProtobufEngine.toBean(ProtobufEngine.toBytes(c), Child.class);
		assertEquals(Arrays.asList(1, 2), Arrays.asList(back.a, back.c));

		All empty = new All();
		empty.s = "";
		empty.bs = new byte[0];
		// only the byte field is written: its zero is one byte long, not empty
		assertEquals("120100", HexFormat.of().formatHex(ProtobufEngine.toBytes(empty)));
	}

	/**
	 * Failures: null gives no bytes, cut-off bytes no bean
	 */
	@Test
	void failures() throws IOException {
		assertEquals(0, ProtobufEngine.toBytes(null).length);
		byte[] b = allBytes();
		assertNull(ProtobufEngine.toBean(Arrays.copyOf(b, b.length - 1), All.class));
	}
}
