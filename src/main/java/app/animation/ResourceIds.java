/*
 * Holds a fixed array of integer attribute identifiers as a public static constant.
 */
package app.animation;

public final class ResourceIds {
	public static final int[] attrs = {
		0x7F030032,
		0x7F030035,
		0x7F030046,
		0x7F030050,
		0x7F03017C,
		0x7F03017D,
		0x7F03017E,
		0x7F03017F,
		0x7F030180,
		0x7F030181,
		0x7F030182,
		0x7F030183,
		0x7F030399
	};
}
