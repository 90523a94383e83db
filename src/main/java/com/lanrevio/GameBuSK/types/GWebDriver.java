/*
 * Wraps a Selenium WebDriver as a Skript expression value and keeps every browser it opens in a
 * static map keyed by name. register() adds the "browser" class to Skript; its parser never parses
 * text, and it prints a browser by looking up its name in that map. create() builds a Chrome or
 * PhantomJS driver, the latter with the shared capabilities that setCapabilities() fills, and
 * stores it under the given name; stop() removes the entry and quits the driver. The instance
 * methods locate elements, open tabs by keystroke and navigate, all through the wrapped driver.
 */
package com.lanrevio.GameBuSK.types;

import ch.njol.skript.classes.ClassInfo;
import ch.njol.skript.classes.Parser;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.ParseContext;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.skript.lang.util.SimpleExpression;
import ch.njol.skript.registrations.Classes;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.GameBuSK;
import com.lanrevio.GameBuSK.exceptions.AlreadyExistsException;
import com.lanrevio.GameBuSK.misc.Debug;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.phantomjs.PhantomJSDriver;
import org.openqa.selenium.remote.DesiredCapabilities;

public class GWebDriver extends SimpleExpression<GWebDriver>{
	
	/**
	 * Set only by create(); the element, tab and navigation methods all act through it, and stop()
	 * quits it.
	 */
	public WebDriver driver;
	public String name;
	/**
	 * Set by create() to the branch that built the driver; getType() instead derives the type from
	 * the driver's class.
	 */
	public BrowserType type;
	
	/**
	 * Registry of open browsers by name; create() refuses a name already present, and getKey()
	 * searches it by value.
	 */
	public static Map<String, GWebDriver> GWebDrivers = new HashMap<String, GWebDriver>();
	
	/**
	 * Static and shared: only PhantomJSDriver receives it, so setCapabilities() affects every
	 * GHOST browser created after that call.
	 */
	protected final static DesiredCapabilities caps = new DesiredCapabilities();
	
	public static void register() {
		// parse() returns null, so a browser can't be written literally in a script; both string
		// forms come from getKey(), which gives the registry name.
		Classes.registerClass(new ClassInfo<>(GWebDriver.class, "browser").user("browser").name("browser").parser(new Parser<GWebDriver>() {

			@Override
			public GWebDriver parse(String s, ParseContext context) {
				return null;
			}
			
			// Accepts any name of one or more characters as a variable name part.
			public String getVariableNamePattern() {
				return ".+";
			}
			
			@Override
			public String toString(GWebDriver locDriver, int flags) {
				return getKey(locDriver);
			}
			
			@Override
			public String toVariableNameString(GWebDriver locDriver) {
				return getKey(locDriver);
			}
		}));
	}
	
	public static void setCapabilities() {
		// create() reads caps when it constructs each PhantomJS driver, so a browser already open
		// keeps the capabilities it started with.
		caps.setJavascriptEnabled(true);
		caps.setCapability("AcceptSslCerts", false);
		caps.setCapability("applicationCacheEnabled", false);
		caps.setCapability("ensureCleanSession", true);
	}
	 
	public static String getKey(GWebDriver locDriver) {
		// Linear scan comparing values with equals(), returning the first matching key; with no
		// match, for example after stop() has removed the entry, it falls back to
		// locDriver.toString().
		for(Map.Entry<String, GWebDriver> entry : GWebDrivers.entrySet()) {
			if(!locDriver.equals(entry.getValue())) {
				continue;
			}
			return entry.getKey();
		}
		return locDriver.toString();
	}
	
	public static GWebDriver getWindow(final String s) {
		// Returns null when no browser is registered under s; the lookup is case-sensitive because
		// keys are stored exactly as given.
		return GWebDrivers.get(s);
	}
	
	public static String[] getAllKeys() {
		// The array is a snapshot, so later create() or stop() calls don't change it.
		return GWebDrivers.keySet().toArray(new String[GWebDrivers.size()]);
	}
	
