package com.evvitia.protobuf;

import java.util.HexFormat;

/**
 * A runnable example: a bean to bytes and back
 */
public class Example {
	/**
	 * A bean of a few supported types
	 */
	@Protobuf
	static class User {
		int id;
		String name;
		boolean active;
		double score;
	}

	/**
	 * Encodes a User, prints its bytes in hex, then decodes and prints it
	 * 
	 * @param args
	 *            not used
	 */
	public static void main(String[] args) {
		User u = new User();
		u.id = 150;
		u.name = "Ann";
		u.active = true;
		u.score = 9.5;
		byte[] b = ProtobufEngine.toBytes(u);
		System.out.println("bytes: " + HexFormat.of().formatHex(b));
		User back = ProtobufEngine.toBean(b, User.class);
		System.out.println("bean:  id=" + back.id + " name=" + back.name + " active=" + back.active
				+ " score=" + back.score);
	}
}
