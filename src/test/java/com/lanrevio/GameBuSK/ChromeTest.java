/*
 * Drives a real Chrome through the plug-in's Skript syntax. One Chrome named "main" is opened once
 * for the class, and page.html is reloaded in it before every test. Each pattern runs through
 * Script with literal arguments. The tests cover registering by name, URLs, every search type,
 * clicking, typing, submitting, new tabs and screenshots. They also check the messages printed
 * when an element or browser is missing. Every browser still registered is stopped after the
 * class.
 */
package com.lanrevio.GameBuSK;

import static com.lanrevio.GameBuSK.Script.*;
import static org.junit.Assert.*;

import ch.njol.skript.lang.Expression;
import ch.njol.skript.registrations.Classes;

import com.lanrevio.GameBuSK.types.BrowserType;
import com.lanrevio.GameBuSK.types.GWebDriver;
import com.lanrevio.GameBuSK.types.KeyType;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;

public class ChromeTest {

	/**
	 * These strings must equal the registered patterns character for character, since Skript.parse
	 * finds the syntax by exact pattern text.
	 */
	static final String OPEN = "open %browsertype% [browser] named %string%";
	static final String NAMED = "browser named %string%";
	static final String FOUND = "element found (by|using) %searchtype% [with parameter] %string% in %browser%";
	static final String page = ChromeTest.class.getResource("/page.html").toString().replace("file:/", "file:///");
	/**
	 * The browser is resolved by name at each use. The Selenium driver of "main" is kept so URLs
	 * and titles can be read directly.
	 */
	static Expression<GWebDriver> browser;
	static WebDriver driver;

	@BeforeClass
	public static void open() throws Exception {
		enable(CONFIG);
		run(OPEN, BrowserType.CHROME, "main");
		browser = expression(NAMED, "main");
		driver = browser.getSingle(event).driver;
	}

	@AfterClass
	public static void close() {
		// The loop iterates over a copy, so it is unaffected if stopping a driver changes the
		// GWebDrivers map.
		for(GWebDriver open : GWebDriver.GWebDrivers.values().toArray(new GWebDriver[0])) {
			open.stop();
		}
	}

	@Before
	public void load() throws Exception {
		// Each test starts from a fresh load of the page, so typed text or navigation from earlier
		// tests does not carry over.
		run("(go to|open) [url] %string% in %browser%", page, browser);
	}

	static Expression<WebElement> element(String searchType, String parameter) throws Exception {
		// The search type goes through the registered Parser, exactly as script text would. For
		// example, "css selector" gives CSS_SELECTOR.
		return expression(FOUND, Classes.parse(searchType, "searchtype"), parameter, browser);
	}

	@Test
	public void openRegistersChromeUnderItsNameOnlyOnce() throws Exception {
		GWebDriver main = GWebDriver.getWindow("main");
		assertTrue(main.driver instanceof ChromeDriver);
		// A second open under the same name only prints a message and keeps the first instance.
		assertTrue(capture(() -> run(OPEN, BrowserType.CHROME, "main")).contains("Window that is named this is already open"));
		assertSame(main, GWebDriver.getWindow("main"));
		// Opening Firefox registers nothing under "fox" with this setup.
		run(OPEN, BrowserType.FIREFOX, "fox");
		assertNull(GWebDriver.getWindow("fox"));
		// The type is taken from the running browser, so "copy" is another Chrome. It is stopped
		// so later "all browsers" checks see only their own names.
		run(OPEN, expression("type of %browser%", browser), "copy");
		assertTrue(GWebDriver.getWindow("copy").driver instanceof ChromeDriver);
		GWebDriver.getWindow("copy").stop();
	}

	@Test
	public void openWithoutChromeDriverIsReportedAndLeavesTheNameFree() throws Exception {
		String chromeDriver = System.getProperty("webdriver.chrome.driver");
		// Pointing the driver property at a file that does not exist makes the open fail with a
		// message. The finally block restores the property so later tests can still open Chrome.
		System.setProperty("webdriver.chrome.driver", new File(dependencies, "missing").toString());
		try {
			assertTrue(capture(() -> run(OPEN, BrowserType.CHROME, "missing")).contains("[SEVERE]: You have not enabled chrome in the config."));
		}
		finally {
			System.setProperty("webdriver.chrome.driver", chromeDriver);
		}
		assertNull(GWebDriver.getWindow("missing"));
	}

	@Test
	public void namedAndAllBrowsersFollowOpenAndClose() throws Exception {
		run(OPEN, BrowserType.CHROME, "second");
		GWebDriver second = Script.<GWebDriver>expression(NAMED, "second").getSingle(event);
		assertEquals("second", second.getName());
		// A set is used because only membership is asserted, not order.
		assertEquals(Set.of("main", "second"), Set.of(expression("all browsers").getAll(event)));
		run("close browser %browser%", expression(NAMED, "second"));
		assertNull(expression(NAMED, "second").getSingle(event));
		assertEquals(List.of("main"), Arrays.asList(expression("all browsers").getAll(event)));
		// Closing a name that is no longer registered prints a message instead of throwing.
		assertTrue(capture(() -> run("close browser %browser%", expression(NAMED, "second"))).contains("does not exist, Did you name it correctly?"));
	}

