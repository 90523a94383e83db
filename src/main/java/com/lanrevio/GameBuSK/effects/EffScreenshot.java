/*
 * Skript effect that captures the current view of one browser and copies the image to a PNG file.
 * The driver is cast to Selenium's TakesScreenshot, the capture comes back as a temporary file,
 * and FileUtils copies it to the destination with ".png" appended.
 */
package com.lanrevio.GameBuSK.effects;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.lanrevio.GameBuSK.types.GWebDriver;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.bukkit.event.Event;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;

public class EffScreenshot extends Effect {

	private Expression<GWebDriver> browser;
	private Expression<String> path;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean init(Expression<?>[] exprs, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
		browser = (Expression) exprs[0];
		path = (Expression) exprs[1];
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public String toString(Event event, boolean debug) {
		return "save screenshot";
	}

	@Override
	protected void execute(Event event) {
		GWebDriver theBrowser = browser.getSingle(event);
		// Without a path, the screenshot is saved under the browser's name.
		String dest = path == null ? theBrowser.getName() : path.getSingle(event);
		
		File screenshot = ((TakesScreenshot) theBrowser.driver).getScreenshotAs(OutputType.FILE);
		  
		try {
			// A relative dest resolves against the working directory. For example, a browser named
			// main with no path gives main.png, and the path shots/home gives shots/home.png. Copy
			// failures are printed, not thrown.
			FileUtils.copyFile(screenshot, new File(dest + ".png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
