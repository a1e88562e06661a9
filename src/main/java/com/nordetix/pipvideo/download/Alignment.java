/*
 * Three alignments with the values 1, 2 and 4. fromValue maps a value back to its constant, and
 * any unmatched value, such as 3, gives LEFT.
 */
package com.nordetix.pipvideo.download;

public enum Alignment {
	CENTER(1), LEFT(2), RIGHT(4),;

	int value = 0;

	Alignment(int value) {
		this.value = value;
	}

	public static Alignment fromValue(int value) {
		Alignment result = LEFT;
		for (Alignment alignment : values()) {
			if (alignment.getValue() == value) {
				result = alignment;
				break;
			}
		}
		return result;
	}

	public int getValue() {
		return value;
	}
}