	public static void create(final BrowserType finalType, final String name) throws AlreadyExistsException {
		// A duplicate name throws before any driver is launched.
		GWebDriver value = GWebDrivers.get(name);
		if(value != null) {
			throw new AlreadyExistsException(name);
		}
		final GWebDriver createdDriver = new GWebDriver();
		// Only CHROME and GHOST build a driver; a type matching neither branch registers nothing
		// and returns without error.
		if(finalType == BrowserType.CHROME) {
			System.out.println(BrowserType.CHROME);
			try {
				// The fields are set and the entry added only after construction and maximize()
				// succeed, so a failed launch leaves the registry unchanged.
				ChromeDriver theDriver = new ChromeDriver();
				theDriver.manage().window().maximize();
				System.out.println("GWebDriver createdDriver is " + createdDriver);
				createdDriver.driver = theDriver;
				System.out.println("Driver: " + createdDriver.driver);
				createdDriver.name = name;
				System.out.println("Name: " + createdDriver.name);
				createdDriver.type = BrowserType.CHROME;
				System.out.println("Type: " + createdDriver.type);
				GWebDrivers.put(name, createdDriver);
				System.out.println(GWebDrivers + "test");
			}
			catch(IllegalStateException e) {
				// An IllegalStateException from the launch is reported as chrome not being enabled
				// and create() returns normally, so callers must check getWindow(name) to learn
				// whether a browser was added.
				try {
					if(GameBuSK.debug) {
						e.printStackTrace();
					}
					System.out.println("[SEVERE]: You have not enabled chrome in the config. Stop the server and enable chrome in the config, then restart the server");
				}
				catch(java.lang.NullPointerException x) {
					x.printStackTrace();
				}
			}
		}	
		if(finalType == BrowserType.GHOST) {
			System.out.println(BrowserType.GHOST);
			try {
				// PhantomJS gets the shared caps, and its cookies are cleared right after the
				// window is maximized.
				PhantomJSDriver theDriver = new PhantomJSDriver(caps);
				theDriver.manage().window().maximize();
				theDriver.manage().deleteAllCookies();
				System.out.println("PhantomJSDriver createdDriver is " + createdDriver);
				createdDriver.driver = theDriver;
				System.out.println("Driver: " + createdDriver.driver);
				createdDriver.name = name;
				System.out.println("Name: " + createdDriver.name);
				createdDriver.type = BrowserType.GHOST;
				System.out.println("Type: " + createdDriver.type);
				GWebDrivers.put(name, createdDriver);
				System.out.println(GWebDrivers + "test");
			}
			catch(IllegalStateException e) {
				try {
					if(GameBuSK.debug) {
						e.printStackTrace();
					}
					System.out.println("[SEVERE]: You have not enabled phantomjs in the config. Stop the server and enable phantomjs in the config, then restart the server");
				}
				catch(java.lang.NullPointerException x) {
					x.printStackTrace();
				}
			}
		}
	}
	
	public void stop() {
		// Unregisters before quitting, so the entry is gone even if quit() throws; if the instance
		// isn't in the map, getKey() falls back to toString(), remove() finds nothing and only the
		// quit happens.
		final String key = GWebDriver.getKey(this);
		GWebDrivers.remove(key);
		this.driver.quit();
	}
	
	public BrowserType type() {
		return type;
	}
	
	public WebDriver getDriver() {
		return this.driver;
	}
	
	public String getName() {
		return name;
	}
	
	public BrowserType getType() {
		// Derived from the driver's runtime class rather than the type field; returns null when
		// driver is null or of any other class.
		if(driver instanceof PhantomJSDriver) {
			return BrowserType.GHOST;
		}
		if(driver instanceof ChromeDriver) {
			return BrowserType.CHROME;
		}
		return null;
	}
	
