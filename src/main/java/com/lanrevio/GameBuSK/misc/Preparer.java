/*
 * Prepares the plugin's browser drivers at startup by working out the plugin's directory, choosing
 * download URLs for Chrome and PhantomJS from the OS and JVM architecture, and checking the stored
 * config version. For each browser enabled in the config, it downloads and unzips the driver if
 * its folder is missing, then publishes the binary path as a system property and sets a flag on
 * GameBuSK. resetConfig rewrites the config keys and saves them, and prepare calls it before
 * reading the Chrome and PhantomJS flags so both keys exist. Everything depends on GameBuSK.plugin
 * and GameBuSK.logger already being set.
 */
package com.lanrevio.GameBuSK.misc;

import com.lanrevio.GameBuSK.GameBuSK;
import com.lanrevio.GameBuSK.exceptions.NumberOutOfRangeException;
import com.lanrevio.GameBuSK.exceptions.UnknownArchitectureException;
import com.lanrevio.GameBuSK.types.GWebDriver;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.FileSystemException;

import org.apache.ant.compress.taskdefs.Unzip;
import org.apache.commons.io.FileUtils;

public class Preparer {
	
	/**
	 * Order matters: URLs are chosen first, the config is checked next, and only then are the
	 * browser flags read, so a fresh config gets Chrome and PhantomJS set to false by resetConfig
	 * before they are used.
	 */
	@SuppressWarnings("deprecation")
	public void prepare() throws UnknownArchitectureException, NumberOutOfRangeException, IOException {
		String path = getClass().getProtectionDomain().getCodeSource().getLocation().getPath();
		String os = System.getProperty("os.name");
		GameBuSK.os = os;
		String bitType = System.getProperty("os.arch");
		// Directory containing the plugin jar
		path = path.substring(0, path.lastIndexOf("/"));
		// Only encoded spaces are turned back into spaces, so "/my%20server/plugins/GameBuSK.jar"
		// becomes "/my server/plugins" after the substring and this replace; other percent escapes
		// are kept as they are.
		path = path.replaceAll("%20", " ");
		File chromeDownload = new File(path + "/GameBuSK/dependencies/zips/chrome.zip");
		File phantomDownload = new File(path + "/GameBuSK/dependencies/zips/phantom.zip");
		File chromeDriver = new File(path + "/GameBuSK/dependencies/chromedriver");
		File phantomDriver = new File(path + "/GameBuSK/dependencies/phantomdriver");
		// These start as the Unix binary names inside each driver folder; the Windows branch
		// appends ".exe" to both.
		File chromeBinary = new File(chromeDriver.toString() + "/chromedriver");
		File phantomBinary = new File(phantomDriver.toString() + "/phantomjs");
		URL chromeURL = null;
		URL phantomURL = null;
		GWebDriver.setCapabilities();
		if(os.toLowerCase().contains("windows")) {
			GameBuSK.logger.info("Windows detected");
			chromeBinary = new File(chromeBinary.toString() + ".exe");
			phantomBinary = new File(phantomBinary.toString() + ".exe");
			// The os.arch value is compared exactly, ignoring case: "x86" counts as 32 bit and
			// "amd64" as 64 bit, while any other value throws UnknownArchitectureException here
			// and in the Linux branch.
			if(bitType.equalsIgnoreCase("x86")) {
				Debug.Debug("32 bit JRE detected");
				GameBuSK.logger.warning("32 bit JRE detected, phantomJS may not work properly!");
				chromeURL = new URL("https://downloads.example/ChromeWindows.zip?dl=1");
				phantomURL = new URL("https://downloads.example/PhantomJSWindows.zip?dl=1");
			}
			else if(bitType.equalsIgnoreCase("amd64")) {
				Debug.Debug("64 bit JRE detected");
				GameBuSK.logger.info("64 bit JRE detected, things should work normally");
				chromeURL = new URL("https://downloads.example/ChromeWindows.zip?dl=1");
				phantomURL = new URL("https://downloads.example/PhantomJSWindows.zip?dl=1");
			}
			else {
				throw new UnknownArchitectureException();
			}
		}
		else if(os.toLowerCase().contains("linux")) {
			GameBuSK.logger.info("Linux detected");
			if(bitType.equalsIgnoreCase("x86")) {
				Debug.Debug("32 bit JRE detected");
				GameBuSK.logger.info("32 bit JRE detected, using 32 bit drivers, things should work normally!");
				chromeURL = new URL("https://downloads.example/ChromeLinux32.zip?dl=1");
				phantomURL = new URL("https://downloads.example/PhantomJSLinux32.zip?dl=1");
			}
			else if(bitType.equalsIgnoreCase("amd64")) {
				Debug.Debug("64 bit JRE detected");
				GameBuSK.logger.info("64 bit JRE detected, using 64 bit drivers, things should work normally");
				chromeURL = new URL("https://downloads.example/ChromeLinux64.zip?dl=1");
				phantomURL = new URL("https://downloads.example/PhantomJSLinux64.zip?dl=1");
			}
			else {
				throw new UnknownArchitectureException();
			}
		}
		else if(os.toLowerCase().contains("mac") || os.toLowerCase().contains("osx") || os.toLowerCase().contains("os x")) {
			GameBuSK.logger.info("Mac detected");
			if(bitType.equalsIgnoreCase("x86")) {
				Debug.Debug("32 bit JRE detected");
				GameBuSK.logger.warning("32 bit JRE detected, phantomJS may not work properly!");
				chromeURL = new URL("https://downloads.example/ChromeMac32.zip?dl=1");
				phantomURL = new URL("https://downloads.example/PhantomJSMac32.zip?dl=1");
			}
			else if(bitType.equalsIgnoreCase("amd64") || bitType.equalsIgnoreCase("x86_64")) {
				Debug.Debug("64 bit JRE detected");
				GameBuSK.logger.info("64 bit JRE detected, things should work normally");
				chromeURL = new URL("https://downloads.example/ChromeMac.zip?dl=1");
				phantomURL = new URL("https://downloads.example/PhantomJSMac.zip?dl=1");
			}
			else {
				throw new UnknownArchitectureException();
			}
		}
		GameBuSK.logger.info("Checking config");
		// A missing configVersion or one below GameBuSK.configVersion rebuilds the config; an
		// equal version leaves it untouched; a higher version stops startup with
		// NumberOutOfRangeException.
		if(!GameBuSK.plugin.getConfiguration().contains("configVersion")) {
			GameBuSK.logger.info("There is no config, generating config!");
			resetConfig();
		}
		else if(GameBuSK.plugin.getConfiguration().getInt("configVersion") < GameBuSK.configVersion){
			GameBuSK.logger.warning("Old config detected, updating config!");
			resetConfig();
		}
		else if(GameBuSK.plugin.getConfiguration().getInt("configVersion") > GameBuSK.configVersion) {
			throw new NumberOutOfRangeException("The config version is greater than what is specified in GameBuSK.jar");
		}
		if(GameBuSK.plugin.getConfiguration().getBoolean("Chrome")) {
			// The download is triggered only by the missing driver folder, not by a missing
			// binary, so a folder left behind by an interrupted unzip is not repaired here.
			if(!chromeDriver.exists()) {
				GameBuSK.logger.warning("Chrome is enabled, but is not downloaded, downloading chrome now...");
				GameBuSK.logger.warning("DO NOT TURN OFF THE SERVER UNTIL DOWNLOAD IS COMPLETE");
				// The zip is saved under dependencies/zips and then extracted into the driver
				// folder, which creates the folder that the check above looks for on later starts.
				FileUtils.copyURLToFile(chromeURL, chromeDownload);
				GameBuSK.logger.warning("Chrome download complete");
				GameBuSK.logger.warning("Chrome is enabled and downloaded, but is not unzipped, unzipping chrome now...");
				GameBuSK.logger.warning("DO NOT TURN OFF THE SERVER UNTIL UNZIPPING IS COMPLETE");
				Unzip ChromeUnzip = new Unzip();
				Debug.Debug("setting unzip source to: " + chromeDownload);
				ChromeUnzip.setSrc(chromeDownload);
				Debug.Debug("setting unzip destination to: " + chromeDriver);
				ChromeUnzip.setDest(chromeDriver);
				GameBuSK.logger.warning("UNZIPPING...");
				ChromeUnzip.execute();
				GameBuSK.logger.warning("Chrome unzipping complete");
						
			}
			GameBuSK.logger.info("setting system property \"webdriver.chrome.driver\" to: " + chromeBinary.toString());
			// The property is set whenever Chrome is enabled, whether or not a download just
			// happened, so it always points at the expected binary path.
			System.setProperty("webdriver.chrome.driver",chromeBinary.toString());
			GameBuSK.chrome = true;
		}
		else {
			GameBuSK.logger.warning("Chrome is not enabled, skipping chrome download checks");
		}
		if(GameBuSK.plugin.getConfiguration().getBoolean("PhantomJS")) {
			if(!phantomDriver.exists()) {
				GameBuSK.logger.warning("PhantomJS is enabled, but not downloaded, downloading PhantomJS now...");
				GameBuSK.logger.warning("DO NOT TURN OFF THE SERVER UNTIL DOWNLOAD IS COMPLETE");
				FileUtils.copyURLToFile(phantomURL,phantomDownload);
				GameBuSK.logger.warning("PhantomJS download complete");
				GameBuSK.logger.warning("PhantomJS is enabled and downloaded, but is not unzipped, unzipping PhantomJS now...");
				GameBuSK.logger.warning("DO NOT TURN OFF THE SERVER UNTIL UNZIPPING IS COMPLETE");
				Unzip PhantomUnzip = new Unzip();
				Debug.Debug("setting unzip source to: " + phantomDownload);
				PhantomUnzip.setSrc(phantomDownload);
				Debug.Debug("setting unzip destination to: " + phantomDriver);
				PhantomUnzip.setDest(phantomDriver);
				GameBuSK.logger.warning("UNZIPPING");
				PhantomUnzip.execute();
				GameBuSK.logger.warning("PhantomJS unzipping complete");

			}
			GameBuSK.logger.info("setting system property \"phantomjs.binary.path\" to:" + phantomBinary.toString());
			System.setProperty("phantomjs.binary.path", phantomBinary.toString());
			GameBuSK.phantomjs = true;
		}
		else {
			GameBuSK.logger.warning("PhantomJS is not enabled, skipping PhantomJS download checks");
		}
		// Extracted files may lose their execute bit, so it is set here; setExecutable reports
		// failure only through its return value, so canExecute is checked again and a
		// FileSystemException naming the path is thrown if the bit still is not set. This runs for
		// any binary that exists, even if its browser is disabled.
		if(chromeBinary.exists() && !chromeBinary.canExecute()) {
			GameBuSK.logger.warning("chrome binary is not executable, setting as executable...");
			chromeBinary.setExecutable(true);
			if(!chromeBinary.canExecute()) {
				throw new FileSystemException(chromeBinary.toString());
			}
		}
		if(phantomBinary.exists() && !phantomBinary.canExecute()) {
			GameBuSK.logger.warning("phantomJS binary is not executable, setting as executable...");
			phantomBinary.setExecutable(true);
			if(!phantomBinary.canExecute()) {
				throw new FileSystemException(phantomBinary.toString());
			}
		}
	}

