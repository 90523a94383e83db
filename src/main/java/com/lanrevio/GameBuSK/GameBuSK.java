/*
 * Plugin entry point that wires the add-on into Skript when the server enables it. onEnable first
 * stores the instance and its logger in static fields, reads the debug flag from the config and
 * runs the Preparer. It then registers the custom types, the add-on itself, and each expression,
 * effect and condition pattern. The effects read the static logger and debug flag, so they rely on
 * onEnable having run. Preparation and registration sit in separate try blocks: a failed prepare
 * is printed and registration still runs, while an exception during registration skips every step
 * after it.
 */
package com.lanrevio.GameBuSK;

import ch.njol.skript.Skript;
import ch.njol.skript.conditions.base.PropertyCondition;
import ch.njol.skript.lang.ExpressionType;

import com.lanrevio.GameBuSK.conditions.CondIsBrowser;
import com.lanrevio.GameBuSK.effects.EffClickElement;
import com.lanrevio.GameBuSK.effects.EffCloseBrowser;
import com.lanrevio.GameBuSK.effects.EffGoToURL;
import com.lanrevio.GameBuSK.effects.EffNewTab;
import com.lanrevio.GameBuSK.effects.EffOpenBrowser;
import com.lanrevio.GameBuSK.effects.EffScreenshot;
import com.lanrevio.GameBuSK.effects.EffSubmitElement;
import com.lanrevio.GameBuSK.effects.EffTypeToElement;
import com.lanrevio.GameBuSK.expressions.ExprBrowserType;
import com.lanrevio.GameBuSK.expressions.ExprGetAllWindows;
import com.lanrevio.GameBuSK.expressions.ExprGetBrowser;
import com.lanrevio.GameBuSK.expressions.ExprGetElement;
import com.lanrevio.GameBuSK.expressions.ExprKey;
import com.lanrevio.GameBuSK.expressions.ExprPitch;
import com.lanrevio.GameBuSK.expressions.ExprYaw;
import com.lanrevio.GameBuSK.misc.Preparer;
import com.lanrevio.GameBuSK.types.BrowserType;
import com.lanrevio.GameBuSK.types.Element;
import com.lanrevio.GameBuSK.types.GWebDriver;
import com.lanrevio.GameBuSK.types.KeyType;
import com.lanrevio.GameBuSK.types.SearchType;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.openqa.selenium.WebElement;

public class GameBuSK extends JavaPlugin {

	public GameBuSK() {}
	
	public static String os;

	public static Logger logger;
	
	public static GameBuSK plugin;
	
	/**
	 * Set on each enable from the config's debug key; the element and close effects print caught
	 * stack traces only when it is true.
	 */
	public static Boolean debug;
	
	public static Boolean chrome = false;
	public static Boolean phantomjs = false;
	
	public static final int configVersion = 6;
	
	private static final Preparer preparer = new Preparer();
	
	public static void main(String[] args) {}
	
	@Override
	public void onEnable() {
		plugin = this;
		logger = getLogger();
		// getBoolean yields false when the key is missing, so an absent entry turns debug off.
		if(getConfig().getBoolean("debug") == true) {
			debug = true;
		}
		else {
			debug = false;
		}
		try {
			preparer.prepare();
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
			// The types are registered before any syntax, as the patterns below refer to them by
			// name.
			GWebDriver.register();
			BrowserType.register();
			Element.register();
			SearchType.register();
			KeyType.register();
			
			Skript.registerAddon(this);
			
			// expressions
			
			Skript.registerExpression(ExprYaw.class, Number.class, ExpressionType.PROPERTY, "[gamebuster's] [fixed] yaw of %location%", "%location%'s [fixed] yaw");
			Skript.registerExpression(ExprPitch.class, Number.class, ExpressionType.PROPERTY, "[gamebuster's] [fixed] pitch of %location%", "%location%'s [fixed] pitch");
			Skript.registerExpression(ExprGetBrowser.class, GWebDriver.class, ExpressionType.PROPERTY, "browser named %string%");
			Skript.registerExpression(ExprGetAllWindows.class, String.class, ExpressionType.SIMPLE, "all browsers");
			Skript.registerExpression(ExprBrowserType.class, BrowserType.class, ExpressionType.PROPERTY, "type of %browser%", "%browser%'s type");
			// PATTERN_MATCHES_EVERYTHING makes Skript try this pattern after the simpler
			// expression types.
			Skript.registerExpression(ExprGetElement.class, WebElement.class, ExpressionType.PATTERN_MATCHES_EVERYTHING, "element found (by|using) %searchtype% [with parameter] %string% in %browser%");
			Skript.registerExpression(ExprKey.class, String.class, ExpressionType.PROPERTY, "%keytype% key");
			
			// effects
			
			Skript.registerEffect(EffGoToURL.class, "(go to|open) [url] %string% in %browser%", "set %browser%'s url to %string%");
			Skript.registerEffect(EffNewTab.class, "open new tab in %browser%");
			Skript.registerEffect(EffCloseBrowser.class, "close browser %browser%");
			// The type comes before the name here, which is the order in which EffOpenBrowser
			// reads exprs[0] and exprs[1].
			Skript.registerEffect(EffOpenBrowser.class, "open %browsertype% [browser] named %string%");
			Skript.registerEffect(EffClickElement.class, "click %element%");
			Skript.registerEffect(EffTypeToElement.class, "send [key[s]] %string% to %element%");
			Skript.registerEffect(EffSubmitElement.class, "submit [to] %element%");
			// The path part is optional. When it is left out, EffScreenshot receives no path
			// expression and saves under the browser's name.
			Skript.registerEffect(EffScreenshot.class, "save screenshot of %browser% [a(t|s) %string%]");
			
			
			// conditions
			
			PropertyCondition.register(CondIsBrowser.class, "browsertype", "browsertype");
				
			// Reached only when every registration above completed without an exception.
			getLogger().info("Do not take life too seriously. You will never get out of it alive.");
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onDisable() {
		// Math.random gives a value in [0, 1), so n lies in [0, 100) and each message is logged
		// about half the time; for example 0.42 gives 42 and the first message.
		double n = Math.random() * 100;
		if(n < 50) {
			getLogger().info("NO GOD! NO GOD PLEASE NO, NOO NOOO.... NOOOOOOOOOOOOOOOOOOOO!");
		} 
		else {
			getLogger().info("Y u do dis 3:");
		}
	}
	
	public FileConfiguration getConfiguration() {
		return getConfig();
	}
	
}
