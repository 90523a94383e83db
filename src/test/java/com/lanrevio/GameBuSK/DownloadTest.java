/*
 * Checks that enabling with Chrome on and no dependencies folder fetches the ChromeDriver zip from
 * a local HTTP server. It then checks that the zip is unpacked, the binary made executable and
 * webdriver.chrome.driver pointed at it. Finally a Chrome opens through the downloaded driver.
 */
package com.lanrevio.GameBuSK;

import static com.lanrevio.GameBuSK.Script.*;
import static org.junit.Assert.*;

import com.lanrevio.GameBuSK.types.BrowserType;
import com.lanrevio.GameBuSK.types.GWebDriver;

import com.sun.net.httpserver.HttpServer;

import host.DownloadServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class DownloadTest {

	@Test
	public void enableDownloadsAndUnzipsChromeDriverThenOpensChromeThroughIt() throws Exception {
		Path served = Files.createTempDirectory("downloads");
		// The served zip, ChromeLinux64.zip, holds one entry, "chromedriver", copied from the
		// machine's own binary.
		try(ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served.toFile(), "ChromeLinux64.zip")))) {
			zip.putNextEntry(new ZipEntry("chromedriver"));
			Files.copy(Path.of("/usr/bin/chromedriver"), zip);
		}
		// Deleting the folder forces the download, instead of reusing the links that Script.enable
		// creates.
		FileUtils.deleteDirectory(dependencies);
		HttpServer server = DownloadServer.start(served.toFile());
		try {
			enableWithDependenciesAsTheyAre("Chrome: true\nconfigVersion: 6\n");
		}
		finally {
			// The server is stopped even if enabling fails.
			server.stop(0);
		}
		File chromeDriver = new File(dependencies, "chromedriver/chromedriver");
		// The fetched archive is kept as zips/chrome.zip, next to the unpacked driver.
		assertTrue(new File(dependencies, "zips/chrome.zip").isFile());
		assertTrue(chromeDriver.canExecute());
		assertEquals(chromeDriver.toString(), System.getProperty("webdriver.chrome.driver"));
		run(ChromeTest.OPEN, BrowserType.CHROME, "downloaded");
		GWebDriver downloaded = GWebDriver.getWindow("downloaded");
		assertNotNull(downloaded);
		downloaded.stop();
	}
}
