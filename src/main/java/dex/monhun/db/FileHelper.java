package dex.monhun.db;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File copies for the database, and the reader of the SQL step scripts run on upgrade.
 */
public class FileHelper {

	/**
	 * Copies the file at fromPath over the file at toPath.
	 */
	public static void copyFile(String fromPath, String toPath) throws IOException {
		InputStream in = new FileInputStream(fromPath);
		try {
			OutputStream out = new FileOutputStream(toPath);
			try {
				copyFile(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Copies every byte of in to out. Both streams stay open: the caller closes them.
	 */
	public static void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.flush();
	}

	/**
	 * Splits an SQL script into its statements, each without its closing semicolon. Line comments
	 * ("--" to the end of the line) and block comments are left out; a semicolon or comment
	 * mark inside a quoted string or name belongs to it. Blank statements are skipped.
	 */
	public static String[] parseSqlFile(InputStream is) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		copyFile(is, bytes);
		String sql = bytes.toString("UTF-8");

		List<String> statements = new ArrayList<String>();
		StringBuilder current = new StringBuilder();
		int i = 0;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (c == '\'' || c == '"' || c == '`') {
				// A doubled quote inside the string stands for the quote itself.
				int end = i + 1;
				while (end < sql.length()) {
					if (sql.charAt(end) == c) {
						if (end + 1 < sql.length() && sql.charAt(end + 1) == c) {
							end += 2;
							continue;
						}
						break;
					}
					end++;
				}
				end = Math.min(end + 1, sql.length());
				current.append(sql, i, end);
				i = end;
			} else if (sql.startsWith("--", i)) {
				int end = sql.indexOf('\n', i);
				i = end < 0 ? sql.length() : end;
			} else if (sql.startsWith("/*", i)) {
				int end = sql.indexOf("*/", i + 2);
				i = end < 0 ? sql.length() : end + 2;
				current.append(' ');
			} else if (c == ';') {
				addStatement(statements, current);
				i++;
			} else {
				current.append(c);
				i++;
			}
		}
		addStatement(statements, current);
		return statements.toArray(new String[statements.size()]);
	}

	private static void addStatement(List<String> statements, StringBuilder current) {
		String statement = current.toString().trim();
		if (statement.length() > 0) {
			statements.add(statement);
		}
		current.setLength(0);
	}
}