	public WebElement GetElement(SearchType type, String parameter) {
		// Returns the first element matched by the chosen locator, or null for an unrecognized
		// type or no match; NoSuchElementException is caught here, while other driver exceptions
		// propagate.
		try {
			if(type == SearchType.CLASS_NAME) {
				return driver.findElement(By.className(parameter));
			}
			else if(type == SearchType.CSS_SELECTOR) {
				return driver.findElement(By.cssSelector(parameter));
			}
			else if(type == SearchType.ID) {
				return driver.findElement(By.id(parameter));
			}
			else if(type == SearchType.LINK_TEXT) {
				return driver.findElement(By.linkText(parameter));
			}
			else if(type == SearchType.NAME) {
				System.out.println("Driver is: " + this.driver);
				System.out.println("Type is: " + this.type);
				System.out.println("Name is: " + this.name);
				System.out.println("Searching by: " + type);
				WebElement element = driver.findElement(By.name(parameter));
				if(element instanceof WebElement) {
					System.out.println(element + " is a Web element");
				}
				System.out.println(element);
				System.out.println(element.getClass());
					
				return element;
			}
			else if(type == SearchType.PARTIAL_LINK_TEXT) {
				return driver.findElement(By.partialLinkText(parameter));
			}
			else if(type == SearchType.TAG_NAME) {
				return driver.findElement(By.tagName(parameter));
			}
			else if(type == SearchType.XPATH) {
				return driver.findElement(By.xpath(parameter));
			}
			else {
				return null;
			}
		}
		catch(NoSuchElementException e) {
			if(GameBuSK.debug) {
				e.printStackTrace();
			}
			System.out.println("No element was found using " + this.type + " with parameter \"" + parameter + "\" in " + driver.getTitle());
			return null;
		}
	}
	/**
	 * Sends COMMAND+t to the page body on macOS and CONTROL+t elsewhere. A NullPointerException,
	 * for example when GameBuSK.os is unset because Preparer has not run, leads to one retry with CONTROL.
	 */
	public void newTab(){
		try {
		// A null os throws at this check, before any key is sent, so the retry in the catch
		// presses CONTROL+t only once.
		if(GameBuSK.os.contains("Mac") || GameBuSK.os.contains("OS X")) {
			Debug.Debug("newtab MAC");
			driver.findElement(By.cssSelector("body")).sendKeys(Keys.COMMAND + "t");
		}
		else {
			Debug.Debug("newtab other");
		Debug.Debug("driver");
		Debug.Debug("------------------------------------------------");
		Debug.Debug("Driver: " + driver);
		Debug.Debug("Name: " + name);
		Debug.Debug("Type: " + type);
		Debug.Debug("Driver: " + driver);
		Debug.Debug("This: " + this);
		driver.findElement(By.cssSelector("body")).sendKeys(Keys.CONTROL + "t");
		}
		}
		catch(NullPointerException e) {
			System.out.println("Possible non-bukkit environment detected, assuming operating system is WINDOWS and trying again. A Nullpointer exception will appear below.");
			e.printStackTrace();
			driver.findElement(By.cssSelector("body")).sendKeys(Keys.CONTROL + "t");
		}
	}
	public void goTo(String URL) {
		// Selenium raises WebDriverException for a URL it can't load; it is reported on the
		// console and not rethrown.
		try {
			driver.get(URL);
		}
		catch(WebDriverException e) {
			System.out.println(URL + " is not a valid url, cannot go there");
		}
	}
	
	public Class<? extends GWebDriver> getReturnType() {
		return GWebDriver.class;
	}
	
	/**
	 * Each evaluation yields exactly one browser, this instance, as get() returns.
	 */
	public boolean isSingle() {
		return true;
	}

	public boolean init(final Expression<?>[] expr, final int matchedPattern, final Kleenean isDelayed, final SkriptParser.ParseResult parseResult) {
		// Stores the first sub-expression with an unchecked cast and accepts every match.
		objname = (Expression<String>) expr[0];
		return true;
	}
	
	public String toString(final Event event, final boolean debug) {
		return "browser";
	}
	
	@Override
	protected GWebDriver[] get(Event e) {
		// Evaluates to this instance whatever the event.
		return new GWebDriver[]{this};
	}
	
	private Expression<String> objname;
	
}
