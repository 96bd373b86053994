/*
 * Lookup table of named integer codes and long values, read by name through reflection or as whole
 * arrays through ValueSource. The CODE_ constants name every integer from 0 to 54. They split into
 * a group of 36 that INT_VALUES lists in order and a group of 19 that it leaves out. The TIME_
 * constants repeat LONG_VALUES entry for entry. indexOf turns a field name into its int value,
 * while getValues and getTimes return the arrays.
 */
package unnamed;


public class gp implements ValueSource
{

	/**
	 * Each CODE_n equals n, and this first group of 36, in this order, is exactly INT_VALUES.
	 */
	public static final int CODE_0 = 0;
	public static final int CODE_3 = 3;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_9 = 9;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_16 = 16;
	public static final int CODE_18 = 18;
	public static final int CODE_20 = 20;
	public static final int CODE_22 = 22;
	public static final int CODE_24 = 24;
	public static final int CODE_26 = 26;
	public static final int CODE_27 = 27;
	public static final int CODE_29 = 29;
	public static final int CODE_30 = 30;
	public static final int CODE_33 = 33;
	public static final int CODE_34 = 34;
	public static final int CODE_36 = 36;
	public static final int CODE_37 = 37;
	public static final int CODE_39 = 39;
	public static final int CODE_40 = 40;
	public static final int CODE_41 = 41;
	public static final int CODE_42 = 42;
	public static final int CODE_43 = 43;
	public static final int CODE_44 = 44;
	public static final int CODE_46 = 46;
	public static final int CODE_47 = 47;
	public static final int CODE_49 = 49;
	public static final int CODE_51 = 51;
	public static final int CODE_52 = 52;
	public static final int CODE_54 = 54;
	/**
	 * The remaining 19 integers from 0 to 54, none of which is in INT_VALUES; COUNT_19 equals the
	 * size of this group.
	 */
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_4 = 4;
	public static final int CODE_8 = 8;
	public static final int CODE_15 = 15;
	public static final int CODE_17 = 17;
	public static final int CODE_19 = 19;
	public static final int CODE_21 = 21;
	public static final int CODE_23 = 23;
	public static final int CODE_25 = 25;
	public static final int CODE_28 = 28;
	public static final int CODE_31 = 31;
	public static final int CODE_32 = 32;
	public static final int CODE_35 = 35;
	public static final int CODE_38 = 38;
	public static final int CODE_45 = 45;
	public static final int CODE_48 = 48;
	public static final int CODE_50 = 50;
	public static final int CODE_53 = 53;
	/**
	 * TIME_n equals LONG_VALUES[n] for every n from 0 to 54.
	 */
	public static final long TIME_0 = 0L;
	public static final long TIME_1 = 23231541666L;
	public static final long TIME_2 = 167667500000L;
	public static final long TIME_3 = 377960916666L;
	public static final long TIME_4 = 390139750000L;
	public static final long TIME_5 = 473598125000L;
	public static final long TIME_6 = 724890833333L;
	public static final long TIME_7 = 840464625000L;
	public static final long TIME_8 = 1021478791666L;
	public static final long TIME_9 = 1200574375000L;
	public static final long TIME_10 = 1440230458333L;
	public static final long TIME_11 = 1613278333333L;
	public static final long TIME_12 = 1901900000000L;
	public static final long TIME_13 = 2013428083333L;
	public static final long TIME_14 = 2143850041666L;
	public static final long TIME_15 = 2407822083333L;
	public static final long TIME_16 = 2611859250000L;
	public static final long TIME_17 = 2898896000000L;
	public static final long TIME_18 = 2963627333333L;
	public static final long TIME_19 = 3112609500000L;
	public static final long TIME_20 = 3269975041666L;
	public static final long TIME_21 = 3534697833333L;
	public static final long TIME_22 = 3596050791666L;
	public static final long TIME_23 = 3721634583333L;
	public static final long TIME_24 = 3910197958333L;
	public static final long TIME_25 = 4062433375000L;
	public static final long TIME_26 = 4296417125000L;
	public static final long TIME_27 = 4511006500000L;
	public static final long TIME_28 = 4671625291666L;
	public static final long TIME_29 = 4829115958333L;
	public static final long TIME_30 = 5081910166666L;
	public static final long TIME_31 = 5380583541666L;
	public static final long TIME_32 = 5532818958333L;
	public static final long TIME_33 = 5764800708333L;
	public static final long TIME_34 = 5875786583333L;
	public static final long TIME_35 = 6097341250000L;
	public static final long TIME_36 = 6273100166666L;
	public static final long TIME_37 = 6495489000000L;
	public static final long TIME_38 = 6688973958333L;
	public static final long TIME_39 = 6833868708333L;
	public static final long TIME_40 = 6932884291666L;
	public static final long TIME_41 = 7118820041666L;
	public static final long TIME_42 = 7325568250000L;
	public static final long TIME_43 = 7533859666666L;
	public static final long TIME_44 = 7801835708333L;
	public static final long TIME_45 = 7973382083333L;
	public static final long TIME_46 = 8167284125000L;
	public static final long TIME_47 = 8390840791666L;
	public static final long TIME_48 = 8580655416666L;
	public static final long TIME_49 = 8750324916666L;
	public static final long TIME_50 = 8917491916666L;
	public static final long TIME_51 = 9074065000000L;
	public static final long TIME_52 = 9305296000000L;
	public static final long TIME_53 = 9403018625000L;
	public static final long TIME_54 = 9700691000000L;
	/**
	 * The same 36 codes as the first CODE_ group in ascending order, so INT_VALUES[3] is 6 and
	 * INT_VALUES[35] is 54.
	 */
	public static final int INT_VALUES[] = {
		0, 3, 5, 6, 7, 9, 10, 11, 12, 13, 
		14, 16, 18, 20, 22, 24, 26, 27, 29, 30, 
		33, 34, 36, 37, 39, 40, 41, 42, 43, 44, 
		46, 47, 49, 51, 52, 54
	};
	/**
	 * 55 strictly ascending values starting at 0; index n matches TIME_n.
	 */
	public static final long LONG_VALUES[] = {
		0L, 23231541666L, 167667500000L, 377960916666L, 390139750000L, 473598125000L, 724890833333L, 840464625000L, 1021478791666L, 1200574375000L, 
		1440230458333L, 1613278333333L, 1901900000000L, 2013428083333L, 2143850041666L, 2407822083333L, 2611859250000L, 2898896000000L, 2963627333333L, 3112609500000L, 
		3269975041666L, 3534697833333L, 3596050791666L, 3721634583333L, 3910197958333L, 4062433375000L, 4296417125000L, 4511006500000L, 4671625291666L, 4829115958333L, 
		5081910166666L, 5380583541666L, 5532818958333L, 5764800708333L, 5875786583333L, 6097341250000L, 6273100166666L, 6495489000000L, 6688973958333L, 6833868708333L, 
		6932884291666L, 7118820041666L, 7325568250000L, 7533859666666L, 7801835708333L, 7973382083333L, 8167284125000L, 8390840791666L, 8580655416666L, 8750324916666L, 
		8917491916666L, 9074065000000L, 9305296000000L, 9403018625000L, 9700691000000L
	};

