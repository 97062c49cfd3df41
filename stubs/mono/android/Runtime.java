// Stand-in for the .NET host runtime (mono.android); the real runtime binds the registered native
// methods to managed handlers. This one only keeps what was registered.
package mono.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class Runtime {
    /** A registered type: its Java class and its method table. */
    public static class Registration {
        public final Class<?> javaClass;
        public final String methods;

        Registration(Class<?> javaClass, String methods) {
            this.javaClass = javaClass;
            this.methods = methods;
        }
    }

    /** The registrations, by managed type name. */
    public static final Map<String, Registration> registered = new LinkedHashMap<>();

    public static void register(String managedType, Class<?> javaClass, String methods) {
        registered.put(managedType, new Registration(javaClass, methods));
    }
}
