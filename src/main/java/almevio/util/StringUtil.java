package almevio.util;

public class StringUtil {

	/** Turns '§' colour codes back into the '&' codes a config file holds, e.g. "§6Fire" gives "&6Fire".
	 * Text without colour codes is returned unchanged. */
	public static String getColorValue(String value) {
		return value.replace('§', '&');
	}
}