	/**
	 * LONG_COUNT is the length of LONG_VALUES and INT_COUNT is the length of INT_VALUES; 36 plus
	 * the 19 left-out codes also gives 55.
	 */
	public static final int LONG_COUNT = 55;
	public static final int INT_COUNT = 36;
	public static final int COUNT_19 = 19;
	/**
	 * Set on the first indexOf call and reused after that; because it is public and static, every
	 * instance shares it.
	 */
	public static Class cachedClass;
	
	/**
	 * Reads a public static field by name as an int: "CODE_12" gives 12 and "LONG_COUNT" gives 55.
	 * An unknown name, a long field such as "TIME_1", or an array field yields -1, because getInt
	 * throws and the exception is caught.
	 */
	public final int indexOf(String s)
	{
		try
		{
			return (cachedClass == null ? (cachedClass = loadClass("gp")) : cachedClass).getField(s).getInt(null);
		} catch(Exception _ex)
		{
			return -1;
		}
	}

	/**
	 * Returns the static array itself, so a change made by one caller is seen by every later
	 * caller.
	 */
	public final int[] getValues()
    {
        return INT_VALUES;
	}

	/**
	 * Like getValues, this hands out the shared LONG_VALUES array with no copy.
	 */
	public final long[] getTimes()
    {
        return LONG_VALUES;
	}
    
	/**
	 * Resolves the name inside this package. A missing class comes out as NoClassDefFoundError,
	 * which is an Error, so the catch in indexOf does not absorb it.
	 */
	public static Class loadClass(String className)
	{
		try
		{
	        return Class.forName("unnamed." + className);
		} catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
