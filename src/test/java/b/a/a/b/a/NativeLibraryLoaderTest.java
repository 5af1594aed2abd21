/*
 * Tests NativeLibraryLoader against a real jar. makeJar runs once for the class: it compiles five
 * small classes in package p and packs them into lib/plugin.jar inside a temporary folder.
 * tellsPluginClasses checks three cases that count as plug-ins: a class that implements the
 * interface directly, one that reaches it through a subinterface, and one that reaches it through
 * a superclass. The subinterface itself and an unrelated class must not count.
 * findsNativesBesideTheJarUnlessSwitchedOff checks that a native library is looked for in the
 * jar's own folder until the nolocalnative property is set; clearProperty removes that property
 * after each test.
 */
package b.a.a.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class NativeLibraryLoaderTest {

	private static File jar;

	/** Compiles a few plug-in candidates against the real interface and packs them in a jar. */
	@BeforeClass
	public static void makeJar() throws Exception {
		Path dir = Files.createTempDirectory("plugins");
		Path src = dir.resolve("src/p");
		Files.createDirectories(src);
		write(src, "Direct", "public class Direct implements b.a.a.b.a.a {}");
		write(src, "Sub", "public interface Sub extends b.a.a.b.a.a {}");
		write(src, "ThroughSub", "public class ThroughSub implements Sub {}");
		write(src, "Child", "public class Child extends Direct {}");
		write(src, "Plain", "public class Plain implements Runnable { public void run() {} }");
		Path out = Files.createDirectories(dir.resolve("classes"));
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		String[] names = { "Direct", "Sub", "ThroughSub", "Child", "Plain" };
		String[] args = new String[names.length + 4];
		args[0] = "-cp";
		// The sources name b.a.a.b.a.a, so javac needs the test's own class path to resolve it.
		args[1] = System.getProperty("java.class.path");
		args[2] = "-d";
		args[3] = out.toString();
		for (int i = 0; i < names.length; i++)
			args[i + 4] = src.resolve(names[i] + ".java").toString();
		// javac returns 0 only when every source compiled; any other result fails the setup before
		// a test runs.
		assertEquals(0, javac.run(null, null, null, args));
		jar = dir.resolve("lib/plugin.jar").toFile();
		jar.getParentFile().mkdirs();
		try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar))) {
			for (String name : names) {
				jos.putNextEntry(new JarEntry("p/" + name + ".class"));
				jos.write(Files.readAllBytes(out.resolve("p/" + name + ".class")));
				jos.closeEntry();
			}
		}
	}

	private static void write(Path src, String name, String body) throws Exception {
		Files.writeString(src.resolve(name + ".java"), "package p;\n" + body + "\n");
	}

	@After
	public void clearProperty() {
		System.clearProperty("net.java.games.util.plugins.nolocalnative");
	}

	@Test
	public void tellsPluginClasses() throws Exception {
		try (NativeLibraryLoader loader = new NativeLibraryLoader(jar)) {
			assertTrue(loader.isPluginClass(loader.loadClass("p.Direct")));
			assertTrue(loader.isPluginClass(loader.loadClass("p.ThroughSub")));
			assertTrue(loader.isPluginClass(loader.loadClass("p.Child")));
			assertFalse(loader.isPluginClass(loader.loadClass("p.Sub")));
			assertFalse(loader.isPluginClass(loader.loadClass("p.Plain")));
		}
	}

	@Test
	public void findsNativesBesideTheJarUnlessSwitchedOff() throws Exception {
		// System.mapLibraryName turns "demo" into the platform's file name, for example libdemo.so
		// on Linux, so the expected path is the jar's folder plus that name.
		String beside = jar.getParentFile().getPath() + File.separator + System.mapLibraryName("demo");
		try (NativeLibraryLoader loader = new NativeLibraryLoader(jar)) {
			assertEquals(beside, loader.findLibrary("demo"));
		}
		System.setProperty("net.java.games.util.plugins.nolocalnative", "");
		try (NativeLibraryLoader loader = new NativeLibraryLoader(jar)) {
			assertNotEquals(beside, loader.findLibrary("demo"));
		}
	}
}
