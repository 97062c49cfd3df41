// Stand-in for the .NET host runtime (mono.android); the real runtime creates the managed peer of
// each activated object. This one only keeps what was activated.
package mono.android;

import java.util.ArrayList;
import java.util.List;

public class TypeManager {
    /** An activation: the managed type, the constructor signature, the object and its arguments. */
    public static class Activation {
        public final String managedType;
        public final String signature;
        public final Object instance;
        public final Object[] arguments;

        Activation(String managedType, String signature, Object instance, Object[] arguments) {
            this.managedType = managedType;
            this.signature = signature;
            this.instance = instance;
            this.arguments = arguments;
        }
    }

    public static final List<Activation> activated = new ArrayList<>();

    public static void Activate(String managedType, String signature, Object instance, Object[] arguments) {
        activated.add(new Activation(managedType, signature, instance, arguments));
    }
}