	/**
	 * Keys that are present keep their current values, missing ones default to false, old keys are
	 * removed, and configVersion is stamped with the current value before saving.
	 */
	public static void resetConfig() {
		if(!GameBuSK.plugin.getConfiguration().contains("Chrome")) {
			GameBuSK.logger.info("setting chrome to false");
			GameBuSK.plugin.getConfiguration().set("Chrome", false);
		}
		else {
			GameBuSK.logger.info("Setting chrome to previous value: " + GameBuSK.plugin.getConfiguration().getBoolean("Chrome"));
			// The value is written back through getBoolean, so whatever is stored under "Chrome"
			// is saved again as a plain boolean.
			GameBuSK.plugin.getConfiguration().set("Chrome", GameBuSK.plugin.getConfiguration().getBoolean("Chrome"));
		}
		if(GameBuSK.plugin.getConfiguration().contains("Firefox")) {
			GameBuSK.logger.info("Firefox is depricated, removing from config");
			// Setting a key to null removes it from the configuration.
			GameBuSK.plugin.getConfiguration().set("Firefox", null);
		}
		if(!GameBuSK.plugin.getConfiguration().contains("PhantomJS")) {
			GameBuSK.logger.info("setting phantomJS to false");
			GameBuSK.plugin.getConfiguration().set("PhantomJS", false);
		}
		else {
			GameBuSK.logger.info("setting phantomjs to previous value: " + GameBuSK.plugin.getConfiguration().getBoolean("PhantomJS"));
			GameBuSK.plugin.getConfiguration().set("PhantomJS", GameBuSK.plugin.getConfiguration().getBoolean("PhantomJS"));
		}
		if(GameBuSK.plugin.getConfiguration().contains("Linux")) {
			GameBuSK.logger.warning("Linux is depricated, removing from config");
			GameBuSK.plugin.getConfiguration().set("Linux", null);
		}
		if(GameBuSK.plugin.getConfiguration().contains("operating system")) {
			GameBuSK.logger.warning("operating system is depricated, removing from config");
			GameBuSK.plugin.getConfiguration().set("operating system", null);
		}
		if(!GameBuSK.plugin.getConfiguration().contains("debug")) {
			GameBuSK.logger.info("setting debug to false");
			GameBuSK.plugin.getConfiguration().set("debug", false);
		}
		else {
			GameBuSK.logger.info("setting debug to previous value: " + GameBuSK.plugin.getConfiguration().getBoolean("debug"));
			GameBuSK.plugin.getConfiguration().set("debug", GameBuSK.plugin.getConfiguration().getBoolean("debug"));
		}
		// Both branches write the same value; only the log message differs, depending on whether
		// the key was already there.
		if(!GameBuSK.plugin.getConfiguration().contains("configVersion")) {
			GameBuSK.logger.info("setting configVersion to: " + GameBuSK.configVersion);
			GameBuSK.plugin.getConfiguration().set("configVersion", GameBuSK.configVersion);
		}
		else {
		GameBuSK.logger.info("updating configVersion to: " + GameBuSK.configVersion);
		GameBuSK.plugin.getConfiguration().set("configVersion", GameBuSK.configVersion);
		}
		// Without this save the changes stay in memory only, and on the next start the missing or
		// old configVersion would trigger another reset.
		GameBuSK.plugin.saveConfig();
	}
}
