// Stand-in for the .NET host runtime (mono.android) that loads the generated bridges; the real
// runtime is not to be had here. Only the types and members that the bridges call.
package mono.android;

/**
 * A Java object that has a managed peer in the host runtime.
 */
public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
