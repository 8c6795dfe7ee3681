package almevio.util;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {

	/** Writes the stream to the file, replacing what it held, and closes the stream.
	 * Errors are printed and leave the file as far as it was written. */
	public static void copyFile(InputStream in, File file) {
		try (InputStream input = in) {
			Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
