/*
 * Tests of the plug-in that need no browser window. They cover enabling and disabling, config.yml
 * handling, architecture checks, debug output, parsing of the Skript types, and the key, yaw,
 * pitch and browsertype syntax. Each test enables a new plug-in itself, so no test depends on
 * another having run first.
 */
package com.lanrevio.GameBuSK;

import static com.lanrevio.GameBuSK.Script.*;
import static org.junit.Assert.*;

import ch.njol.skript.Skript;
import ch.njol.skript.classes.Changer.ChangeMode;
import ch.njol.skript.lang.Condition;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.registrations.Classes;

import com.lanrevio.GameBuSK.exceptions.NumberOutOfRangeException;
import com.lanrevio.GameBuSK.exceptions.UnknownArchitectureException;
import com.lanrevio.GameBuSK.misc.Debug;
import com.lanrevio.GameBuSK.misc.Preparer;
import com.lanrevio.GameBuSK.types.BrowserType;
import com.lanrevio.GameBuSK.types.KeyType;
import com.lanrevio.GameBuSK.types.SearchType;

import java.io.FileReader;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.junit.Test;
import org.openqa.selenium.Keys;
import org.yaml.snakeyaml.Yaml;

public class PluginTest {

	@Test
	public void enableRegistersTypesAddonAndSyntaxAndLogsItsStart() throws Exception {
		// The registries are emptied so the counts below hold exactly what this enable registers.
		Skript.expressions.clear();
		Skript.effects.clear();
		Skript.conditions.clear();
		String out = capture(() -> enable(CONFIG));
		for(String type : List.of("browser", "browsertype", "element", "searchtype", "keytype")) {
			assertNotNull(type, Classes.getClassInfo(type));
		}
		assertTrue(Skript.addons.contains(GameBuSK.plugin));
		// These totals must be updated whenever a syntax class is added to or removed from the
		// plug-in's registration.
		assertEquals(7, Skript.expressions.size());
		assertEquals(8, Skript.effects.size());
		assertEquals(1, Skript.conditions.size());
		assertTrue(out, out.contains("Do not take life too seriously. You will never get out of it alive."));
	}

	@Test
	public void disableLogsOneOfItsTwoLines() throws Exception {
		GameBuSK plugin = enable(CONFIG);
		String out = capture(plugin::onDisable);
		// Either of the two disable lines is accepted.
		assertTrue(out, out.contains("NO GOD! NO GOD PLEASE NO, NOO NOOO.... NOOOOOOOOOOOOOOOOOOOO!") || out.contains("Y u do dis 3:"));
	}

	@Test
	public void configIsWrittenWhenMissingUpdatedWhenOldAndRefusedWhenNewer() throws Exception {
		// With no config.yml, a default is written with Chrome, PhantomJS and debug off and
		// configVersion 6.
		enable(null);
		assertEquals(Map.of("Chrome", false, "PhantomJS", false, "debug", false, "configVersion", 6), new Yaml().load(new FileReader(config)));
		// A version 5 config is rewritten as version 6. Chrome, PhantomJS and debug keep their
		// values, while Firefox, Linux and operating system are dropped.
		enable("configVersion: 5\nChrome: true\nPhantomJS: true\ndebug: true\nFirefox: true\nLinux: true\noperating system: linux\n");
		assertEquals(Map.of("Chrome", true, "PhantomJS", true, "debug", true, "configVersion", 6), new Yaml().load(new FileReader(config)));
		// A configVersion above 6 is refused when prepare runs.
		enable("configVersion: 7\n");
		assertThrows(NumberOutOfRangeException.class, () -> new Preparer().prepare());
	}

	@Test
	public void unknownArchitectureIsRefusedAndAMacsX86_64IsKnown() throws Exception {
		enable(CONFIG);
		String arch = System.getProperty("os.arch");
		String os = System.getProperty("os.name");
		// "sparc" is unknown, so prepare throws. "x86_64" together with "Mac OS X" is accepted
		// without an exception.
		System.setProperty("os.arch", "sparc");
		try {
			assertThrows(UnknownArchitectureException.class, () -> new Preparer().prepare());
			System.setProperty("os.arch", "x86_64");
			System.setProperty("os.name", "Mac OS X");
			new Preparer().prepare();
		}
		finally {
			// The real properties are restored even when an assertion fails.
			System.setProperty("os.arch", arch);
			System.setProperty("os.name", os);
		}
	}

