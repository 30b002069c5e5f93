/*
 * Maps numeric or letter codes to display names. A static initializer parses codeTable into an
 * array of HashMaps indexed by each row's first field, and getLabel reads from that array. The
 * public fields hold single codes, fee names, status codes and the debit and credit labels as
 * plain strings.
 */
package com.hw.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 代码字典。
 */
public final class CodeDictionary {
	public static String zeroCode = "0";
	public static String oneCode = "1";
	public static String twoCode = "2";
	public static String threeCode = "3";
	public static String fourCode = "4";
	public static String fiveCode = "5";
	public static String sixCode = "6";
	public static String sevenCode = "7";
	public static String eightCode = "8";
	public static String nineCode = "9";
	/** 10代码 */
	public static String tenCode = "A";
	/** 11代码 */
	public static String elevenCode = "B";
	public static String depositName = "押金";
	public static String handlingFeeName = "手续费";
	public static String violationFineName = "违章罚款";
	public static String lossCompensationName = "遗失赔款";
	public static String lossBookCompensationName = "遗失赔书";
	public static String refundCompensationName = "书刊退赔";
	public static String overdueFineName = "超期罚款";
	public static String overdueWaivedName = "超期免罚";
	public static String otherFeeName = "其他";
	public static String prepaymentName = "预付款";
	public static String techFeeName = "技术费";
	public static String laborFeeName = "人工费";
	/** 状态代码 */
	public static String statusZero = "0";
	/** 状态代码 */
	public static String statusOne = "1";
	public static String creditLabel = "贷";
	public static String debitLabel = "借";

	// 每行第一个字段为索引，其余为"代码,名称"
	private static String[][] codeTable = {
			{ "1", "0,无违章", "1,有违章" },
			{ "2", "0,无限制担保", "1,有限制担保" },
			{ "3", "0,注销", "1,有效", "2,挂失", "3,停借" },
			{ "4", "0,未处理", "1,处理完毕" },
			{ "5", "0,有效", "1,已到书", "2,已取消" },
			{ "6", "0,有效", "1,已划到", "2,已取消" },
			{ "7", "0,现金", "1,刷卡", "2,预付款" },
			{ "8", "0,支出", "1,收入" },
			{ "9", "11,正常验收", "12,赠送验收", "13,交换验收", "14,自采验收", "15,送编验收",
					"16,在编", "17,典藏处理", "33,书刊修补", "34,破损报废", "35,剔旧报废",
					"36,赠送出", "37,交换出", "38,丢失", "39,遗失赔偿", "3A,下架装订", "3B,声明丢失",
					"3C,停借", "41,可借", "42,非可借", "43,阅览", "44,业务用书", "45,保留本",
					"46,分馆藏书" },
			{ "11", "0,可借", "1,借出", "2,预约到馆", "3,委托到书", "4,馆际借出", "5,馆际还回" },
			{ "0", "0,处理完毕", "1,停借", "2,罚款", "3,停借＋罚款", "4,预约到书过期", "5,委托到书过期",
					"6,预约STOP", "7,委托STOP" },
			{ "10", "0,押金", "1,手续费", "2,违章罚款", "3,遗失赔款", "4,遗失退赔", "5,超期罚款",
					"6,超期免罚", "7,遗失赔书", "8,其他", "9,预付款", "A,技术费", "B,人工费" } };

	private static Map[] dictionaries;

	static {
		// The twelve slots match the row indices 0 through 11 used in codeTable; a row with a
		// higher index would throw during class loading.
		Map[] hashs = new Map[12];
		for (String[] codeRow : codeTable) {
			Map map = new HashMap();
			for (int j = 1; j < codeRow.length; j++) {
				// Each entry splits at its comma into code and name; for example, "3,挂失" maps "3"
				// to "挂失". Codes may be letters or two characters, such as "3A".
				String[] keyValuePair = codeRow[j].split(",");
				map.put(keyValuePair[0], keyValuePair[1]);
			}
			hashs[Integer.parseInt(codeRow[0])] = map;// 取第一个字段，转为索引值
		}

		dictionaries = hashs;
	}

	/**
	 * 根据索引和代码确定对应的名称。
	 * 
	 * @param index
	 *            索引
	 * @param key
	 *            代码
	 * @return 对应名称
	 */
	public static String getLabel(int index, String key) {
		// Example: getLabel(3, "2") returns "挂失". An unknown key gives null, and an index outside
		// 0 to 11 throws ArrayIndexOutOfBoundsException.
		return (String) dictionaries[index].get(key);
	}

}