	@Test
	public void typeOfBrowserIsChrome() throws Exception {
		assertEquals(BrowserType.CHROME, expression("%browser%'s type", browser).getSingle(event));
	}

	@Test
	public void urlLoadsThePageAndAnInvalidOneLeavesIt() throws Exception {
		run("set %browser%'s url to %string%", browser, page + "?set");
		assertEquals(page + "?set", driver.getCurrentUrl());
		// An invalid URL is reported and leaves the current page loaded.
		assertTrue(capture(() -> run("(go to|open) [url] %string% in %browser%", "no url", browser)).contains("no url is not a valid url"));
		assertEquals(page + "?set", driver.getCurrentUrl());
	}

	@Test
	public void eachSearchTypeFindsItsElementAndNoMatchFindsNone() throws Exception {
		// Every locator here targets the same input, whose name is "q". The search key serves as
		// the failure message of each assertion.
		Map<String, String> field = Map.of("class name", "field", "css selector", "form #query", "id", "query", "name", "q", "tag name", "input", "xpath", "//form/input");
		for(Map.Entry<String, String> search : field.entrySet()) {
			assertEquals(search.getKey(), "q", element(search.getKey(), search.getValue()).getSingle(event).getAttribute("name"));
		}
		assertEquals("a", element("link text", "a link text").getSingle(event).getTagName());
		assertEquals("a", element("partial link text", "link").getSingle(event).getTagName());
		// No match prints "No element was found" and gives null.
		assertTrue(capture(() -> assertNull(element("id", "none").getSingle(event))).contains("No element was found"));
	}

	@Test
	public void clickClicksOrSendsEnter() throws Exception {
		run("click %element%", element("link text", "a link text"));
		assertEquals(page + "#found", driver.getCurrentUrl());
		// For the page's "covered" element the effect reports that it sent ENTER instead. The page
		// then changes its title to "clicked".
		assertTrue(capture(() -> run("click %element%", element("id", "covered"))).contains("Successfully sent ENTER"));
		assertEquals("clicked", driver.getTitle());
		assertTrue(capture(() -> run("click %element%", element("id", "none"))).contains("cannot click non-existant element"));
	}

	@Test
	public void sendTypesTextAndKeys() throws Exception {
		run("send [key[s]] %string% to %element%", "hello", element("id", "query"));
		// The BACKSPACE key text removes the last character, so "hello" becomes "hell".
		run("send [key[s]] %string% to %element%", expression("%keytype% key", KeyType.BACKSPACE), element("id", "query"));
		assertEquals("hell", element("id", "query").getSingle(event).getAttribute("value"));
		assertTrue(capture(() -> run("send [key[s]] %string% to %element%", "x", element("id", "none"))).contains("cannot send keys to non-existant element"));
	}

	@Test
	public void submitSubmitsTheFormOrSendsEnter() throws Exception {
		run("send [key[s]] %string% to %element%", "hello", element("id", "query"));
		run("submit [to] %element%", element("id", "query"));
		// Submitting the form that holds the field named q appends ?q=hello to the page URL.
		assertEquals(page + "?q=hello", driver.getCurrentUrl());
		// For the "loose" element, submit falls back to sending ENTER, and the title becomes
		// "entered".
		assertTrue(capture(() -> run("submit [to] %element%", element("id", "loose"))).contains("Successfully sent ENTER"));
		assertEquals("entered", driver.getTitle());
		assertTrue(capture(() -> run("submit [to] %element%", element("id", "none"))).contains("cannot submit non-existant element"));
	}

	@Test
	public void newTabSendsTheKeystrokeOfThisSystem() throws Exception {
		// The effect must not report a non-bukkit environment. The title then reading "new tab"
		// shows the keystroke reached the browser.
		assertFalse(capture(() -> run("open new tab in %browser%", browser)).contains("Possible non-bukkit environment"));
		assertEquals("new tab", driver.getTitle());
	}

	@Test
	public void screenshotIsSavedAtThePathOrUnderTheBrowserName() throws Exception {
		File atPath = new File("shots/page.png");
		File named = new File("main.png");
		// Old files are removed so the assertions only see screenshots written by this run.
		atPath.delete();
		named.delete();
		run("save screenshot of %browser% [a(t|s) %string%]", browser, "shots/page");
		// Without a path, the file is named after the browser, "main.png", in the working
		// directory.
		run("save screenshot of %browser% [a(t|s) %string%]", browser);
		for(File shot : List.of(atPath, named)) {
			// Bytes 1 to 3 of every PNG file read "PNG", so this checks each file's format.
			assertEquals("PNG", new String(Files.readAllBytes(shot.toPath()), 1, 3));
		}
	}
}
