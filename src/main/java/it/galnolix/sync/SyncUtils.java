package it.galnolix.sync;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class SyncUtils {

	private static final String UTF_8="UTF-8";
	
	/**
	 * La lannguage del database è UTF-8 e una lettera quando convertita in UTF-8 può arrivare a 4 byte,
	 * quindi un VARCHAR2(4000) può contenere solo 1000 lettere, una DATA_STRING può scaturire in un oggetto
	 * JSON.stringify di lunghezza maggiore di 1000 !
	 */
	private static final int MAX_VARCHAR_LENGTH = 4000;	
	
	private SyncUtils() {
  }
	
	/**
	 * Null-safe equality; two nulls are equal. It uses equals, so an Integer and a Long with the
	 * same value are not equal.
	 */
	public static boolean equalNumbers(Number n1, Number n2) {
		
		if ( n1 == null && n2 == null ) {
			return true;
		}
		else if ( n1 == null || n2 == null ) {
			return false;
		}
		else {
			return n1.equals(n2);
		}
		
	}

	/**
	 * Null-safe and case-insensitive: abc and ABC match, and null matches only null.
	 */
	public static boolean equalStrings(CharSequence s1, CharSequence s2) {
		
		if ( s1 == null && s2 == null ) {
			return true;
		}
		else if ( s1 == null || s2 == null ) {
			return false;
		}
		else {
			return s1.toString().equalsIgnoreCase(s2.toString());
		}
		
	}

	/**
	 * 'java.sql.Date' non fa l'overload del metodo 'equals' quindi confrontiamo i millisecondi di due date
	 * 
	 * @param d1
	 * @param d2
	 * @return true se d1 è uguale a d2
	 */
	public static boolean equalDates(Date d1, Date d2) {
		
		if ( d1 == null && d2 == null ) {
			return true;
		}
		else if ( d1 == null || d2 == null ) {
			return false;
		}
		else {
			return ( d1.getTime() == d2.getTime() ); 
		}
		
	}
	
	/**
	 * Sostituisce gli apostrofi '^' ricevuti dal client con apostrofi singoli.
	 * 
	 * @param text
	 * @return
	 */
	public static String formatDbText(String text) {

		String retval = text;

		// replace quote char(s) '^' to single quote char(s) "'"
		if (retval == null || retval.isEmpty()) {
			return retval;
		}

		// tutte le stringhe passate dal client contengono l'apostrofo '^' al posto di quello singolo
		retval = retval.replace('^', '\'');

		return retval;
	}

	/**
	 * Inverse of formatDbText: l'a becomes l^a before the text goes to the client. Null and empty
	 * strings are returned as they are.
	 */
	public static String formatClientText(String text) {
		String retval = text;
		if (retval == null || retval.isEmpty()) {
			return retval;
		}

		// ORA l'APOSTROFO SINGOLO DEVE ESSERE TRASFORNATO IN APOSTROFO ^ !
		retval = retval.replace('\'', '^');

		return retval;
		
	}
	
	/**
	 * la lunghezza dei campi stringhe nel database Oracle è 4000 ed una lettera può arrivare a 4 byte in formato UTF-8
	 * (quindi sono necessari max 4000/4 caratteri)
	 * 
	 * @param message
	 * @return
	 */
	public static String truncClobForStringField(String message) {
		
		String retval = message;
		
		if ( message != null) {
			
			boolean clobTooBig = false;
			ByteArrayInputStream bais = null;
			
			try {	
				// Measured in UTF-8 bytes, not chars: 1500 letters of 3 bytes each, 4500 bytes,
				// exceed the 4000 limit.
				clobTooBig = ( message.getBytes(UTF_8).length > MAX_VARCHAR_LENGTH );
			} 
			catch (UnsupportedEncodingException e1) {
			}
			
			if ( clobTooBig ) {
			
				try {
					bais = new ByteArrayInputStream(message.getBytes(UTF_8));
					// Keeps at most the first 4000 bytes; a multi-byte letter cut at that boundary
					// is dropped whole.
					byte[] bytes = new byte[MAX_VARCHAR_LENGTH + 1];
					IOUtils.read(bais, bytes, 0, MAX_VARCHAR_LENGTH + 1);
					int len = MAX_VARCHAR_LENGTH;
					while (len > 0 && (bytes[len] & 0xC0) == 0x80) {
						len--;
					}
					retval = new String(bytes, 0, len, UTF_8);
				} 
				catch (IOException e) {
				}	
				finally {
					if ( bais != null ) {
						try {
							bais.close();
						} catch (IOException e) {
						}
					}
				}
				
			}
			
		}
		
	  return retval;
	}
	
	/**
	 * Union of two star lists: *1*2* and *2*3* give *1*2*3*, in HashSet order. Two empty or null
	 * inputs give null.
	 */
	public static String mergeRecipients(String r1, String r2) {
		Set<Integer> mergedSet = SyncUtils.starListToSet(r1);
		mergedSet.addAll(SyncUtils.starListToSet(r2));
		return SyncUtils.setToStarList(mergedSet);
	}
	
	/**
	 * Set difference of two star lists; returns null when nothing remains.
	 */
	public static String removeRecipients(String recipients, String tobeRemovedRecipients) {
		Set<Integer> recipientsSet = SyncUtils.starListToSet(recipients);
		Set<Integer> tobeRemovedRecipientsSet = SyncUtils.starListToSet(tobeRemovedRecipients);
		recipientsSet.removeAll(tobeRemovedRecipientsSet);
		return SyncUtils.setToStarList(recipientsSet);
	}

	/**
	 * Parses *4*7* into {4, 7}. Null or empty input gives an empty set; a non-numeric part throws
	 * NumberFormatException.
	 */
	public static Set<Integer> starListToSet(String starList) {
		Set<Integer> set = new HashSet<Integer>();
		String[] star = StringUtils.split(starList, '*');
		if (star != null) {
			for (String sl : star) {
				if (!StringUtils.isEmpty(sl)) {
					set.add(Integer.parseInt(sl));
				}
			}
		}
		return set;
	}

	/**
	 * A null or empty set gives null, not **; otherwise the order follows the set's iteration
	 * order.
	 */
	public static String setToStarList(Set<Integer> set) {
		if (set == null || set.isEmpty()) {
			return null;
		}
		else {
			return "*" + StringUtils.join(set, '*') + "*";
		}
	}
	
	/**
	 * Keeps only the time of day: the date is moved to 1 January 1970 in the default time zone, so
	 * 15:30 on any day gives the same millis. Null gives 0.
	 */
	@Deprecated
	public static long normalizeTimeToUnixEpoch(Date date) {
		
		long time = 0;

		if (date != null) 
		{
			Calendar rightNow = Calendar.getInstance(Locale.ITALY);
			rightNow.setTimeInMillis(date.getTime());
			rightNow.set(1970, Calendar.JANUARY, 1);
			time = rightNow.getTimeInMillis();
		}
		
		return time;
		
	}
	
	
	
}