	@Test
	public void debugLogsWithItsPrefixOnlyWhenEnabled() throws Exception {
		// With debug on, messages appear with the "[GameBuSK Debug]: " prefix. With debug off,
		// nothing of them is printed.
		enable("debug: true\nconfigVersion: 6\n");
		assertTrue(capture(() -> Debug.Debug("shown")).contains("[GameBuSK Debug]: shown"));
		enable("debug: false\nconfigVersion: 6\n");
		assertFalse(capture(() -> Debug.Debug("hidden")).contains("hidden"));
	}

	@Test
	public void typesParseTheTextAScriptWrites() throws Exception {
		enable(CONFIG);
		assertEquals(BrowserType.CHROME, Classes.parse("chrome", "browsertype"));
		assertEquals(BrowserType.FIREFOX, Classes.parse("Firefox", "browsertype"));
		assertEquals(BrowserType.GHOST, Classes.parse("GHOST", "browsertype"));
		assertNull(Classes.parse("opera", "browsertype"));
		String[] searches = {"class name", "css selector", "id", "link text", "name", "partial link text", "tag name", "xpath"};
		for(int i = 0; i < searches.length; i++) {
			// This relies on SearchType declaring its constants in the same order as the searches
			// array.
			assertEquals(SearchType.values()[i], Classes.parse(searches[i], "searchtype"));
		}
		assertNull(Classes.parse("color", "searchtype"));
		assertEquals(KeyType.PAGE_UP, Classes.parse("page up", "keytype"));
		// "break" is accepted as a name for PAUSE. The hyphenated "page-up" is not accepted,
		// unlike "page up".
		assertEquals(KeyType.PAUSE, Classes.parse("break", "keytype"));
		assertNull(Classes.parse("page-up", "keytype"));
	}

	@Test
	public void keyGivesTheSeleniumKeyText() throws Exception {
		enable(CONFIG);
		// The expression yields the Selenium Keys text for the key, which sendKeys understands.
		assertEquals(Keys.PAGE_UP.toString(), expression("%keytype% key", KeyType.PAGE_UP).getSingle(event));
	}

	@Test
	public void yawWrapsInto0To360() throws Exception {
		enable(CONFIG);
		// The location starts at yaw 350 and pitch 0. The pitch test shows that the second
		// argument is the pitch.
		Location location = new Location(350, 0);
		Expression<Number> yaw = expression("[gamebuster's] [fixed] yaw of %location%", location);
		change(yaw, ChangeMode.ADD, 30);
		// 350 + 30 = 380 wraps to 20.
		assertEquals(20f, yaw.getSingle(event));
		change(yaw, ChangeMode.SET, -10);
		// A set to -10 is stored as 350.
		assertEquals(350f, location.getYaw(), 0);
		change(yaw, ChangeMode.REMOVE, 400);
		// 350 - 400 = -50 wraps to 310.
		assertEquals(310f, location.getYaw(), 0);
		change(yaw, ChangeMode.RESET, 0);
		assertEquals(0f, location.getYaw(), 0);
	}

	@Test
	public void pitchIsClampedAnd90StoredJustBelow() throws Exception {
		enable(CONFIG);
		Location location = new Location(0, 10);
		Expression<Number> pitch = expression("%location%'s [fixed] pitch", location);
		assertEquals(10f, pitch.getSingle(event));
		change(pitch, ChangeMode.ADD, 80);
		// 10 + 80 = 90, which is stored as 89.99 and not 90.
		assertEquals(89.99f, location.getPitch(), 0);
		change(pitch, ChangeMode.SET, 100);
		// Values beyond the limits are clamped: 100 gives 89.99 and -120 gives -89.99.
		assertEquals(89.99f, location.getPitch(), 0);
		change(pitch, ChangeMode.SET, -120);
		assertEquals(-89.99f, location.getPitch(), 0);
	}

	private static void change(Expression<Number> expression, ChangeMode mode, Number delta) {
		// A non-null result from acceptChange shows the expression supports this mode before the
		// change is applied.
		assertNotNull(expression.acceptChange(mode));
		expression.change(event, new Object[] {delta}, mode);
	}

	@Test
	public void isBrowsertypeHoldsForABrowserType() throws Exception {
		enable(CONFIG);
		// The condition is registered through PropertyCondition as "%browsertype% (is|are)
		// browsertype".
		Condition condition = parse("%browsertype% (is|are) browsertype", BrowserType.CHROME);
		assertTrue(condition.check(event));
	}
}
