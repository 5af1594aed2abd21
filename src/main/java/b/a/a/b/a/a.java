package b.a.a.b.a;

/**
 * The plug-in interface: NativeLibraryLoader tells a plug-in class by its implementing this type.
 */
public interface a {
}
