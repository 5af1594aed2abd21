/*
 * Loads classes from a single jar, delegating to the thread's context class loader, and resolves
 * native libraries from the jar's own directory unless a system property turns that off. It also
 * tests whether a class is a concrete implementation of the interface named "b.a.a.b.a.a", found
 * through its direct interfaces, their super-interfaces and its superclass chain.
 */
package b.a.a.b.a;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class NativeLibraryLoader extends URLClassLoader {

	boolean localNativeEnabled = true;
	
	/**
	* Directory of the loaded jar, searched for native libraries
	*/
	File libDirectory;
	
	static Class cachedInterface;
	
	public NativeLibraryLoader(File jar) throws MalformedURLException {
			
		// Classes not found in the jar are delegated to the context class loader of the
		// constructing thread.
		super(new URL[] { jar.toURL() }, Thread.currentThread().getContextClassLoader());
		libDirectory = jar.getParentFile();
		
	    // Any value of this property, even an empty one, makes findLibrary fall back to the
	    // standard lookup.
	    if (System.getProperty("net.java.games.util.plugins.nolocalnative") != null)
	         localNativeEnabled = false;
	}
		
	@Override
	protected String findLibrary(String name) {
		
		// For name "foo" on Linux, System.mapLibraryName gives "libfoo.so", so the result is the
		// jar's directory plus the separator plus "libfoo.so".
		return localNativeEnabled ? (new StringBuilder()).append(libDirectory.getPath()).append(File.separator).append(System.mapLibraryName(name)).toString() : super.findLibrary(name);
	}
		
	public boolean isPluginClass(Class c) {
		return !c.isInterface() && implementsPluginInterface(c);
	}
		
	private boolean implementsPluginInterface(Class c) {
		while (c != null) {
			Class[] interfaces = c.getInterfaces();
			for (int i = 0; i < interfaces.length; i++) {
				// The interface is resolved once and cached in a static field shared by every
				// loader instance.
				if (interfaces[i] == (cachedInterface != null?cachedInterface:(cachedInterface = classForName("b.a.a.b.a.a"))))
					return true;
			}
						
			// Recursing into each interface catches interfaces that extend the target indirectly,
			// before moving up to the superclass.
			for (int i = 0; i < interfaces.length; i++) {
				if (implementsPluginInterface(interfaces[i]))
					return true;
			}
			c = c.getSuperclass();
		}
		
		return false;
	}
			
	/**
	 * Class.forName uses the loader that defined this class, not this loader; a missing class is
	 * rethrown unchecked with the original exception as cause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classnotfoundexception) {
			NoClassDefFoundError noclassdeffounderror = new NoClassDefFoundError();
			noclassdeffounderror.initCause(classnotfoundexception);
			throw noclassdeffounderror;
		}
	}
}
