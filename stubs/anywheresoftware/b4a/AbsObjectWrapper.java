// Stand-in for B4A's core (anywheresoftware.b4a.AbsObjectWrapper), which the B4A host hands to a library:
// it holds the wrapped object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> 
{
	private T object;
	
	/**
	 * Returns null when unset, unlike B4A, which throws.
	 */
	public T getObject() { return object; }
	
	public void setObject(T object) { this.object = object; }
}
