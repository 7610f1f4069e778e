/*
 * Converts between byte arrays and hexadecimal text: decode strips spaces, checks the length and
 * digits, and parses each pair, while encode writes two uppercase digits per byte.
 */
package zalbetix.pc.shared;

import java.util.ArrayList;

public class Hex {
	
	private ArrayList<Character> validChars = new ArrayList<Character>();
	
	private Hex() {
		char[] validChs = new char[] { 
				'a','b','c','d','e','f',
				'A','B','C','D','E','F',
				'0','1','2','3','4','5','6','7','8','9'
		};
		for (int i=0;i<validChs.length;i++) {
			validChars.add(validChs[i]);
		}
	}
	
	/**
	 * Example: "0A ff" becomes "0Aff" and then {0x0A, (byte) 0xFF}. A null string gives null, and
	 * an odd length or a non-hex character throws.
	 */
	public static byte[] decode(String v) throws Exception {
		if (v == null) return null;
		// identify valid chars
		Hex t = new Hex();
		// remove any spaces
		String sval = v.replace(" ", "");
		if (sval.length() % 2 > 0) throw new Exception("Wrong argument specified. String length must be even.");
		byte[] result = new byte[sval.length()/2];
		char[] chars = sval.toCharArray();
		int j = 0;
		for (int i=0;i<chars.length;i+=2) {
			j=i/2;
			// validate characters
			if (!t.validChars.contains(chars[i]) || !t.validChars.contains(chars[i+1])) throw new Exception("Bad symbol found in hexidecimal string value ["+chars[i]+chars[++i]);
			result[j]=(byte) Integer.parseInt((Character.valueOf(chars[i]).toString()+Character.valueOf(chars[i+1]).toString()),16);
		}			
			
		return result;
	}
	
	public static String encode(byte[] value) {
		if (value == null) return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length; i++)
		{
		    // %02X prints a byte's unsigned value, so (byte) -1 becomes "FF".
		    sb.append(String.format("%02X", value[i]));
		}
		return sb.toString();
	}
	
}
