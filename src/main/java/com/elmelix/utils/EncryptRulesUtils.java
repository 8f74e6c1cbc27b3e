/*
 * Masks personal text by replacing characters with '*' or emptying the value, chosen first by a
 * mode code and then by a field kind ("name", "phone", "addr", "org"). encrypt maps otoType to a
 * mode method, and each mode method maps toEncrypt to a private rule. Each entry point first runs
 * checkValue, so empty or already starred values, and unknown modes or kinds, come back unchanged.
 * All methods are static with no shared state; getPrintFlagMap stands apart and turns a string of
 * '1' positions into a flag map.
 */
package com.elmelix.utils;

import com.elmelix.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class EncryptRulesUtils {
	/**
	 * Text holding any '*' counts as already masked, so masking a value twice leaves the first
	 * result intact.
	 */
	private static boolean checkValue(String txt) {
		if (StringUtil.isEmpty(txt)) {
			return false;
		}
		return !txt.contains("*");
	}

	/**
	 * otoType "0" is partial, "1" full, "2" blanking and "3" address detail; "4" and any other
	 * code return the value unchanged.
	 */
	public static String encrypt(String toEncrypt, String otoType, String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		if ("0".equals(otoType)) {
			isEncryptFlag = encryptPart(toEncrypt, isEncryptFlag);
		} else if ("1".equals(otoType)) {
			isEncryptFlag = encryptAll(toEncrypt, isEncryptFlag);
		} else if ("2".equals(otoType)) {
			isEncryptFlag = hide(toEncrypt, isEncryptFlag);
		} else if ("3".equals(otoType)) {
			isEncryptFlag = encryptDetail(toEncrypt, isEncryptFlag);
		} else if ("4".equals(otoType)) {
		}
		return isEncryptFlag;
	}

	/**
	 * For "org" this reuses the partial rule, so the value becomes empty in both modes; unknown
	 * kinds pass through.
	 */
	public static String encryptAll(String toEncrypt, String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		if ("name".equals(toEncrypt)) {
			isEncryptFlag = encryptAllName(isEncryptFlag);
		} else if ("phone".equals(toEncrypt)) {
			isEncryptFlag = encryptAllPhone(isEncryptFlag);
		} else if ("addr".equals(toEncrypt)) {
			isEncryptFlag = encryptAllAddr(isEncryptFlag);
		} else if ("org".equals(toEncrypt)) {
			isEncryptFlag = encryptPartOrg(isEncryptFlag);
		}
		return isEncryptFlag;
	}

	/**
	 * One star per character: "A座101室" becomes "******".
	 */
	private static String encryptAllAddr(String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		String addr = "";
		for (int i = 0; i < isEncryptFlag.length(); i++) {
			addr += "*";
		}
		return addr;
	}

	/**
	 * Stars stop at three: "Li" gives "**", while "Annabel" gives "***".
	 */
	private static String encryptAllName(String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		if (isEncryptFlag.length() == 1) {
			return "*";
		} else if (isEncryptFlag.length() == 2) {
			return "**";
		} else {
			return "***";
		}
	}

	/**
	 * Same-length mask as the full address rule: an 11-digit number gives 11 stars.
	 */
	private static String encryptAllPhone(String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		String phone = "";
		for (int i = 0; i < isEncryptFlag.length(); i++) {
			phone += "*";
		}
		return phone;
	}

	public static String encryptDetail(String toEncrypt, String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		// Only "addr" has a detailed rule; any exception from encryptDetailAddress is swallowed
		// and the input comes back unmasked.
		if ("addr".equals(toEncrypt)) {
			try {
				isEncryptFlag = encryptDetailAddress(isEncryptFlag);
			} catch (Exception e) {
			}
		}
		return isEncryptFlag;
	}

	/**
	 * Keeps the text through the chosen keyword's last character and stars every later character;
	 * with no keyword match the whole text is starred.
	 */
	public static String encryptDetailAddress(String isEncryptFlag) {
		if (StringUtil.isEmpty(isEncryptFlag)) {
			return isEncryptFlag;
		}

		int postIndex = -1;
		int preIndex = -1;
		int provinceIndex = findFirstIndexOfKeywords(isEncryptFlag, 0, new String[] { "省", "自治区", "行政区" });
		// A match in the second list (市, 州, 盟, 地区) takes precedence over the first (省, 自治区, 行政区);
		// a match ending at index 0 fails the > 0 tests and counts as none.
		int provinceIndex2 = findFirstIndexOfKeywords(isEncryptFlag, 0, new String[] { "市", "州", "盟", "地区" });
		if (provinceIndex2 > 0) {
			preIndex = provinceIndex2;
			// The third list is searched only after the matched keyword and its end becomes the
			// cut point; without a match the cut falls at that keyword's end.
			int provinceIndex3 = findFirstIndexOfKeywords(isEncryptFlag, provinceIndex2 + 1, new String[] { "县", "区", "旗" });
			postIndex = provinceIndex3;
			if (postIndex <= 0) {
				postIndex = preIndex;
			}
		} else {
			if (provinceIndex > 0) {
				preIndex = provinceIndex;
				int areaIndex = findFirstIndexOfKeywords(isEncryptFlag, provinceIndex + 1, new String[] { "区", "县", "旗" });
				postIndex = areaIndex;
				if (postIndex <= 0) {
					postIndex = preIndex;
				}
			}
		}
		// Example "浙江省杭州市西湖区文三路": 市 ends at 5, 区 is found from 6 at index 8, so the first 9
		// characters stay and "文三路" becomes "***".
		if (postIndex <= 0) {
			return generateStars(isEncryptFlag.length());
		} else {
			int addrIndex = postIndex + 1;
			if (addrIndex > isEncryptFlag.length()) {
				return isEncryptFlag;
			}
			String shown = isEncryptFlag.substring(0, addrIndex);
			String hide = isEncryptFlag.substring(postIndex + 1, isEncryptFlag.length());
			return shown + generateStars(hide.length());
		}
	}

	/**
	 * Same kinds as encryptAll, routed to the partial rules; unknown kinds pass through.
	 */
	public static String encryptPart(String toEncrypt, String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		if ("name".equals(toEncrypt)) {
			isEncryptFlag = encryptPartName(isEncryptFlag);
		} else if ("phone".equals(toEncrypt)) {
			isEncryptFlag = encryptPartPhone(isEncryptFlag);
		} else if ("addr".equals(toEncrypt)) {
			isEncryptFlag = encryptPartAddr(isEncryptFlag);
		} else if ("org".equals(toEncrypt)) {
			isEncryptFlag = encryptPartOrg(isEncryptFlag);
		}
		return isEncryptFlag;
	}

	private static String encryptPartAddr(String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		// Four characters or fewer stay as they are; otherwise only the last 10 characters are
		// scanned, and in them every ASCII letter, digit and numeral 一 to 十 becomes '*': "A座101室"
		// gives "*座***室".
		if (isEncryptFlag.length() > 4) {
			String addr = "";
			String addrDetail = "";
			if (isEncryptFlag.length() > 10) {
				addr = isEncryptFlag.substring(0, isEncryptFlag.length() - 10);
				addrDetail = isEncryptFlag.substring(isEncryptFlag.length() - 10);
			} else {
				addrDetail = isEncryptFlag;
			}
			addr += addrDetail
					.replaceAll("[A-Za-z0-9]|一|二|三|四|五|六|七|八|九|十",
							"*");
			isEncryptFlag = addr;
		}
		return isEncryptFlag;
	}

	private static String encryptPartName(String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		// One character stays; "AB" gives "A*", "ABC" gives "A*C", and four or more keep the first
		// two and drop the rest, so "ABCDE" gives "AB*".
		if (isEncryptFlag.length() > 1) {
			if (isEncryptFlag.length() == 2) {
				isEncryptFlag = isEncryptFlag.substring(0, 1) + "*";
			} else if (isEncryptFlag.length() == 3) {
				isEncryptFlag = isEncryptFlag.substring(0, 1) + "*" + isEncryptFlag.substring(2);
			} else {
				isEncryptFlag = isEncryptFlag.substring(0, 2) + "*";
			}
		}
		return isEncryptFlag;
	}

	/**
	 * Any value that passes checkValue becomes the empty string.
	 */
	private static String encryptPartOrg(String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		isEncryptFlag = "";
		return isEncryptFlag;
	}

	/**
	 * Above four characters the result is first character, one star, last four: "13812345678"
	 * becomes "1*5678".
	 */
	public static String encryptPartPhone(String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		if (isEncryptFlag.length() > 4) {
			String last4 = isEncryptFlag.substring(isEncryptFlag.length() - 4);
			isEncryptFlag = isEncryptFlag.substring(0, 1) + "*" + last4;
		}
		return isEncryptFlag;
	}

	/**
	 * Keywords are tried in array order and the first one present at or after fromIndex wins even
	 * if another occurs earlier; the result is that match's last character index ("地区" at 3 gives
	 * 4), or -1 when none match.
	 */
	public static int findFirstIndexOfKeywords(String searchStr, int fromIndex, String[] keywords) {
		for (String key : keywords) {
			int index = searchStr.indexOf(key, fromIndex);
			if (index > -1) {
				return index + key.length() - 1;
			}
		}
		return -1;
	}

	/**
	 * Zero or negative counts give the empty string.
	 */
	public static String generateStars(int count) {
		if (count <= 0) {
			return "";
		}
		StringBuilder stars = new StringBuilder();
		for (int i = 0; i < count; i++) {
			stars.append("*");
		}
		return stars.toString();
	}

	/**
	 * A '1' at positions 0 to 7 adds key 101, 104, 103, 106, 107, 108, 102 or 105 in that order
	 * with value "0"; empty input returns null, not an empty map.
	 */
	public static Map<String, String> getPrintFlagMap(String tracePrintRange) {
		if (StringUtil.isEmpty(tracePrintRange)) {
			return null;
		}
		Map<String, String> flagMap = new HashMap<>();
		if (tracePrintRange.length() > 0 && "1".equals(tracePrintRange.substring(0, 1))) {
			flagMap.put("101", "0");
		}
		if (tracePrintRange.length() > 1 && "1".equals(tracePrintRange.substring(1, 2))) {
			flagMap.put("104", "0");
		}
		if (tracePrintRange.length() > 2 && "1".equals(tracePrintRange.substring(2, 3))) {
			flagMap.put("103", "0");
		}
		if (tracePrintRange.length() > 3 && "1".equals(tracePrintRange.substring(3, 4))) {
			flagMap.put("106", "0");
		}
		if (tracePrintRange.length() > 4 && "1".equals(tracePrintRange.substring(4, 5))) {
			flagMap.put("107", "0");
		}
		if (tracePrintRange.length() > 5 && "1".equals(tracePrintRange.substring(5, 6))) {
			flagMap.put("108", "0");
		}
		// Strings of six characters or fewer always get 102 and 105: "100000" yields 101, 102 and
		// 105.
		if (tracePrintRange.length() > 6) {
			if (tracePrintRange.length() > 6 && "1".equals(tracePrintRange.substring(6, 7))) {
				flagMap.put("102", "0");
			}
			if (tracePrintRange.length() > 7 && "1".equals(tracePrintRange.substring(7, 8))) {
				flagMap.put("105", "0");
			}
		} else {
			flagMap.put("102", "0");
			flagMap.put("105", "0");
		}
		return flagMap;
	}

	/**
	 * Each of the four known kinds becomes empty; any other kind is returned unchanged.
	 */
	public static String hide(String toEncrypt, String isEncryptFlag) {
		if (!checkValue(isEncryptFlag)) {
			return isEncryptFlag;
		}
		if ("name".equals(toEncrypt) || "phone".equals(toEncrypt) || "addr".equals(toEncrypt)
				|| "org".equals(toEncrypt)) {
			isEncryptFlag = "";
		}
		return isEncryptFlag;
	}
}
