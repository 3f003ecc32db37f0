/*
 * The test reads the R.java that aapt wrote under target/aapt. For every resource class except
 * styleable, it compares each int field's hex value with the same field read by reflection from
 * the compiled R.
 */
package com.app.beautyfinder;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;

/** Every resource that aapt builds has the id that the project's R gives it. */
public class ResourceIdsTest {
	@Test
	public void aaptGivesEachResourceItsIdInR() throws Exception {
		String built = new String(Files.readAllBytes(Paths.get("target/aapt/R.java")));
		// DOTALL lets the lazy body span lines, and the body stops at the first closing brace
		// indented four spaces.
		Matcher type = Pattern.compile("class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(built);
		int checked = 0;
		while (type.find()) {
			if (type.group(1).equals("styleable")) {
				continue;
			}
			Matcher field = Pattern.compile("int (\\w+)=(0x[0-9a-f]+);").matcher(type.group(2));
			while (field.find()) {
				Object id = Class.forName("com.app.beautyfinder.R$" + type.group(1)).getField(field.group(1)).get(null);
				assertEquals(type.group(1) + "." + field.group(1), Integer.decode(field.group(2)), id);
				checked++;
			}
		}
		// This guards against the patterns matching nothing, which would otherwise pass with no
		// checks at all.
		assertEquals(true, checked > 100);
	}
}
