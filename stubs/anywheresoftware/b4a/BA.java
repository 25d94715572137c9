// Stand-in for B4A's core (anywheresoftware.b4a.BA), which the B4A host hands to a library:
// only the annotations that this library uses.
package anywheresoftware.b4a;

public class BA 
{
	public @interface ShortName { String value(); }
	public @interface Author { String value(); }
	public @interface Version { float value(); }
}
