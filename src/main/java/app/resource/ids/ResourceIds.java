/*
 * Supplies fixed int arrays, each holding a set of attribute values, together with int constants
 * that each name one position within one of those arrays, so a caller reads a single attribute of
 * a set as ATTRS_n[ATTRS_n_INDEX_i]. There are no methods. All data sits in static final fields
 * that are set once when the class is initialized. The arrays are the only shared state, because
 * their elements stay writable to any code that reaches them. Each position constant holds the
 * same number i that appears in its name, and every constant shown falls inside the length of its
 * array. Every array with two or more entries lists its values in strictly ascending order, so a
 * value's position depends on how many smaller values share its set.
 */
package app.resource.ids;

/**
 * Attribute sets of styleable resources, numbered in table order, and the
 * positions of single attributes within them: {@code ATTRS_n_INDEX_i} is the
 * index {@code i} of an attribute in {@code ATTRS_n}.
 */
public final class ResourceIds {

	/**
	 * Position constants are compile-time constants, so the Java compiler copies their values into
	 * the code that reads them; a change here takes effect in a caller only after that caller is
	 * recompiled. Worked example: ATTRS_25_INDEX_12 is 12, and counting ATTRS_25 from zero, entry
	 * 12 is 2130968732.
	 */
	public static final int ATTRS_25_INDEX_12 = 12;
	/**
	 * ATTRS_27 has 17 entries, so its valid positions run from 0 to 16. This constant picks
	 * ATTRS_27[15], which is 2130969588. ATTRS_27_INDEX_16 below picks the last entry, 2130969598.
	 */
	public static final int ATTRS_27_INDEX_15 = 15;
	/**
	 * Constants for different sets are interleaved rather than grouped by array. Their order in
	 * the class has no effect, because each one is an independent constant that refers to no other
	 * field.
	 */
	public static final int ATTRS_51_INDEX_0 = 0;
	/**
	 * ATTRS_59 is {16844159, 2130969144}, so this constant reads 2130969144. That same value sits
	 * at position 2 of ATTRS_60. A position constant therefore only holds against the array named
	 * in it and can't be reused on another set.
	 */
	public static final int ATTRS_59_INDEX_1 = 1;
	/**
	 * ATTRS_84[4] is 2130969512. ATTRS_84 rises in steps of one from 2130969508 at position 0 to
	 * 2130969529 at position 21, then jumps to 2130969531 at position 22. A value therefore can't
	 * be worked out as the first value plus the index; read it through the array.
	 */
	public static final int ATTRS_84_INDEX_4 = 4;
	/**
	 * Counting ATTRS_87 in rows of four from zero, position 14 is 2130968828. It is the first
	 * entry after the run 2130968684 to 2130968694, which fills positions 3 to 13.
	 */
	public static final int ATTRS_87_INDEX_14 = 14;
	public static final int ATTRS_25_INDEX_13 = 13;
	/**
	 * The last of ATTRS_27's 17 entries; reading ATTRS_27[17] would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int ATTRS_27_INDEX_16 = 16;
	public static final int ATTRS_51_INDEX_1 = 1;
	public static final int ATTRS_84_INDEX_5 = 5;
	public static final int ATTRS_87_INDEX_15 = 15;
	public static final int ATTRS_25_INDEX_14 = 14;
	public static final int ATTRS_51_INDEX_2 = 2;
	/**
	 * ATTRS_60 starts with 16842804, which is also position 0 in ATTRS_16, ATTRS_17, ATTRS_25,
	 * ATTRS_88 and ATTRS_90. The shared first position follows from the ascending order, since
	 * 16842804 is the smallest value in each of those sets.
	 */
	public static final int ATTRS_60_INDEX_0 = 0;
	public static final int ATTRS_84_INDEX_6 = 6;
	public static final int ATTRS_87_INDEX_16 = 16;
	/**
	 * ATTRS_19 has 7 entries at positions 0 through 6. The first is 2130968648 and the last is
	 * 2130969636.
	 */
	public static final int ATTRS_19_INDEX_0 = 0;
	public static final int ATTRS_25_INDEX_15 = 15;
	public static final int ATTRS_28_INDEX_0 = 0;
	public static final int ATTRS_51_INDEX_3 = 3;
	public static final int ATTRS_60_INDEX_1 = 1;
	public static final int ATTRS_84_INDEX_7 = 7;
	public static final int ATTRS_87_INDEX_17 = 17;
	public static final int ATTRS_19_INDEX_1 = 1;
	public static final int ATTRS_25_INDEX_16 = 16;
	public static final int ATTRS_28_INDEX_1 = 1;
	public static final int ATTRS_51_INDEX_4 = 4;
	public static final int ATTRS_60_INDEX_2 = 2;
	public static final int ATTRS_84_INDEX_8 = 8;
	public static final int ATTRS_87_INDEX_18 = 18;
	public static final int ATTRS_19_INDEX_2 = 2;
	public static final int ATTRS_25_INDEX_17 = 17;
	public static final int ATTRS_51_INDEX_5 = 5;
	public static final int ATTRS_84_INDEX_9 = 9;
	public static final int ATTRS_87_INDEX_19 = 19;
	public static final int ATTRS_19_INDEX_3 = 3;
	public static final int ATTRS_25_INDEX_18 = 18;
	public static final int ATTRS_51_INDEX_6 = 6;
	public static final int ATTRS_84_INDEX_10 = 10;
	public static final int ATTRS_87_INDEX_20 = 20;
	public static final int ATTRS_19_INDEX_4 = 4;
	public static final int ATTRS_25_INDEX_19 = 19;
	public static final int ATTRS_51_INDEX_7 = 7;
	public static final int ATTRS_84_INDEX_11 = 11;
	public static final int ATTRS_87_INDEX_21 = 21;
	public static final int ATTRS_19_INDEX_5 = 5;
	public static final int ATTRS_25_INDEX_20 = 20;
	public static final int ATTRS_51_INDEX_8 = 8;
	public static final int ATTRS_84_INDEX_12 = 12;
	public static final int ATTRS_87_INDEX_22 = 22;
	public static final int ATTRS_19_INDEX_6 = 6;
	public static final int ATTRS_25_INDEX_21 = 21;
	public static final int ATTRS_51_INDEX_9 = 9;
	public static final int ATTRS_84_INDEX_13 = 13;
	public static final int ATTRS_87_INDEX_23 = 23;
	public static final int ATTRS_25_INDEX_22 = 22;
	public static final int ATTRS_51_INDEX_10 = 10;
	public static final int ATTRS_84_INDEX_14 = 14;
	public static final int ATTRS_87_INDEX_24 = 24;
	public static final int ATTRS_25_INDEX_23 = 23;
	public static final int ATTRS_51_INDEX_11 = 11;
	public static final int ATTRS_84_INDEX_15 = 15;
	public static final int ATTRS_87_INDEX_25 = 25;
	/**
	 * 2130968656 is position 0 of ATTRS_20 and ATTRS_21, position 1 of ATTRS_22, ATTRS_36 and
	 * ATTRS_92, position 4 of ATTRS_77, and position 6 of ATTRS_51 and ATTRS_90. The same
	 * attribute lands at a different index in each set because each set is sorted on its own.
	 */
	public static final int ATTRS_21_INDEX_0 = 0;
	public static final int ATTRS_25_INDEX_24 = 24;
	/**
	 * ATTRS_35 is {2130968665, 2130968666}, while ATTRS_37 holds only 2130968665. ATTRS_35_INDEX_0
	 * and ATTRS_37_INDEX_0 therefore both give that value, each from its own array.
	 */
	public static final int ATTRS_35_INDEX_0 = 0;
	public static final int ATTRS_51_INDEX_12 = 12;
	public static final int ATTRS_84_INDEX_16 = 16;
	public static final int ATTRS_87_INDEX_26 = 26;
	public static final int ATTRS_21_INDEX_1 = 1;
	public static final int ATTRS_25_INDEX_25 = 25;
	public static final int ATTRS_35_INDEX_1 = 1;
	public static final int ATTRS_51_INDEX_13 = 13;
	public static final int ATTRS_84_INDEX_17 = 17;
	public static final int ATTRS_87_INDEX_27 = 27;
	public static final int ATTRS_21_INDEX_2 = 2;
	public static final int ATTRS_25_INDEX_26 = 26;
	public static final int ATTRS_51_INDEX_14 = 14;
	public static final int ATTRS_84_INDEX_18 = 18;
	public static final int ATTRS_87_INDEX_28 = 28;
	public static final int ATTRS_21_INDEX_3 = 3;
	public static final int ATTRS_25_INDEX_27 = 27;
	/**
	 * ATTRS_36 has 17 entries. This constant reads 16842766, and ATTRS_36_INDEX_16 reads the last
	 * entry, 2130969631.
	 */
	public static final int ATTRS_36_INDEX_0 = 0;
	public static final int ATTRS_51_INDEX_15 = 15;
	public static final int ATTRS_84_INDEX_19 = 19;
	public static final int ATTRS_87_INDEX_29 = 29;
	public static final int ATTRS_21_INDEX_4 = 4;
	public static final int ATTRS_25_INDEX_28 = 28;
	public static final int ATTRS_36_INDEX_1 = 1;
	public static final int ATTRS_51_INDEX_16 = 16;
	/**
	 * ATTRS_71 has a single entry, 2130968672, so 0 is its only valid position; any other index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final int ATTRS_71_INDEX_0 = 0;
	public static final int ATTRS_84_INDEX_20 = 20;
	public static final int ATTRS_87_INDEX_30 = 30;
	public static final int ATTRS_21_INDEX_5 = 5;
	public static final int ATTRS_25_INDEX_29 = 29;
	public static final int ATTRS_36_INDEX_2 = 2;
	public static final int ATTRS_51_INDEX_19 = 19;
	public static final int ATTRS_84_INDEX_21 = 21;
	public static final int ATTRS_87_INDEX_31 = 31;
	public static final int ATTRS_21_INDEX_6 = 6;
	public static final int ATTRS_25_INDEX_30 = 30;
	public static final int ATTRS_36_INDEX_3 = 3;
	/**
	 * The last of ATTRS_51's 21 entries, 2130969486.
	 */
	public static final int ATTRS_51_INDEX_20 = 20;
	public static final int ATTRS_84_INDEX_22 = 22;
	public static final int ATTRS_87_INDEX_32 = 32;
	public static final int ATTRS_21_INDEX_7 = 7;
	public static final int ATTRS_25_INDEX_31 = 31;
	public static final int ATTRS_36_INDEX_4 = 4;
	/**
	 * ATTRS_73 rises by one from 2130968817 to 2130968821, then skips to 2130968823 at position 5,
	 * so ATTRS_73_INDEX_5 reads 2130968823 rather than 2130968822.
	 */
	public static final int ATTRS_73_INDEX_0 = 0;
	public static final int ATTRS_84_INDEX_23 = 23;
	public static final int ATTRS_87_INDEX_33 = 33;
	public static final int ATTRS_21_INDEX_8 = 8;
	public static final int ATTRS_25_INDEX_32 = 32;
	public static final int ATTRS_36_INDEX_5 = 5;
	public static final int ATTRS_73_INDEX_1 = 1;
	public static final int ATTRS_84_INDEX_24 = 24;
	public static final int ATTRS_87_INDEX_34 = 34;
	public static final int ATTRS_21_INDEX_9 = 9;
	public static final int ATTRS_25_INDEX_33 = 33;
	public static final int ATTRS_36_INDEX_6 = 6;
	/**
	 * ATTRS_53 has 9 entries. This constant reads 2130968846, the entry after 16843277, and
	 * ATTRS_53_INDEX_8 reads the last entry, 2130969680.
	 */
	public static final int ATTRS_53_INDEX_1 = 1;
	public static final int ATTRS_73_INDEX_2 = 2;
	public static final int ATTRS_87_INDEX_35 = 35;
	public static final int ATTRS_21_INDEX_10 = 10;
	public static final int ATTRS_25_INDEX_34 = 34;
	public static final int ATTRS_36_INDEX_7 = 7;
	public static final int ATTRS_53_INDEX_2 = 2;
	public static final int ATTRS_73_INDEX_3 = 3;
	/**
	 * ATTRS_85 has 16 entries. Position 0 is 16842901, and ATTRS_85_INDEX_14 reads 2130969538.
	 */
	public static final int ATTRS_85_INDEX_0 = 0;
	public static final int ATTRS_87_INDEX_36 = 36;
	public static final int ATTRS_21_INDEX_11 = 11;
	public static final int ATTRS_25_INDEX_35 = 35;
	public static final int ATTRS_36_INDEX_8 = 8;
	public static final int ATTRS_53_INDEX_3 = 3;
	public static final int ATTRS_73_INDEX_4 = 4;
	public static final int ATTRS_85_INDEX_1 = 1;
	public static final int ATTRS_87_INDEX_37 = 37;
	public static final int ATTRS_25_INDEX_36 = 36;
	public static final int ATTRS_36_INDEX_9 = 9;
	public static final int ATTRS_53_INDEX_4 = 4;
	public static final int ATTRS_73_INDEX_5 = 5;
	public static final int ATTRS_85_INDEX_2 = 2;
	public static final int ATTRS_87_INDEX_38 = 38;
	/**
	 * ATTRS_22 has 13 entries and starts with 16843840. ATTRS_22_INDEX_11 reads 2130969391, the
	 * same value found at ATTRS_58[0] and ATTRS_74[0].
	 */
	public static final int ATTRS_22_INDEX_0 = 0;
	public static final int ATTRS_25_INDEX_38 = 38;
	public static final int ATTRS_36_INDEX_10 = 10;
	public static final int ATTRS_53_INDEX_5 = 5;
	public static final int ATTRS_73_INDEX_6 = 6;
	public static final int ATTRS_85_INDEX_3 = 3;
	public static final int ATTRS_87_INDEX_39 = 39;
	public static final int ATTRS_22_INDEX_1 = 1;
	public static final int ATTRS_25_INDEX_39 = 39;
	public static final int ATTRS_36_INDEX_11 = 11;
	public static final int ATTRS_53_INDEX_6 = 6;
	public static final int ATTRS_73_INDEX_7 = 7;
	public static final int ATTRS_85_INDEX_4 = 4;
	public static final int ATTRS_87_INDEX_40 = 40;
	public static final int ATTRS_22_INDEX_2 = 2;
	public static final int ATTRS_25_INDEX_40 = 40;
	public static final int ATTRS_36_INDEX_12 = 12;
	public static final int ATTRS_53_INDEX_7 = 7;
	public static final int ATTRS_73_INDEX_8 = 8;
	public static final int ATTRS_85_INDEX_5 = 5;
	public static final int ATTRS_87_INDEX_41 = 41;
	public static final int ATTRS_22_INDEX_3 = 3;
	public static final int ATTRS_36_INDEX_15 = 15;
	public static final int ATTRS_53_INDEX_8 = 8;
	public static final int ATTRS_73_INDEX_9 = 9;
	public static final int ATTRS_85_INDEX_6 = 6;
	public static final int ATTRS_87_INDEX_42 = 42;
	public static final int ATTRS_22_INDEX_4 = 4;
	public static final int ATTRS_26_INDEX_0 = 0;
	/**
	 * The last of ATTRS_36's 17 entries.
	 */
	public static final int ATTRS_36_INDEX_16 = 16;
	public static final int ATTRS_85_INDEX_7 = 7;
	public static final int ATTRS_87_INDEX_43 = 43;
	public static final int ATTRS_22_INDEX_5 = 5;
	public static final int ATTRS_26_INDEX_1 = 1;
	/**
	 * ATTRS_54 begins with 16843191 to 16843194 at positions 0 to 3. ATTRS_51 holds the same four
	 * values at positions 1 to 4, after 16842964. So ATTRS_54_INDEX_0 and ATTRS_51_INDEX_1 name
	 * the same value in different sets.
	 */
	public static final int ATTRS_54_INDEX_0 = 0;
	public static final int ATTRS_85_INDEX_8 = 8;
	public static final int ATTRS_87_INDEX_44 = 44;
	public static final int ATTRS_22_INDEX_6 = 6;
	public static final int ATTRS_26_INDEX_2 = 2;
	/**
	 * ATTRS_37 has one entry, so only position 0 is valid.
	 */
	public static final int ATTRS_37_INDEX_0 = 0;
	public static final int ATTRS_54_INDEX_1 = 1;
	public static final int ATTRS_85_INDEX_9 = 9;
	public static final int ATTRS_87_INDEX_45 = 45;
	public static final int ATTRS_22_INDEX_7 = 7;
	public static final int ATTRS_26_INDEX_3 = 3;
	public static final int ATTRS_54_INDEX_2 = 2;
	public static final int ATTRS_85_INDEX_10 = 10;
	public static final int ATTRS_87_INDEX_46 = 46;
	public static final int ATTRS_22_INDEX_8 = 8;
	public static final int ATTRS_26_INDEX_4 = 4;
	public static final int ATTRS_38_INDEX_0 = 0;
	public static final int ATTRS_54_INDEX_3 = 3;
	/**
	 * ATTRS_77 has 8 entries. This constant reads 16843039, which is also ATTRS_25[3], ATTRS_64[2]
	 * and ATTRS_72[1].
	 */
	public static final int ATTRS_77_INDEX_0 = 0;
	public static final int ATTRS_85_INDEX_12 = 12;
	public static final int ATTRS_87_INDEX_47 = 47;
	public static final int ATTRS_22_INDEX_9 = 9;
	public static final int ATTRS_26_INDEX_5 = 5;
	public static final int ATTRS_38_INDEX_1 = 1;
	public static final int ATTRS_54_INDEX_4 = 4;
	public static final int ATTRS_77_INDEX_1 = 1;
	public static final int ATTRS_85_INDEX_14 = 14;
	public static final int ATTRS_87_INDEX_48 = 48;
	public static final int ATTRS_22_INDEX_10 = 10;
	public static final int ATTRS_26_INDEX_6 = 6;
	public static final int ATTRS_54_INDEX_5 = 5;
	public static final int ATTRS_77_INDEX_2 = 2;
	public static final int ATTRS_87_INDEX_49 = 49;
	public static final int ATTRS_22_INDEX_11 = 11;
	public static final int ATTRS_54_INDEX_6 = 6;
	public static final int ATTRS_77_INDEX_3 = 3;
	/**
	 * ATTRS_86 holds the single value 2130969565.
	 */
	public static final int ATTRS_86_INDEX_0 = 0;
	public static final int ATTRS_87_INDEX_50 = 50;
	/**
	 * ATTRS_11[0] is 16842964, the same value as position 0 of ATTRS_51, ATTRS_64 and ATTRS_92.
	 */
	public static final int ATTRS_11_INDEX_0 = 0;
	public static final int ATTRS_27_INDEX_0 = 0;
	public static final int ATTRS_54_INDEX_7 = 7;
	public static final int ATTRS_77_INDEX_4 = 4;
	public static final int ATTRS_87_INDEX_51 = 51;
	public static final int ATTRS_11_INDEX_1 = 1;
	public static final int ATTRS_27_INDEX_1 = 1;
	public static final int ATTRS_41_INDEX_0 = 0;
	public static final int ATTRS_54_INDEX_8 = 8;
	public static final int ATTRS_77_INDEX_5 = 5;
	/**
	 * ATTRS_87 has 62 entries, the most of any set that has position constants, so its positions
	 * run from 0 to 61. ATTRS_87_INDEX_61 reads the final entry, 2130969495.
	 */
	public static final int ATTRS_87_INDEX_0 = 0;
	public static final int ATTRS_87_INDEX_54 = 54;
	public static final int ATTRS_11_INDEX_2 = 2;
	public static final int ATTRS_27_INDEX_2 = 2;
	public static final int ATTRS_41_INDEX_1 = 1;
	public static final int ATTRS_54_INDEX_9 = 9;
	public static final int ATTRS_77_INDEX_6 = 6;
	public static final int ATTRS_87_INDEX_1 = 1;
	public static final int ATTRS_87_INDEX_55 = 55;
	public static final int ATTRS_11_INDEX_3 = 3;
	public static final int ATTRS_25_INDEX_0 = 0;
	public static final int ATTRS_27_INDEX_3 = 3;
	public static final int ATTRS_41_INDEX_2 = 2;
	public static final int ATTRS_77_INDEX_7 = 7;
	public static final int ATTRS_87_INDEX_2 = 2;
	public static final int ATTRS_87_INDEX_56 = 56;
	public static final int ATTRS_11_INDEX_4 = 4;
	public static final int ATTRS_25_INDEX_1 = 1;
	public static final int ATTRS_27_INDEX_4 = 4;
	public static final int ATTRS_87_INDEX_3 = 3;
	public static final int ATTRS_87_INDEX_57 = 57;
	public static final int ATTRS_11_INDEX_5 = 5;
	public static final int ATTRS_25_INDEX_2 = 2;
	public static final int ATTRS_27_INDEX_5 = 5;
	/**
	 * ATTRS_56 and ATTRS_57 hold the same two values in the same order. They are still separate
	 * arrays with separate position constants, so a write to an element of one does not show in
	 * the other.
	 */
	public static final int ATTRS_56_INDEX_0 = 0;
	public static final int ATTRS_87_INDEX_4 = 4;
	public static final int ATTRS_87_INDEX_58 = 58;
	public static final int ATTRS_11_INDEX_6 = 6;
	public static final int ATTRS_25_INDEX_3 = 3;
	public static final int ATTRS_27_INDEX_6 = 6;
	public static final int ATTRS_56_INDEX_1 = 1;
	public static final int ATTRS_87_INDEX_5 = 5;
	public static final int ATTRS_87_INDEX_59 = 59;
	public static final int ATTRS_11_INDEX_7 = 7;
	public static final int ATTRS_25_INDEX_4 = 4;
	public static final int ATTRS_27_INDEX_7 = 7;
	public static final int ATTRS_87_INDEX_6 = 6;
	public static final int ATTRS_87_INDEX_60 = 60;
	public static final int ATTRS_25_INDEX_5 = 5;
	public static final int ATTRS_27_INDEX_8 = 8;
	public static final int ATTRS_57_INDEX_0 = 0;
	public static final int ATTRS_87_INDEX_7 = 7;
	public static final int ATTRS_87_INDEX_61 = 61;
	public static final int ATTRS_25_INDEX_6 = 6;
	public static final int ATTRS_27_INDEX_9 = 9;
	public static final int ATTRS_57_INDEX_1 = 1;
	public static final int ATTRS_87_INDEX_8 = 8;
	public static final int ATTRS_13_INDEX_0 = 0;
	public static final int ATTRS_25_INDEX_7 = 7;
	public static final int ATTRS_27_INDEX_10 = 10;
	public static final int ATTRS_87_INDEX_9 = 9;
	/**
	 * ATTRS_88 is {16842804, 2130968914, 2130968915}, and each of positions 0 to 2 has a constant.
	 */
	public static final int ATTRS_88_INDEX_0 = 0;
	public static final int ATTRS_13_INDEX_1 = 1;
	public static final int ATTRS_25_INDEX_8 = 8;
	public static final int ATTRS_27_INDEX_11 = 11;
	/**
	 * ATTRS_58 is the pair {2130969391, 2130969394}. The same pair sits at positions 52 and 53 of
	 * ATTRS_87 and at positions 36 and 37 of ATTRS_25. Applying ATTRS_58's constants to either of
	 * those arrays would read their first two entries instead.
	 */
	public static final int ATTRS_58_INDEX_0 = 0;
	public static final int ATTRS_84_INDEX_0 = 0;
	public static final int ATTRS_87_INDEX_10 = 10;
	public static final int ATTRS_88_INDEX_1 = 1;
	public static final int ATTRS_25_INDEX_9 = 9;
	public static final int ATTRS_27_INDEX_12 = 12;
	public static final int ATTRS_58_INDEX_1 = 1;
	public static final int ATTRS_84_INDEX_1 = 1;
	public static final int ATTRS_87_INDEX_11 = 11;
	public static final int ATTRS_88_INDEX_2 = 2;
	public static final int ATTRS_25_INDEX_10 = 10;
	public static final int ATTRS_27_INDEX_13 = 13;
	/**
	 * ATTRS_50 holds one value, 16843296, which also appears as ATTRS_72[2].
	 */
	public static final int ATTRS_50_INDEX_0 = 0;
	public static final int ATTRS_84_INDEX_2 = 2;
	public static final int ATTRS_87_INDEX_12 = 12;
	public static final int ATTRS_25_INDEX_11 = 11;
	public static final int ATTRS_27_INDEX_14 = 14;
	/**
	 * ATTRS_59[0] is 16844159, which is ATTRS_60[1].
	 */
	public static final int ATTRS_59_INDEX_0 = 0;
	public static final int ATTRS_84_INDEX_3 = 3;
	/**
	 * Reads 2130968694, the last value of the run that starts at ATTRS_87[3].
	 */
	public static final int ATTRS_87_INDEX_13 = 13;
	/**
	 * The arrays are created once during class initialization, in declaration order. The final
	 * modifier fixes each field's reference, not the array's elements. ATTRS_1 has 29 entries and
	 * no position constants, and its first two values, 2130968647 and 2130968654, also open
	 * ATTRS_5.
	 */
	public static final int[] ATTRS_1 = {
		2130968647, 2130968654, 2130968655, 2130968802, 
		2130968803, 2130968804, 2130968805, 2130968806, 
		2130968807, 2130968843, 2130968868, 2130968869, 
		2130968901, 2130968996, 2130969002, 2130969008, 
		2130969009, 2130969012, 2130969025, 2130969041, 
		2130969164, 2130969266, 2130969312, 2130969331, 
		2130969332, 2130969489, 2130969492, 2130969587, 
		2130969597
	};
	/**
	 * ATTRS_2 holds one value, 16842931, which is also position 0 of ATTRS_32 and ATTRS_46.
	 */
	public static final int[] ATTRS_2 = {
		16842931
	};
	public static final int[] ATTRS_3 = {
		16843071
	};
	/**
	 * ATTRS_4 is empty. Its length is 0, no position constant refers to it, a loop over it runs
	 * zero times, and reading any index of it throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] ATTRS_4 = new int[0];
	public static final int[] ATTRS_5 = {
		2130968647, 2130968654, 2130968763, 2130968996, 
		2130969492, 2130969597
	};
	public static final int[] ATTRS_6 = {
		2130968926, 2130969026
	};
	public static final int[] ATTRS_7 = {
		16842994, 2130968705, 2130968706, 2130969150, 
		2130969151, 2130969263, 2130969426, 2130969429
	};
	/**
	 * ATTRS_8 and ATTRS_79 hold the same six values in the same order, as two distinct array
	 * objects.
	 */
	public static final int[] ATTRS_8 = {
		16843036, 16843156, 16843157, 16843158, 
		16843532, 16843533
	};
	public static final int[] ATTRS_9 = {
		16842960, 16843161
	};
	public static final int[] ATTRS_10 = {
		16843161, 16843849, 16843850, 16843851
	};
	public static final int[] ATTRS_11 = {
		16842964, 16843919, 16844096, 2130968901, 
		2130968927, 2130969140, 2130969141, 2130969483
	};
	public static final int[] ATTRS_12 = {
		2130969477, 2130969478, 2130969480, 2130969481
	};
	public static final int[] ATTRS_13 = {
		2130969137, 2130969138
	};
	public static final int[] ATTRS_14 = {
		16843033, 2130969467, 2130969585, 2130969586
	};
	public static final int[] ATTRS_15 = {
		16843074, 2130969582, 2130969583, 2130969584
	};
	public static final int[] ATTRS_16 = {
		16842804, 16843117, 16843118, 16843119, 
		16843120, 16843666, 16843667
	};
	public static final int[] ATTRS_17 = {
		16842804, 2130968641, 2130968642, 2130968643, 
		2130968644, 2130968645, 2130968883, 2130968884, 
		2130968885, 2130968886, 2130968888, 2130968889, 
		2130968890, 2130968891, 2130968950, 2130968974, 
		2130968982, 2130969064, 2130969144, 2130969538, 
		2130969567
	};
	/**
	 * ATTRS_18 is the longest set here, with more than a hundred entries, and no constant names a
	 * position in it. Position 0 is 16842839, position 1 is 16842926, and larger values follow.
	 */
	public static final int[] ATTRS_18 = {
		16842839, 16842926, 2130968577, 2130968578, 
		2130968579, 2130968580, 2130968581, 2130968582, 
		2130968583, 2130968584, 2130968585, 2130968586, 
		2130968587, 2130968588, 2130968589, 2130968591,
		2130968592, 2130968593, 2130968594, 2130968595, 
		2130968596, 2130968597, 2130968598, 2130968599, 
		2130968600, 2130968601, 2130968602, 2130968603, 
		2130968604, 2130968605, 2130968606, 2130968607, 
		2130968611, 2130968616, 2130968617, 2130968618, 
		2130968619, 2130968640, 2130968679, 2130968698, 
		2130968699, 2130968700, 2130968701, 2130968702, 
		2130968708, 2130968709, 2130968722, 2130968729, 
		2130968769, 2130968770, 2130968771, 2130968773, 
		2130968774, 2130968775, 2130968776, 2130968783, 
		2130968784, 2130968791, 2130968815, 2130968858, 
		2130968863, 2130968864, 2130968873, 2130968875, 
		2130968893, 2130968894, 2130968897, 2130968898, 
		2130968900, 2130969008, 2130969024, 2130969146, 
		2130969147, 2130969148, 2130969149, 2130969152, 
		2130969153, 2130969154, 2130969155, 2130969156, 
		2130969157, 2130969158, 2130969159, 2130969160, 
		2130969289, 2130969290, 2130969291, 2130969311, 
		2130969313, 2130969338, 2130969340, 2130969341, 
		2130969342, 2130969379, 2130969382, 2130969384, 
		2130969385, 2130969464, 2130969465, 2130969504, 
		2130969549, 2130969551, 2130969552, 2130969553, 
		2130969555, 2130969556, 2130969557, 2130969558, 
		2130969562, 2130969563, 2130969599, 2130969600, 
		2130969601, 2130969602, 2130969637, 2130969668, 
		2130969669, 2130969670, 2130969671, 2130969672, 
		2130969673, 2130969674, 2130969675, 2130969676, 
		2130969677
	};
	public static final int[] ATTRS_19 = {
		2130968648, 2130968658, 2130968660, 2130969010, 
		2130969207, 2130969270, 2130969636
	};
	public static final int[] ATTRS_20 = {
		2130968656, 2130968901, 2130968937, 2130968938, 
		2130968939, 2130968940, 2130968941, 2130969003, 
		2130969283, 2130969285, 2130969286
	};
	public static final int[] ATTRS_21 = {
		2130968656, 2130968901, 2130969033, 2130969036, 
		2130969038, 2130969039, 2130969042, 2130969054, 
		2130969055, 2130969056, 2130969063, 2130969215
	};
	public static final int[] ATTRS_22 = {
		16843840, 2130968656, 2130968667, 2130968668, 
		2130968669, 2130968670, 2130968671, 2130968673, 
		2130968674, 2130968675, 2130968989, 2130969391, 
		2130969394
	};
	public static final int[] ATTRS_23 = {
		2130968625
	};
	public static final int[] ATTRS_24 = {
		16843071, 16843072, 2130968712, 2130968713, 
		2130968714, 2130968716, 2130968717, 2130968718, 
		2130968808, 2130968809, 2130968810, 2130968811, 
		2130968812
	};
	/**
	 * ATTRS_25 has 41 entries at positions 0 to 40. Values from 16842804 to 16843237 fill
	 * positions 0 to 5, and the larger values follow. ATTRS_25_INDEX_0 reads 16842804 and
	 * ATTRS_25_INDEX_40 reads 2130969569.
	 */
	public static final int[] ATTRS_25 = {
		16842804, 16842904, 16842923, 16843039, 
		16843087, 16843237, 2130968725, 2130968726, 
		2130968727, 2130968728, 2130968730, 2130968731, 
		2130968732, 2130968734, 2130968735, 2130968736, 
		2130968737, 2130968738, 2130968739, 2130968740, 
		2130968745, 2130968746, 2130968747, 2130968749, 
		2130968756, 2130968757, 2130968758, 2130968759, 
		2130968760, 2130968761, 2130968762, 2130968916, 
		2130969001, 2130969013, 2130969018, 2130969357, 
		2130969391, 2130969394, 2130969422, 2130969564, 
		2130969569
	};
	public static final int[] ATTRS_26 = {
		2130968724, 2130968741, 2130968742, 2130968743, 
		2130969386, 2130969430, 2130969432
	};
	/**
	 * Inserting a value into a set such as ATTRS_27 moves every later entry up one position. To
	 * keep the rule in the class comment, each constant for a later position in that set would
	 * then need its number raised by one.
	 */
	public static final int[] ATTRS_27 = {
		2130968766, 2130968767, 2130968813, 2130968928, 
		2130968929, 2130968930, 2130968931, 2130968932, 
		2130968933, 2130968934, 2130969211, 2130969374, 
		2130969376, 2130969484, 2130969587, 2130969588, 
		2130969598
	};
	public static final int[] ATTRS_28 = {
		2130969073, 2130969074
	};
	public static final int[] ATTRS_29 = {
		16843173, 16843551, 2130968626
	};
	public static final int[] ATTRS_30 = {
		16843015, 2130968703, 2130968710, 2130968711
	};
	public static final int[] ATTRS_31 = {
		2130969060, 2130969482
	};
	public static final int[] ATTRS_32 = {
		16842931, 2130969070, 2130969071, 2130969072, 
		2130969117, 2130969129, 2130969130
	};
	public static final int[] ATTRS_33 = {
		2130968635, 2130968637, 2130968661, 2130968768, 
		2130968887, 2130968988, 2130969463, 2130969572
	};
	public static final int[] ATTRS_34 = {
		2130968901, 2130968935, 2130969001, 2130969422, 
		2130969428
	};
	public static final int[] ATTRS_35 = {
		2130968665, 2130968666
	};
	public static final int[] ATTRS_36 = {
		16842766, 2130968656, 2130968657, 2130968676, 
		2130968901, 2130968916, 2130968942, 2130968943, 
		2130969001, 2130969011, 2130969209, 2130969328, 
		2130969357, 2130969391, 2130969394, 2130969422, 
		2130969631
	};
	public static final int[] ATTRS_37 = {
		2130968665
	};
	public static final int[] ATTRS_38 = {
		2130969050, 2130969145
	};
	public static final int[] ATTRS_39 = {
		2130968975, 2130968976, 2130968977, 2130968978, 
		2130968979, 2130968980
	};
	public static final int[] ATTRS_40 = {
		16844082, 16844083, 16844095, 16844143, 
		16844144, 2130968973, 2130968981, 2130968982, 
		2130968983, 2130969628
	};
	public static final int[] ATTRS_41 = {
		16843017, 16843264, 2130968984
	};
	public static final int[] ATTRS_42 = {
		16843165, 16843166, 16843169, 16843170, 
		16843171, 16843172, 16843265, 16843275, 
		16844048, 16844049, 16844050, 16844051
	};
	public static final int[] ATTRS_43 = {
		16843173, 16844052
	};
	public static final int[] ATTRS_44 = {
		2130969283, 2130969285, 2130969286
	};
	public static final int[] ATTRS_45 = {
		16842927, 16842948, 16843046, 16843047, 
		16843048, 2130968869, 2130968874, 2130969214, 
		2130969421
	};
	public static final int[] ATTRS_46 = {
		16842931, 16842996, 16842997, 16843137
	};
	public static final int[] ATTRS_47 = {
		16843436, 16843437
	};
	public static final int[] ATTRS_48 = {
		2130968649, 2130968650, 2130968651, 2130968652
	};
	public static final int[] ATTRS_49 = {
		2130969184, 2130969185, 2130969186, 2130969187, 
		2130969188
	};
	public static final int[] ATTRS_50 = {
		16843296
	};
	/**
	 * ATTRS_51 opens with 16842964 and four consecutive values from 16843191 to 16843194, which
	 * ATTRS_54 also holds.
	 */
	public static final int[] ATTRS_51 = {
		16842964, 16843191, 16843192, 16843193, 
		16843194, 16843237, 2130968656, 2130968657, 
		2130968822, 2130968901, 2130969012, 2130969014, 
		2130969015, 2130969016, 2130969019, 2130969020, 
		2130969357, 2130969391, 2130969394, 2130969485, 
		2130969486
	};
	public static final int[] ATTRS_52 = {
		2130968723, 2130969386, 2130969432
	};
	public static final int[] ATTRS_53 = {
		16843277, 2130968846, 2130968847, 2130968848, 
		2130968849, 2130969339, 2130969678, 2130969679, 
		2130969680
	};
	public static final int[] ATTRS_54 = {
		16843191, 16843192, 16843193, 16843194, 
		2130969034, 2130969043, 2130969044, 2130969051, 
		2130969052, 2130969056
	};
	public static final int[] ATTRS_55 = {
		16843237, 2130968715, 2130968725, 2130968727, 
		2130969357, 2130969391, 2130969394, 2130969479, 
		2130969485, 2130969486
	};
	/**
	 * Same two values as ATTRS_57 below.
	 */
	public static final int[] ATTRS_56 = {
		2130968710, 2130969632
	};
	public static final int[] ATTRS_57 = {
		2130968710, 2130969632
	};
	public static final int[] ATTRS_58 = {
		2130969391, 2130969394
	};
	/**
	 * ATTRS_59 and ATTRS_60 share 16844159 and 2130969144. ATTRS_60 begins with 16842804, which
	 * shifts both by one: 2130969144 is ATTRS_59[1] but ATTRS_60[2].
	 */
	public static final int[] ATTRS_59 = {
		16844159, 2130969144
	};
	public static final int[] ATTRS_60 = {
		16842804, 16844159, 2130969144
	};
	public static final int[] ATTRS_61 = {
		16842766, 16842960, 16843156, 16843230, 
		16843231, 16843232
	};
	public static final int[] ATTRS_62 = {
		16842754, 16842766, 16842960, 16843014, 
		16843156, 16843230, 16843231, 16843233, 
		16843234, 16843235, 16843236, 16843237, 
		16843375, 2130968590, 2130968608, 2130968610, 
		2130968627, 2130968801, 2130969019, 2130969020, 
		2130969271, 2130969417, 2130969604
	};
	public static final int[] ATTRS_63 = {
		16842926, 16843052, 16843053, 16843054, 
		16843055, 16843056, 16843057, 2130969327, 
		2130969487
	};
	public static final int[] ATTRS_64 = {
		16842964, 16842973, 16843039, 2130968901, 
		2130968995, 2130969033, 2130969035, 2130969037, 
		2130969038, 2130969039, 2130969040, 2130969043, 
		2130969044, 2130969045, 2130969046, 2130969047, 
		2130969048, 2130969049, 2130969053, 2130969056, 
		2130969215
	};
	public static final int[] ATTRS_65 = {
		16843126, 16843465, 2130969280
	};
	public static final int[] ATTRS_66 = {
		2130969476
	};
	public static final int[] ATTRS_67 = {
		2130969635
	};
	public static final int[] ATTRS_68 = {
		2130969282, 2130969288
	};
	public static final int[] ATTRS_69 = {
		16842948, 16842987, 16842993, 2130968944, 
		2130968945, 2130968946, 2130968947, 2130968948, 
		2130969068, 2130969356, 2130969438, 2130969468
	};
	public static final int[] ATTRS_70 = {
		2130969028
	};
	public static final int[] ATTRS_71 = {
		2130968672
	};
	public static final int[] ATTRS_72 = {
		16842970, 16843039, 16843296, 16843364, 
		2130968756, 2130968793, 2130968851, 2130968990, 
		2130969021, 2130969065, 2130969336, 2130969337, 
		2130969377, 2130969378, 2130969488, 2130969496, 
		2130969640
	};
	public static final int[] ATTRS_73 = {
		2130968817, 2130968818, 2130968819, 2130968820, 
		2130968821, 2130968823, 2130968824, 2130968825, 
		2130968826, 2130968827
	};
	public static final int[] ATTRS_74 = {
		2130969391, 2130969394, 2130969485, 2130969486
	};
	public static final int[] ATTRS_75 = {
		16842766, 16842788, 16843078, 16843486, 
		16843487, 2130968993, 2130968994, 2130969061, 
		2130969062, 2130969573, 2130969574, 2130969575, 
		2130969579, 2130969580, 2130969581, 2130969609, 
		2130969610, 2130969611, 2130969612
	};
	public static final int[] ATTRS_76 = {
		2130969435, 2130969436, 2130969437
	};
	public static final int[] ATTRS_77 = {
		16843039, 2130968609, 2130968630, 2130968653, 
		2130968656, 2130968657, 2130968901, 2130969205
	};
	public static final int[] ATTRS_78 = {
		16842930, 16843126, 16843131, 16843362, 
		2130969312
	};
	public static final int[] ATTRS_79 = {
		16843036, 16843156, 16843157, 16843158, 
		16843532, 16843533
	};
	public static final int[] ATTRS_80 = {
		16843161
	};
	public static final int[] ATTRS_81 = {
		16843044, 16843045, 16843074, 2130969425, 
		2130969466, 2130969500, 2130969501, 2130969505, 
		2130969576, 2130969577, 2130969578, 2130969608, 
		2130969613, 2130969614
	};
	public static final int[] ATTRS_82 = {
		2130969632
	};
	public static final int[] ATTRS_83 = {
		16842754, 16842994, 16843087
	};
	/**
	 * No value between 2130969529 and 2130969531 appears here, which is why positions from 22
	 * onward sit one step further from the first value than their index.
	 */
	public static final int[] ATTRS_84 = {
		2130969508, 2130969509, 2130969510, 2130969511, 
		2130969512, 2130969513, 2130969514, 2130969515, 
		2130969516, 2130969517, 2130969518, 2130969519, 
		2130969520, 2130969521, 2130969522, 2130969523, 
		2130969524, 2130969525, 2130969526, 2130969527, 
		2130969528, 2130969529, 2130969531, 2130969532, 
		2130969533
	};
	public static final int[] ATTRS_85 = {
		16842901, 16842902, 16842903, 16842904, 
		16842906, 16842907, 16843105, 16843106, 
		16843107, 16843108, 16843692, 16844165, 
		2130968974, 2130968982, 2130969538, 2130969567
	};
	/**
	 * ATTRS_86 has one entry, read through ATTRS_86_INDEX_0.
	 */
	public static final int[] ATTRS_86 = {
		2130969565
	};
	/**
	 * ATTRS_87 begins with three small values, 16842766, 16842906 and 16843088, followed by 59
	 * larger ones. Position 3 is therefore 2130968684.
	 */
	public static final int[] ATTRS_87 = {
		16842766, 16842906, 16843088, 2130968684, 
		2130968685, 2130968686, 2130968687, 2130968688, 
		2130968689, 2130968690, 2130968691, 2130968692, 
		2130968693, 2130968694, 2130968828, 2130968829, 
		2130968830, 2130968831, 2130968832, 2130968833, 
		2130968908, 2130968909, 2130968910, 2130968911, 
		2130968912, 2130968913, 2130968919, 2130968920, 
		2130968921, 2130968922, 2130968923, 2130968924, 
		2130968925, 2130968997, 2130968998, 2130968999, 
		2130969000, 2130969004, 2130969005, 2130969006, 
		2130969007, 2130969292, 2130969293, 2130969294, 
		2130969295, 2130969296, 2130969306, 2130969307, 
		2130969308, 2130969324, 2130969325, 2130969326, 
		2130969391, 2130969394, 2130969471, 2130969472, 
		2130969473, 2130969474, 2130969475, 2130969493, 
		2130969494, 2130969495
	};
	/**
	 * Three entries, each named by one of ATTRS_88_INDEX_0 to ATTRS_88_INDEX_2.
	 */
	public static final int[] ATTRS_88 = {
		16842804, 2130968914, 2130968915
	};
	public static final int[] ATTRS_89 = {
		16842927, 16843072, 2130968704, 2130968764, 
		2130968765, 2130968802, 2130968803, 2130968804, 
		2130968805, 2130968806, 2130968807, 2130969164, 
		2130969165, 2130969206, 2130969215, 2130969264, 
		2130969265, 2130969312, 2130969489, 2130969490, 
		2130969491, 2130969587, 2130969589, 2130969590, 
		2130969591, 2130969592, 2130969593, 2130969594, 
		2130969595, 2130969596
	};
	public static final int[] ATTRS_90 = {
		16842804, 16842965, 16842998, 16843071, 
		16843072, 16843087, 2130968656
	};
	public static final int[] ATTRS_91 = {
		16842752, 16842970, 2130969284, 2130969287, 
		2130969570
	};
	public static final int[] ATTRS_92 = {
		16842964, 2130968656, 2130968657
	};
	public static final int[] ATTRS_93 = {
		16842948
	};
	/**
	 * ATTRS_94 is the last set, with three values, and no constant names a position in it.
	 */
	public static final int[] ATTRS_94 = {
		16842960, 16842994, 16842995
	};
}
